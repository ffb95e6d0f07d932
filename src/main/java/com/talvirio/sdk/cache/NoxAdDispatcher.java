/*
 * Front end for showing cached ads. Each show method takes an ad from AdCacheManager, which also
 * triggers a refill, and passes it with the caller's listener to AdShowManager. Audio ads are
 * tracked per placement while they play, so a second show for the same placement is rejected, and
 * pause and resume can reach the network adapter that served the playing ad. isAdReady reports
 * readiness and also starts a delayed or immediate cache request.
 */
package com.talvirio.sdk.cache;

import android.text.TextUtils;

import com.talvirio.sdk.SdkLimitManager;
import com.talvirio.sdk.ads.configration.AdUnitManager;
import com.talvirio.sdk.ads.entity.AppOpenAd;
import com.talvirio.sdk.ads.entity.AudioAd;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.listener.OnAudioShowListener;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.ads.openads.listener.OnAppOpenAdsShowListener;
import com.talvirio.sdk.crazycache.entity.AdRequestTempEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;
import com.talvirio.sdk.export.listener.OnInterstitialShowListener;
import com.talvirio.sdk.export.listener.OnRewardedVideoShowListener;

import java.util.HashMap;
import java.util.Map;

public class NoxAdDispatcher {

    /**
     * Created lazily by getInstance and shared after that.
     */
    public static NoxAdDispatcher instance;

    /**
     * Maps each placement ID to the audio ad currently shown for it. Only the close or error
     * callback removes an entry, so isAudioPlaying stays true until one of them arrives.
     */
    public Map<String, AudioAd> playingAudioAds = new HashMap<>();

    public static NoxAdDispatcher getInstance() {
        if (instance == null) {
            instance = new NoxAdDispatcher();
        }

        return instance;
    }

    /**
     * startSuccess is called as soon as startCache returns, not when an ad has loaded. A null
     * listener is allowed.
     */
    public void startAdCache(final AdSize adSize, final String placementId, final int maxCacheAdCount, final OnAdCacheStartListener listener) {
        AdCacheManager2.getInstance().startCache(adSize, placementId, maxCacheAdCount);
        if (listener != null) {
            listener.startSuccess();
        }
    }

    public void showAudioAd(final String placementId, final OnAudioShowListener showListener) {
        // While the placement is marked as playing, the request is rejected with code -1 and
        // nothing is obtained from the cache.
        if (isAudioPlaying(placementId)) {
            if (showListener != null) {
                showListener.onAudioError(-1, "audio is playing");
            }
            return;
        }

        final AudioAd audioAd = AdCacheManager.getInstance().obtainAudioAd(placementId);
        // The entry is recorded before the show starts, even for a null ad. Only onAudioClose or
        // onAudioError below remove it.
        playingAudioAds.put(placementId, audioAd);

        // The wrapper clears the playing state on close and on error before forwarding the call.
        // Reward, click and impression are only forwarded.
        AdShowManager.getInstance().showAudioAd(audioAd, new OnAudioShowListener() {
            @Override
            public void onAudioReward() {
                if (showListener != null) {
                    showListener.onAudioReward();
                }
            }

            @Override
            public void onAudioClose() {
                playingAudioAds.remove(placementId);

                if (showListener != null) {
                    showListener.onAudioClose();
                }
            }

            @Override
            public void onAudioClick() {
                if (showListener != null) {
                    showListener.onAudioClick();
                }
            }

            @Override
            public void onAudioImpression() {
                if (showListener != null) {
                    showListener.onAudioImpression();
                }
            }

            @Override
            public void onAudioError(int code, String msg) {
                playingAudioAds.remove(placementId);

                if (showListener != null) {
                    showListener.onAudioError(code, msg);
                }
            }
        });
    }

    /**
     * Each show method consumes an ad through an obtain call, which also refills the cache, and
     * leaves a null ad for AdShowManager to handle.
     */
    public void showAppOpenAd(String placementId, OnAppOpenAdsShowListener showListener) {
        AppOpenAd appOpenAd = AdCacheManager.getInstance().obtainAppOpenAd(placementId);
        AdShowManager.getInstance().showAppOpenAd(appOpenAd, showListener);
    }

    public void showInterstitialAd(String placementId, OnInterstitialShowListener showListener) {
        InterstitialAd interstitialAd = AdCacheManager.getInstance().obtainInterstitialAd(placementId);
        AdShowManager.getInstance().showInterstitialAd(interstitialAd, showListener);
    }

    public void showRewardedVideoAd(String placementId, OnRewardedVideoShowListener showListener) {
        RewardedVideoAd rewardedVideoAd = AdCacheManager.getInstance().obtainRewardedVideoAd(placementId);
        AdShowManager.getInstance().showRewardedVideoAd(rewardedVideoAd, showListener);
    }

    /**
     * Has side effects: it delegates to checkAdAndCleanup, which also starts a cache request.
     */
    public boolean isAdReady(String placementId) {
        return checkAdAndCleanup(placementId);
    }

    public boolean isAudioPlaying(String placementId) {
        return playingAudioAds.containsKey(placementId);
    }

    /**
     * Does nothing unless the placement is playing, its ad is non-null with a network name, and an
     * adapter is available for that network.
     */
    public void pauseAudioAd(String placementId) {
        if (playingAudioAds.containsKey(placementId)) {
            AudioAd audioAd = playingAudioAds.get(placementId);

            if (audioAd != null) {
                String ntwName = audioAd.getNetworkSourceName();
                if (TextUtils.isEmpty(ntwName)) {
                    return;
                }
                AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(ntwName);
                if (adapter == null) {
                    return;
                }
                adapter.pauseAdapterAudioAd(audioAd);
            }
        }

    }

    /**
     * Same guards as pauseAudioAd, ending in the adapter's resume call.
     */
    public void resumeAudioAd(String placementId) {
        if (playingAudioAds.containsKey(placementId)) {
            AudioAd audioAd = playingAudioAds.get(placementId);

            if (audioAd != null) {
                String ntwName = audioAd.getNetworkSourceName();
                if (TextUtils.isEmpty(ntwName)) {
                    return;
                }

                AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(ntwName);
                if (adapter == null) {
                    return;
                }
                adapter.resumeAdapterAudioAd(audioAd);
            }
        }
    }


    /**
     * Readiness is captured before any request starts, so the result reflects the pools at call
     * time. If SdkLimitManager has a request delay pending for the placement, the request is
     * posted through it. Otherwise caching restarts at once from the stored request parameters, if
     * any.
     */
    public final boolean checkAdAndCleanup(String placementId) {
        boolean isReady = AdCacheManager.getInstance().hasAnyCachedAd(placementId);
        if (SdkLimitManager.getInstance().hasRequestDelay(placementId)) {
            SdkLimitManager.getInstance().postRequest(placementId);
        } else {
            AdRequestTempEntity enity = AdCacheManager2.getInstance().getRequestTempEntity(placementId);
            if (enity != null) {
                AdCacheManager2.getInstance().startCache(enity.getAdSize(), enity.getPlacementId(), enity.getNativeType());
            }
        }

        return isReady;
    }

}
