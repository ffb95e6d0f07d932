/*
 * Receives app-open ad show events: impression, click, close or a show error with a code.
 */
package com.talvirio.sdk.export.listener;

public interface AppOpenAdCallback {
    void onAdWillShow();

    void onAdImpression();

    void onAdClick();

    void onAdClosed();

    void onAdShowError(int errCode, String errMsg);
}
