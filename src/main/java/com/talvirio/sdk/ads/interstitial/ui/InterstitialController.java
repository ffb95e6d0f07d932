/*
 * Singleton that remembers the one interstitial on screen and reports impression and close to a
 * single listener.
 */
package com.talvirio.sdk.ads.interstitial.ui;

import android.content.Context;

import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.export.listener.OnInterstitialShowListener;

/**
 * The SDK's own interstitial on screen: the one ad being shown and the listener told about it.
 */
public class InterstitialController {
    public static final InterstitialController instance = new InterstitialController();
    public OnInterstitialShowListener showListener;
    public InterstitialAd showingAd;

    public static InterstitialController getInstance() {
        return instance;
    }

    public void setShowListener(OnInterstitialShowListener showListener) {
        this.showListener = showListener;
    }

    /**
     * A second call replaces showingAd and fires another impression; with no listener set, the ad
     * is only recorded.
     */
    public void showAd(Context context, InterstitialAd ad) {
        showingAd = ad;
        if (showListener != null) {
            showListener.onInterstitialImpression();
        }
    }

    /**
     * The user closes the ad.
     */
    public void close() {
        // Cleared before the callback, so the listener already sees no ad on screen.
        showingAd = null;
        if (showListener != null) {
            showListener.onInterstitialClose();
        }
    }
}
