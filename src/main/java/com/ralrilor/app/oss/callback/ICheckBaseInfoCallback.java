/*
 * Receives whether the four service settings are available once CheckBaseInfo.check finishes.
 */
package com.ralrilor.app.oss.callback;

public interface ICheckBaseInfoCallback {
    void onCheckFinish(boolean hasServiceInfo);
}
