/*
 * Contract for an adapter's banner format. Load returns a BannerAd through OnBannerAdListener,
 * show renders it into a NoxBannerView, and destroy releases it.
 */
package com.talvirio.sdk.ads.mediation.base;

import android.content.Context;

import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.listener.OnBannerAdListener;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnBannerShowListener;

/**
 * An adapter whose network serves banners.
 */
public interface MediationBannerAd {
    void loadBannerAd(Context context, String placementId, String sourceId, String adId, AdUnitEntity adUnitEntity, AdSize size, OnBannerAdListener listener);

    void showBannerAd(NoxBannerView bannerView, BannerAd bannerAd, OnBannerShowListener listener);

    /**
     * Takes the BannerAd itself rather than an ad id, and this contract has no availability check
     * for banners.
     */
    void destroyBannerAd(BannerAd bannerAd);
}
