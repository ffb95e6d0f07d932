/*
 * Banner load result (the BannerAd or an error code and message), then impression and click
 * events.
 */
package com.talvirio.sdk.ads.listener;

import com.talvirio.sdk.ads.entity.BannerAd;

public interface OnBannerAdListener {
    void onAdLoaded(BannerAd ad);

    void onAdError(int errorCode, String errorMessage);

    void onAdImpression();

    void onAdClick();
}
