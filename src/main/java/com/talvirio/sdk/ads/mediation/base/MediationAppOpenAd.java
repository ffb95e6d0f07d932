/*
 * Contract for the app-open format of a network adapter. The adapter is initialised with the
 * Application, loads by placement, source and ad id at a requested size, and then shows the
 * AppOpenAd it returned.
 */
package com.talvirio.sdk.ads.mediation.base;

import android.app.Application;
import android.content.Context;

import com.talvirio.sdk.ads.entity.AppOpenAd;
import com.talvirio.sdk.ads.openads.listener.OnAppOpenAdsInitListener;
import com.talvirio.sdk.ads.openads.listener.OnAppOpenAdsLoadListener;
import com.talvirio.sdk.ads.openads.listener.OnAppOpenAdsShowListener;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.export.entity.AdSize;

/**
 * An adapter whose network serves app-open ads.
 */
public interface MediationAppOpenAd {
    void initAppOpenAds(Application application, String placementId, OnAppOpenAdsInitListener listener);

    void loadAppOpenAds(Context context, String placementId, String sourceId, String adId, AdUnitEntity adUnitEntity, AdSize size, OnAppOpenAdsLoadListener listener);

    void showAppOpenAds(Context context, AppOpenAd appOpenAd, OnAppOpenAdsShowListener listener);

    /**
     * Checks by ad id whether a loaded app-open ad can still be shown.
     */
    boolean isAppOpenAdAvailable(String adId);
}
