/*
 * Reports whether starting an ad cache succeeded or failed with a code.
 */
package com.talvirio.sdk.export.listener;

public interface OnAdCacheStartListener {
    void startSuccess();

    void startFailed(int code, String msg);
}
