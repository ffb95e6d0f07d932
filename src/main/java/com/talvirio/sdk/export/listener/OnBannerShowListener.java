/*
 * Receives impression, click and coded error events from a shown banner.
 */
package com.talvirio.sdk.export.listener;

public interface OnBannerShowListener {
    void onBannerImpression();

    void onBannerClick();

    void onBannerError(int errorCode, String errorMessage);
}
