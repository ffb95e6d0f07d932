/*
 * Result of loading an interstitial: the InterstitialAd, or an error code and message.
 */
package com.talvirio.sdk.ads.listener;

import com.talvirio.sdk.ads.entity.InterstitialAd;

public interface OnInterstitialLoadListener {
    void onInterstitialLoadSuccess(InterstitialAd ad);

    void onInterstitialLoadFailed(int errorCode, String errorMessage);
}
