/*
 * Contract for an adapter's interstitial format: load by placement, source and ad id, check
 * availability by ad id, then show with a Context.
 */
package com.talvirio.sdk.ads.mediation.base;

import android.content.Context;

import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.listener.OnInterstitialLoadListener;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.export.listener.OnInterstitialShowListener;

/**
 * An adapter whose network serves interstitials.
 */
public interface MediationInterstitialAd {
    /**
     * This load has no AdSize parameter, unlike the banner, native and audio loads.
     */
    void loadInterstitialAd(Context context, String placementId, String sourceId, String adId, AdUnitEntity adUnitEntity, OnInterstitialLoadListener listener);

    void showInterstitialAd(Context context, InterstitialAd interstitialAd, OnInterstitialShowListener listener);

    boolean isInterstitialAvailable(String adId);
}
