/*
 * Checks a placement id and then hands ad caching and showing calls to VersionPolicyDispatcher.
 * Each startCache method runs checkPlacement against AdPlacementManager with a fixed ad type code,
 * and it forwards only when that check returns false. Each show method repeats the same three
 * checks inline but looks the placement up in CrazyCacheConfig instead. Every rejection reaches
 * the caller only through its listener, always with code -1, so a null listener makes a rejected
 * call silent. stopCache and clearCache act only on placements of type 6 and ignore all others
 * without notice.
 */
package com.talvirio.sdk.cache;

import android.text.TextUtils;

import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.listener.OnAudioShowListener;
import com.talvirio.sdk.ads.openads.listener.OnAppOpenAdsShowListener;
import com.talvirio.sdk.crazycache.config.CrazyCacheConfig;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;
import com.talvirio.sdk.export.listener.OnInterstitialShowListener;
import com.talvirio.sdk.export.listener.OnRewardedVideoShowListener;
import com.talvirio.sdk.logging.Logger2;
import com.talvirio.sdk.utils.AdSizeValidator;

public class MediationManager {
    /**
     * Created by getInstance on first use and reused after that; the field is public, so it can
     * also be replaced directly.
     */
    public static MediationManager instance;

    public MediationManager() {
    }

    public static MediationManager getInstance() {
        if (instance == null) {
            instance = new MediationManager();
        }

        return instance;
    }

    /**
     * Forwards only when the placement is registered with ad type 2; num and size are passed
     * through unchecked.
     */
    public void startCacheNative(int num, AdSize size, String placementId, OnAdCacheStartListener listener) {
        if (!this.checkPlacement(placementId, 2, listener)) {
            VersionPolicyDispatcher.getInstance().startCache(num, size, placementId, listener);
        }
    }

    /**
     * Requires ad type 4 and is the only cache path that inspects the size: it calls
     * AdSizeValidator first, then a null size ends the call with a listener failure instead of
     * reaching the dispatcher; autoRefreshTime is forwarded as given.
     */
    public void startCacheBanner(AdSize size, String placementId, int autoRefreshTime, OnAdCacheStartListener listener) {
        if (!this.checkPlacement(placementId, 4, listener)) {
            AdSizeValidator.validate(size);
            if (size == null) {
                if (listener != null) {
                    listener.startFailed(-1, "you must forget set AdSize");
                }

            } else {
                VersionPolicyDispatcher.getInstance().startCache(size, placementId,autoRefreshTime, listener);
            }
        }
    }

    /**
     * Requires ad type 7 and, unlike the banner path, forwards size without a null check.
     */
    public void startCacheAppOpen(AdSize size, String placementId, OnAdCacheStartListener listener) {
        if (!this.checkPlacement(placementId, 7, listener)) {
               VersionPolicyDispatcher.getInstance().startCache(size, placementId, listener);
        }
    }

    /**
     * Runs the checks in the same order as checkPlacement (empty id, unknown placement, wrong
     * type) but reads CrazyCacheConfig and requires type 6, reporting through onAudioError.
     */
    public void showAudio(String placementId, OnAudioShowListener onAudioShowListener) {
        if (TextUtils.isEmpty(placementId)) {
            if (onAudioShowListener != null) {
                onAudioShowListener.onAudioError(-1, "no placement");
            }

        } else {
            PlacementEntity placement = CrazyCacheConfig.getInstance().getPlacement(placementId);
            // Logs every lookup with the "invalid" prefix, including placements that later pass,
            // so the message alone does not mean failure.
            Logger2.logWarn("MediationManager", "invalid" + "----" + placement + "----placement:" + placementId);
            if (placement == null) {
                if (onAudioShowListener != null) {
                    onAudioShowListener.onAudioError(-1, "placement not available");
                }

            } else if (placement.getAdType() != 6) {
                if (onAudioShowListener != null) {
                    onAudioShowListener.onAudioError(-1, "ad type is wrong,check your placement id!");
                }

            } else {
                VersionPolicyDispatcher.getInstance().showAudio(placementId, onAudioShowListener);
            }
        }
    }

    /**
     * Same three checks as showAudio, requiring type 7; failures go to onAppOpenAdsError.
     */
    public void showAppOpenAd(String placementId, OnAppOpenAdsShowListener listener) {
        if (TextUtils.isEmpty(placementId)) {
            if (listener != null) {
                listener.onAppOpenAdsError(-1, "no placement");
            }

        } else {
            PlacementEntity placement = CrazyCacheConfig.getInstance().getPlacement(placementId);
            Logger2.logWarn("MediationManager", "invalid" + "----" + placement + "----placement:" + placementId);
            if (placement == null) {
                if (listener != null) {
                    listener.onAppOpenAdsError(-1, "placement not available");
                }

            } else if (placement.getAdType() != 7) {
                if (listener != null) {
                    listener.onAppOpenAdsError(-1, "ad type is wrong,check your placement id!");
                }

            } else {
                VersionPolicyDispatcher.getInstance().showAppOpenAd(placementId, listener);
            }
        }
    }

    /**
     * Requires type 5, the same code showInterstitial checks; the cache check reads
     * AdPlacementManager while the show check reads CrazyCacheConfig.
     */
    public void startCacheInterstitial(String placementId, OnAdCacheStartListener listener) {
        if (!this.checkPlacement(placementId, 5, listener)) {
            VersionPolicyDispatcher.getInstance().startCache(placementId, listener);
        }
    }

