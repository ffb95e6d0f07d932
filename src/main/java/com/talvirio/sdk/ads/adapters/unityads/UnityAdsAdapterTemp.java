/*
 * Mutable record of one pending Unity Ads request, holding its ad id, type, placement, ad unit and
 * listeners. UnityAdsAdapter creates one per load, fills it through the setters and stores it
 * under the source id. While the record is stored, that id counts as busy and new loads for it are
 * rejected.
 */
package com.talvirio.sdk.ads.adapters.unityads;

import com.talvirio.sdk.ads.listener.OnInterstitialLoadListener;
import com.talvirio.sdk.export.listener.OnInterstitialShowListener;
import com.talvirio.sdk.ads.listener.OnRewardedVideoLoadListener;
import com.talvirio.sdk.ads.mediation.OnAdapterVideoShowListener;
import com.talvirio.sdk.entity.AdUnitEntity;

public class UnityAdsAdapterTemp {
    /**
     * Values for adType; the adapter sets one of these when it creates the record.
     */
    public static final int AD_TYPE_INTERSTITIAL = 1;
    public static final int AD_TYPE_REWARDED = 2;

    public String adId;
    /**
     * Stays -1 until setAdType is called, so -1 means no type was set.
     */
    public Integer adType = -1;
    public String placementId;
    public String sourceId;
    public AdUnitEntity adUnitEntity;
    /**
     * Only one load listener is filled per record, matching adType: interstitial loads set
     * interstitialLoadListener, and rewarded loads set videoLoadListener.
     */
    public OnInterstitialLoadListener interstitialLoadListener;
    public OnRewardedVideoLoadListener videoLoadListener;
    public OnInterstitialShowListener interstitialShowListener;
    public OnAdapterVideoShowListener videoShowListener;

    public String getAdId() {
        return adId;
    }

    public Integer getAdType() {
        return adType;
    }

    public AdUnitEntity getAdUnitEntity() {
        return adUnitEntity;
    }

    public OnInterstitialLoadListener getInterstitialLoadListener() {
        return interstitialLoadListener;
    }

    public OnInterstitialShowListener getInterstitialShowListener() {
        return interstitialShowListener;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public OnRewardedVideoLoadListener getVideoLoadListener() {
        return videoLoadListener;
    }

    public OnAdapterVideoShowListener getVideoShowListener() {
        return videoShowListener;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdType(Integer adType) {
        this.adType = adType;
    }

    public void setAdUnitEntity(AdUnitEntity adUnitEntity) {
        this.adUnitEntity = adUnitEntity;
    }

    public void setInterstitialLoadListener(OnInterstitialLoadListener interstitialLoadListener) {
        this.interstitialLoadListener = interstitialLoadListener;
    }

    public void setInterstitialShowListener(OnInterstitialShowListener interstitialShowListener) {
        this.interstitialShowListener = interstitialShowListener;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setVideoLoadListener(OnRewardedVideoLoadListener videoLoadListener) {
        this.videoLoadListener = videoLoadListener;
    }

    public void setVideoShowListener(OnAdapterVideoShowListener videoShowListener) {
        this.videoShowListener = videoShowListener;
    }
}
