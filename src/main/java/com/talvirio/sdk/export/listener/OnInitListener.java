/*
 * Reports whether SDK initialization succeeded or failed with a code and message.
 */
package com.talvirio.sdk.export.listener;

public interface OnInitListener {
    void onSuccessful();

    void onFailed(int code, String msg);
}
