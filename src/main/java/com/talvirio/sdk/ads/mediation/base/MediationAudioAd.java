/*
 * Contract for an adapter's audio format: load by placement, source and ad id at a requested size,
 * show the AudioAd, and pause or resume playback by ad id.
 */
package com.talvirio.sdk.ads.mediation.base;

import android.content.Context;

import com.talvirio.sdk.ads.entity.AudioAd;
import com.talvirio.sdk.ads.listener.OnAudioLoadListener;
import com.talvirio.sdk.ads.listener.OnAudioShowListener;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.export.entity.AdSize;

/**
 * An adapter whose network serves audio ads.
 */
public interface MediationAudioAd {
    void loadAudioAd(Context context, String placementId, String sourceId, String adId, AdUnitEntity adUnitEntity, AdSize size, OnAudioLoadListener listener);

    void showAudioAd(Context context, AudioAd audioAd, OnAudioShowListener listener);

    /**
     * Checks by ad id whether a loaded audio ad can still be shown.
     */
    boolean isAudioAdAvailable(String adId);

    void pauseAd(String adId);

    void resumeAd(String adId);
}