    public void showInterstitial(String placementId, OnInterstitialShowListener onInterstitialShowListener) {
        if (TextUtils.isEmpty(placementId)) {
            if (onInterstitialShowListener != null) {
                onInterstitialShowListener.onInterstitialError(-1, "no placement");
            }

        } else {
            PlacementEntity placement = CrazyCacheConfig.getInstance().getPlacement(placementId);
            Logger2.logWarn("MediationManager", "invalid" + "----" + placement + "----placement:" + placementId);
            if (placement == null) {
                if (onInterstitialShowListener != null) {
                    onInterstitialShowListener.onInterstitialError(-1, "placement not available");
                }

            } else if (placement.getAdType() != 5) {
                if (onInterstitialShowListener != null) {
                    onInterstitialShowListener.onInterstitialError(-1, "ad type is wrong,check your placement id!");
                }

            } else {
                VersionPolicyDispatcher.getInstance().showInterstitial(placementId, onInterstitialShowListener);
            }
        }
    }

    /**
     * Requires type 3, the code startCacheRewardedVideo also checks.
     */
    public void showRewardedVideo(String placementId, OnRewardedVideoShowListener onRewardedVideoShowListener) {
        if (TextUtils.isEmpty(placementId)) {
            if (onRewardedVideoShowListener != null) {
                onRewardedVideoShowListener.onRewardedVideoError(-1, "no placement");
            }

        } else {
            PlacementEntity placement = CrazyCacheConfig.getInstance().getPlacement(placementId);
            Logger2.logWarn("MediationManager", "invalid" + "----" + placement + "----placement:" + placementId);
            if (placement == null) {
                if (onRewardedVideoShowListener != null) {
                    onRewardedVideoShowListener.onRewardedVideoError(-1, "placement not available");
                }

            } else if (placement.getAdType() != 3) {
                if (onRewardedVideoShowListener != null) {
                    onRewardedVideoShowListener.onRewardedVideoError(-1, "ad type is wrong,check your placement id!");
                }

            } else {
                VersionPolicyDispatcher.getInstance().showRewardedVideo(placementId, onRewardedVideoShowListener);
            }
        }
    }

    /**
     * Short-circuits to false for ids CrazyCacheConfig does not know, so the dispatcher is asked
     * only about registered ids; the ad type is not checked here.
     */
    public boolean isAdReady(String placementId) {
        return !CrazyCacheConfig.getInstance().hasPlacement(placementId) ? false : VersionPolicyDispatcher.getInstance().isAvailable(placementId);
    }

    // Returns true when the placement is invalid; the listener has then been told why.
    public final boolean checkPlacement(String placementId, int adType, OnAdCacheStartListener listener) {
        // The first failing check ends the call. Example: a placement registered with type 5 and
        // checked with adType 2 is found, fails the type test, and the listener gets -1 with the
        // wrong-type message.
        if (TextUtils.isEmpty(placementId)) {
            if (listener != null) {
                listener.startFailed(-1, "no placement");
            }

            return true;
        } else {
            // Reads AdPlacementManager rather than the CrazyCacheConfig lookup the show methods
            // use, so a placement must be known there to be cached.
            PlacementEntity placement = AdPlacementManager.getInstance().getPlacement(placementId);
            Logger2.logWarn("MediationManager", "invalid" + "----" + placement + "----placement:" + placementId);
            if (placement == null) {
                if (listener != null) {
                    listener.startFailed(-1, "placement not available");
                }

                return true;
            } else if (placement.getAdType() != adType) {
                if (listener != null) {
                    listener.startFailed(-1, "ad type is wrong,check your placement id!");
                }

                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Requires type 6; size is forwarded without the null check that startCacheBanner applies.
     */
    public void startCacheAudio(AdSize size, String placementId, OnAdCacheStartListener listener) {
        if (!this.checkPlacement(placementId, 6, listener)) {
            VersionPolicyDispatcher.getInstance().startCache(size, placementId, listener);
        }
    }

    /**
     * Releases only placements that isAudioPlacement accepts (type 6); an empty, unknown or
     * other-typed id is ignored without feedback.
     */
    public void stopCache(String placementId) {
        if (this.isAudioPlacement(placementId)) {
            VersionPolicyDispatcher.getInstance().releaseCache(placementId);
        }
    }

    public void startCacheRewardedVideo(String placementId, OnAdCacheStartListener listener) {
        if (!this.checkPlacement(placementId, 3, listener)) {
            VersionPolicyDispatcher.getInstance().startCache(placementId, listener);
        }
    }

    /**
     * Same type 6 guard as stopCache, but calls destroyCache rather than releaseCache.
     */
    public void clearCache(String placementId) {
        if (this.isAudioPlacement(placementId)) {
            VersionPolicyDispatcher.getInstance().destroyCache(placementId);
        }
    }

    public final boolean isAudioPlacement(String placementId) {
        // Returns false for empty or unknown ids instead of failing, which turns stopCache and
        // clearCache into no-ops for them.
        if (TextUtils.isEmpty(placementId)) {
            return false;
        } else {
            PlacementEntity placement = CrazyCacheConfig.getInstance().getPlacement(placementId);
            Logger2.logWarn("MediationManager", "invalid" + "----" + placement + "----placement:" + placementId);
            return placement == null ? false : placement.getAdType() == 6;
        }
    }
}
