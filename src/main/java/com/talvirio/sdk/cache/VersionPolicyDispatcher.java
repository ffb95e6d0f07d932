/*
 * Routes ad cache, availability, cleanup and show requests for a placement by the version string
 * CrazyCacheConfig reports for it. Only version "2.0.0" is served: caching, readiness and show
 * calls go to NoxAdDispatcher, and cleanup goes to AdCacheManager. With any other version,
 * listeners get code -1 with "server params error", isAvailable returns false, and destroy and
 * release do nothing. Every show method first needs a non-null default context from ContextProxy
 * and reports -1 "system error" without one.
 */
package com.talvirio.sdk.cache;

import com.talvirio.sdk.ads.MainContext;
import com.talvirio.sdk.ads.bidding.NoxBiddingManager;
import com.talvirio.sdk.ads.listener.OnAudioShowListener;
import com.talvirio.sdk.ads.openads.listener.OnAppOpenAdsShowListener;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.crazycache.config.CrazyCacheConfig;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;
import com.talvirio.sdk.export.listener.OnInterstitialShowListener;
import com.talvirio.sdk.export.listener.OnRewardedVideoShowListener;
import com.talvirio.sdk.logging.Logger2;
import com.talvirio.sdk.rcconfig.RCConfigManager;

public class VersionPolicyDispatcher {

    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static VersionPolicyDispatcher instance;

    public static VersionPolicyDispatcher getInstance() {
        if (instance == null) {
            instance = new VersionPolicyDispatcher();
        }

        return instance;
    }

    /**
     * Tolerates a null listener. It is used when the placement's version is not served.
     */
    private void failCacheStart(OnAdCacheStartListener listener) {
        if (listener != null) {
            listener.startFailed(-1, "server params error");
        }
    }

    /**
     * The adSize argument is not forwarded. This overload passes a null size and native type -1,
     * the same as the two-argument form.
     */
    public void startCache(AdSize adSize, String placementId, OnAdCacheStartListener listener) {
        startCache(null, placementId, -1, listener);
    }

    public void startCache(String placementId, OnAdCacheStartListener listener) {
        startCache(null, placementId, -1, listener);
    }

    /**
     * Only reorders the arguments into the main overload.
     */
    public void startCache(int nativeType, AdSize adSize, String placementId, OnAdCacheStartListener listener) {
        startCache(adSize, placementId, nativeType, listener);
    }

    /**
     * Every startCache and requestCache overload ends here. The version is looked up on each call,
     * so a config change applies from the next request.
     */
    public void startCache(AdSize adSize, String placementId, int nativeType, OnAdCacheStartListener listener) {
        String version = CrazyCacheConfig.getInstance().getVersion(placementId);
        if ("2.0.0".equals(version)) {
            NoxAdDispatcher.getInstance().startAdCache(adSize, placementId, nativeType, listener);
        } else {
            failCacheStart(listener);
        }
    }

    /**
     * Identical to calling the four-argument startCache.
     */
    public void requestCache(AdSize adSize, String placementId, int nativeType, OnAdCacheStartListener listener) {
        startCache(adSize, placementId, nativeType, listener);
    }

    /**
     * As with the matching startCache overload, the given size is dropped and null with -1 is
     * passed instead.
     */
    public void requestCache(AdSize adSize, String placementId, OnAdCacheStartListener listener) {
        startCache(null, placementId, -1, listener);
    }

    public void requestCache(String placementId, OnAdCacheStartListener listener) {
        startCache(null, placementId, -1, listener);
    }

    /**
     * For any version other than "2.0.0", the result stays false without asking NoxAdDispatcher.
     * The result is logged either way.
     */
    public boolean isAvailable(String placementId) {
        String version = CrazyCacheConfig.getInstance().getVersion(placementId);

        boolean hasAvailable = false;
        if ("2.0.0".equals(version)) {
            hasAvailable = NoxAdDispatcher.getInstance().isAdReady(placementId);
        }

        Logger2.log("VersionPolicyDispatcherwork for pid:" + placementId + ",acmeads has available:" + hasAvailable);
        return hasAvailable;
    }

