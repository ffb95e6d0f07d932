/*
 * Events of a shown app-open ad: impression, click, close, or an error.
 */
package com.talvirio.sdk.ads.openads.listener;

public interface OnAppOpenAdsShowListener {
    void onAppOpenAdsImpression();

    void onAppOpenAdsClick();

    void onAppOpenAdsClose();

    void onAppOpenAdsError(int code, String message);
}
