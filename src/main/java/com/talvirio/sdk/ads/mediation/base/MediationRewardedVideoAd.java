/*
 * Contract for an adapter's rewarded video format: load with no size, check availability by ad id,
 * then show.
 */
package com.talvirio.sdk.ads.mediation.base;

import android.content.Context;

import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.listener.OnRewardedVideoLoadListener;
import com.talvirio.sdk.ads.mediation.OnAdapterVideoShowListener;
import com.talvirio.sdk.entity.AdUnitEntity;

/**
 * An adapter whose network serves rewarded videos.
 */
public interface MediationRewardedVideoAd {
    void loadRewardedVideo(Context context, String placementId, String sourceId, String adId, AdUnitEntity adUnitEntity, OnRewardedVideoLoadListener listener);

    /**
     * Show events, including the reward and its callback data, come back through
     * OnAdapterVideoShowListener.
     */
    void showRewardedVideo(Context context, RewardedVideoAd rewardedVideoAd, OnAdapterVideoShowListener listener);

    boolean isRewardedVideoAvailable(String adId);
}