    /**
     * Identical to releaseCache. Both clear native ads for the placement only when its version is
     * "2.0.0".
     */
    public void destroyCache(String placementId) {
        String version = CrazyCacheConfig.getInstance().getVersion(placementId);
        if ("2.0.0".equals(version)) {
            AdCacheManager.getInstance().clearNativeAdsByPrefix(placementId);
        }
    }

    public void releaseCache(String placementId) {
        String version = CrazyCacheConfig.getInstance().getVersion(placementId);
        if ("2.0.0".equals(version)) {
            AdCacheManager.getInstance().clearNativeAdsByPrefix(placementId);
        }
    }

    public void showInterstitial(final String placementId, final OnInterstitialShowListener listener) {
        // Checked before the version lookup, so a missing context is reported as "system error"
        // even for a version that is not served.
        if ((MainContext) ContextProxy.getDefaultContext() == null) {
            if (listener != null) {
                listener.onInterstitialError(-1, "system error");
            }
            return;
        }

        final String version = CrazyCacheConfig.getInstance().getVersion(placementId);
        // 展示前加载竞价，否则开始竞价超时计时
        if (RCConfigManager.getInstance().isBiddingLoadBeforeShow()) {
            NoxBiddingManager.getInstance().requestBiddingConfigAsync(placementId,
                    NoxBiddingManager.getInstance().getBidSize(placementId));
        } else {
            NoxBiddingManager.getInstance().scheduleTimeout(placementId);
        }

        // The bidding step above runs whatever the version, so it also happens when this show then
        // fails with "server params error".
        if ("2.0.0".equals(version)) {
            NoxAdDispatcher.getInstance().showInterstitialAd(placementId, listener);
        } else {
            if (listener != null) {
                listener.onInterstitialError(-1, "server params error");
            }
        }
    }

    /**
     * Same context and version checks as showInterstitial, but with no bidding step.
     */
    public void showAudio(String placementId, OnAudioShowListener showListener) {
        if ((MainContext) ContextProxy.getDefaultContext() == null) {
            if (showListener != null) {
                showListener.onAudioError(-1, "system error");
            }
            return;
        }

        String version = CrazyCacheConfig.getInstance().getVersion(placementId);
        if ("2.0.0".equals(version)) {
            NoxAdDispatcher.getInstance().showAudioAd(placementId, showListener);
        } else {
            if (showListener != null) {
                showListener.onAudioError(-1, "server params error");
            }
        }
    }

    /**
     * Same pattern for rewarded video: context check, version check, then forward to
     * NoxAdDispatcher.
     */
    public void showRewardedVideo(String placementId, OnRewardedVideoShowListener listener) {
        if ((MainContext) ContextProxy.getDefaultContext() == null) {
            if (listener != null) {
                listener.onRewardedVideoError(-1, "system error");
            }
            return;
        }

        String version = CrazyCacheConfig.getInstance().getVersion(placementId);
        if ("2.0.0".equals(version)) {
            NoxAdDispatcher.getInstance().showRewardedVideoAd(placementId, listener);
        } else {
            if (listener != null) {
                listener.onRewardedVideoError(-1, "server params error");
            }
        }
    }

    /**
     * Same pattern for app-open ads, reporting errors through onAppOpenAdsError.
     */
    public void showAppOpenAd(String placementId, OnAppOpenAdsShowListener appOpenAdsShowListener) {
        if ((MainContext) ContextProxy.getDefaultContext() == null) {
            if (appOpenAdsShowListener != null) {
                appOpenAdsShowListener.onAppOpenAdsError(-1, "system error");
            }
            return;
        }

        String version = CrazyCacheConfig.getInstance().getVersion(placementId);
        if ("2.0.0".equals(version)) {
            NoxAdDispatcher.getInstance().showAppOpenAd(placementId, appOpenAdsShowListener);
        } else {
            if (appOpenAdsShowListener != null) {
                appOpenAdsShowListener.onAppOpenAdsError(-1, "server params error");
            }
        }
    }
}
