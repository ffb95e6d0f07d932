/*
 * Reports whether a clicked ad opened, or a coded error.
 */
package com.talvirio.sdk.ads.listener;

public interface OnAdClickOpenListener {
    void openSuccess();

    void openFailed(int errorCode, String errorMessage);
}
