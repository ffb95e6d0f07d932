/*
 * Builds and starts ad-cache requests for audio, banner, native, rewarded video and interstitial
 * placements. Setters fill public size and native-type fields in a fluent chain. Each start method
 * then runs validateFetchParams, which also marks the placement pending, and builds a
 * ConfigRequestTempEntity. Every format except audio consults remote-config A/B flags that may
 * swap the placement id, hand the request to third-party mediation, or add offline loads. The main
 * path stores the entity with CrazyCacheConfig and fetches the placement's config: on success it
 * asks MediationManager to cache the ad, and on failure it clears the pending mark and reports
 * startFailed.
 */
package com.talvirio.sdk;

import android.text.TextUtils;

import com.talvirio.sdk.ads.MainContext;
import com.talvirio.sdk.ads.bidding.NoxBiddingManager;
import com.talvirio.sdk.ads.offline.OfflineAdManager;
import com.talvirio.sdk.ads.offline.SpecialOfflineManager;
import com.talvirio.sdk.cache.AdCacheManager;
import com.talvirio.sdk.cache.MediationManager;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.crazycache.config.ConfigUpdateCallback;
import com.talvirio.sdk.crazycache.config.CrazyCacheConfig;
import com.talvirio.sdk.crazycache.entity.ConfigRequestTempEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;
import com.talvirio.sdk.logging.Logger2;
import com.talvirio.sdk.rcconfig.RCConfigManager;
import com.talvirio.sdk.rcconfig.ThirdSpecialMediationManager;
import com.talvirio.sdk.setting.SdkConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields keep their values between calls, so later start calls on the same instance read them
 * again, and so do config callbacks when they fire.
 */
public class NoxmobiAdFetcher {
    public List<String> nativePlacementIds;
    /**
     * -1 means no native type is set; only startBannerFetch reads this field, and it resets the
     * field to -1 right after reading it.
     */
    public int nativeType = -1;
    /**
     * The config success callbacks read the size fields when they run, not when the fetch starts,
     * so replacing a size before a callback fires changes the size that gets cached.
     */
    public AdSize bannerAdSize;
    public AdSize nativeAdSize;
    public AdSize audioAdSize;
    public AdSize videoAdSize;

    /**
     * Each call returns a fresh instance with null sizes, no native placement list and native type
     * -1.
     */
    public static NoxmobiAdFetcher build() {
        return new NoxmobiAdFetcher();
    }

    public NoxmobiAdFetcher bannerPlacement(String adPlacementId) {
        return this;
    }

    /**
     * Replaces any earlier banner size with a new AdSize, including one set through the
     * width/height overload.
     */
    public NoxmobiAdFetcher bannerSize(int bannerSize) {
        bannerAdSize = new AdSize();
        bannerAdSize.setFixedSize(bannerSize);
        return this;
    }

    /**
     * Also swaps in a whole new AdSize, so a fixed size set earlier is dropped rather than merged.
     */
    public NoxmobiAdFetcher bannerSize(int width, int height) {
        bannerAdSize = new AdSize();
        bannerAdSize.setWidth(width);
        bannerAdSize.setHeight(height);
        return this;
    }

    /**
     * Rebuilds the list on every call, so ids from earlier calls are discarded; a call with no
     * arguments gives an empty list, and an explicit null array throws NullPointerException at the
     * length check.
     */
    public NoxmobiAdFetcher nativePlacement(String... adPlacementId) {
        nativePlacementIds = new ArrayList<>();
        for (int i = 0; i < adPlacementId.length; i++) {
            nativePlacementIds.add(adPlacementId[i]);
        }
        return this;
    }

    public NoxmobiAdFetcher nativeSize(int width, int height) {
        nativeAdSize = new AdSize();
        nativeAdSize.setWidth(width);
        nativeAdSize.setHeight(height);
        return this;
    }

    public NoxmobiAdFetcher nativeType(int nativeType) {
        this.nativeType = nativeType;
        return this;
    }

    public NoxmobiAdFetcher videoPlacement(String adPlacementId) {
        return this;
    }

    public NoxmobiAdFetcher videoSize(int width, int height) {
        videoAdSize = new AdSize();
        videoAdSize.setWidth(width);
        videoAdSize.setHeight(height);
        return this;
    }

    public NoxmobiAdFetcher audioAdSize(int width, int height) {
        audioAdSize = new AdSize();
        audioAdSize.setWidth(width);
        audioAdSize.setHeight(height);
        return this;
    }

    /**
     * Looks up the shared main context registered under a fixed key; returns false when that
     * context is absent or has not finished init.
     */
    public final boolean isSdkInitialized() {
        MainContext mainContext = (MainContext) ContextProxy.getNoxContext("aiad_main_context");
        return mainContext != null && mainContext.isInit();
    }

    /**
     * Returns true when the caller must stop and false when the fetch may go on. The init check
     * and the empty-id check run first and send startFailed(-1, ...) to a non-null listener. A
     * placement that is already pending returns true with no callback at all. Only a request that
     * passes every check is marked pending, so if "p1" is requested twice back to back, the first
     * call returns false and marks it, and the second returns true silently.
     */
    public final boolean validateFetchParams(String placementId, OnAdCacheStartListener listener) {
        if (!isSdkInitialized()) {
            if (listener != null) {
                listener.startFailed(-1, "not init");
            }
            return true;
        }
        if (TextUtils.isEmpty(placementId)) {
            if (listener != null) {
                listener.startFailed(-1, "Params error!PlacementId can not be null!");
            }
            return true;
        }
        if (AdCacheManager.getInstance().isPending(placementId)) {
            String tag = SdkConstants.TAG;
            return true;
        }
        //成功结束前一直缓存，以保证同一时间同一广告位只会响应一个请求,结束标志为外部调用removePendingPlacement()
        AdCacheManager.getInstance().addPendingPlacement(placementId);
        return false;
    }

    /**
     * Audio skips the A/B, bidding and offline steps and goes straight to the config fetch with
     * the caller's id. It sets ad type 2, the same code the native path sets.
     */
    public NoxmobiAdFetcher startAudioAdFetch(String placementId, OnAdCacheStartListener listener) {
        try {
            Logger2.logSdk("call method startNativeAdFetch");
            if (validateFetchParams(placementId, listener)) {
                return this;
            }
            //首先通过placementId从服务器拉取配置文件;如果拉取失败，回调给上层startFailed()
            ConfigRequestTempEntity configRequestTempEntity = new ConfigRequestTempEntity();
            configRequestTempEntity.setPlacementId(placementId);
            configRequestTempEntity.setAdSize(audioAdSize);
            configRequestTempEntity.setAdType(2);
            configRequestTempEntity.setStartListener(listener);
            configRequestTempEntity.setPlacementId(placementId);
            //CrazyCache拉取
            CrazyCacheConfig.getInstance().setConfigRequestTemp(placementId, configRequestTempEntity);

            // The pending mark stays set on success; as the comment in validateFetchParams says,
            // it is cleared by a later removePendingPlacement call.
            CrazyCacheConfig.getInstance().fetchConfig(placementId, new ConfigUpdateCallback() {
                @Override
                public void onUpdateSuccess() {
                    //得到配置文件之后，去拉取广告
                    MediationManager.getInstance().startCacheAudio(audioAdSize, placementId, listener);
                }

                @Override
                public void onUpdateFailed() {
                    //配置文件拉取失败
                    AdCacheManager.getInstance().removePendingPlacement(placementId);
                    if (listener != null) {
                        listener.startFailed(-1, "get config file error");
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions are printed and swallowed, and the builder is returned just as on
            // success.
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Uses the nativeType field for one banner request only. For example,
     * nativeType(3).startBannerFetch(...) sends 3, and a second startBannerFetch on the same
     * instance sends -1.
     */
    public NoxmobiAdFetcher startBannerFetch(String placementId, OnAdCacheStartListener listener) {
        try {
            if (validateFetchParams(placementId, listener)) {
                return this;
            }

            // Copied to a local before the reset so that the entity and the success callback both
            // see the value that was set.
            int nativeType = this.nativeType;
            this.nativeType = -1;
            ConfigRequestTempEntity configRequestTempEntity = new ConfigRequestTempEntity();
            configRequestTempEntity.setPlacementId(placementId);
            configRequestTempEntity.setAdSize(bannerAdSize);
            configRequestTempEntity.setNativeType(nativeType);
            configRequestTempEntity.setAdType(4);
            configRequestTempEntity.setStartListener(listener);
            //AB实验
            boolean mediationLabTestBranch = RCConfigManager.getInstance()
                    .isABTestThirdMediationBranch(placementId);
            // Bidding config is requested under the caller's id on every banner call that passes
            // validation, before any branch is chosen.
            NoxBiddingManager.getInstance().requestBiddingConfigAsync(placementId,bannerAdSize);

            // There are three outcomes. Outside the mediation group, the main path runs with the
            // caller's id. In the group with the own-SDK flag, the id is swapped for the real SSP
            // id. Otherwise third-party mediation runs, and the main path continues with the
            // caller's id only when isFetchAll is true.
            String finalPlacementId = placementId;
            if (mediationLabTestBranch) {//如果命中第三方mediation实验分组
                boolean nivLabTestBranch = RCConfigManager.getInstance().isABTestNoxmobiBranch(placementId);
                if (nivLabTestBranch) {//闭眼走自有sdk
                    finalPlacementId = RCConfigManager.getInstance().getRealSSPPlacementId(placementId);
                } else {//mediation分组
                    // In the early-return case below, this is the only point where the entity is
                    // registered, keyed by the caller's id.
                    CrazyCacheConfig.getInstance().setConfigRequestTemp(placementId, configRequestTempEntity);
                    ThirdSpecialMediationManager.getInstance().fetchBannerByMediationBranch(bannerAdSize, placementId, nativeType, listener);
                    boolean noxEnable = RCConfigManager.getInstance().isFetchAll(placementId);
                    if (!noxEnable) {
                        SpecialOfflineManager.getInstance().loadAdByType(OfflineAdManager.AdFormat.BANNER, bannerAdSize, placementId);
                        OfflineAdManager.getInstance().startOfflineAdAsync(OfflineAdManager.AdFormat.BANNER, bannerAdSize, placementId);
                        // Returning here skips the CrazyCache config fetch, so this method has no
                        // onUpdateFailed path that would clear the pending mark.
                        return this;
                    } else {
                        NoxBiddingManager.getInstance().fetchBiddingConfig(placementId);
                    }
                }
            }
            // SpecialOfflineManager always gets the caller's id, while OfflineAdManager gets
            // finalPlacementId, which may be the SSP id.
            SpecialOfflineManager.getInstance().loadAdByType(OfflineAdManager.AdFormat.BANNER, bannerAdSize, placementId);
            OfflineAdManager.getInstance().startOfflineAdAsync(OfflineAdManager.AdFormat.BANNER, bannerAdSize, finalPlacementId);
            //CrazyCache拉取
            configRequestTempEntity.setPlacementId(finalPlacementId);
            CrazyCacheConfig.getInstance().setConfigRequestTemp(finalPlacementId, configRequestTempEntity);
            // Copied into a final local because the anonymous callback can only capture
            // effectively final variables, and finalPlacementId may be reassigned above.
            final String requestPlacementId = finalPlacementId;
            CrazyCacheConfig.getInstance().fetchConfig(finalPlacementId, new ConfigUpdateCallback() {
                @Override
                public void onUpdateSuccess() {
                    //得到配置文件之后，去拉取广告
                    MediationManager.getInstance().startCacheBanner(bannerAdSize, requestPlacementId, nativeType, listener);
                }
                @Override
                public void onUpdateFailed() {
                    //配置文件拉取失败
                    AdCacheManager.getInstance().removePendingPlacement(placementId);
                    if (listener != null) {
                        listener.startFailed(-1, "get config file error");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Same branching as startBannerFetch, but the native type comes from the nativeAdType
     * argument, so the nativeType field is neither read nor reset here.
     */
    public NoxmobiAdFetcher startNativeAdFetch(String placementId, int nativeAdType, OnAdCacheStartListener listener) {
        try {
            Logger2.logSdk("call method startNativeAdFetch");
            if (validateFetchParams(placementId, listener)) {
                return this;
            }
            //首先通过placementId从服务器拉取配置文件;如果拉取失败，回调给上层startFailed()
            ConfigRequestTempEntity configRequestTempEntity = new ConfigRequestTempEntity();
            configRequestTempEntity.setPlacementId(placementId);
            configRequestTempEntity.setNativeType(nativeAdType);
            configRequestTempEntity.setAdSize(nativeAdSize);
            configRequestTempEntity.setAdType(2);
            configRequestTempEntity.setStartListener(listener);
            //AB实验
            boolean mediationLabTestBranch = RCConfigManager.getInstance()
                    .isABTestThirdMediationBranch(placementId);
            // Passes nativeAdSize as it is at call time; the field is still null if nativeSize was
            // never called on this instance.
            NoxBiddingManager.getInstance().requestBiddingConfigAsync(placementId, nativeAdSize);
            String finalPlacementId = placementId;
            if (mediationLabTestBranch) {//如果命中第三方mediation实验分组
                boolean nivLabTestBranch = RCConfigManager.getInstance().isABTestNoxmobiBranch(placementId);
                if (nivLabTestBranch) {//自有sdk
                    finalPlacementId = RCConfigManager.getInstance().getRealSSPPlacementId(placementId);
                } else {//mediation
                    CrazyCacheConfig.getInstance().setConfigRequestTemp(placementId, configRequestTempEntity);
                    ThirdSpecialMediationManager.getInstance().fetchNativeByMediationBranch(nativeAdType, nativeAdSize, placementId, listener);
                    boolean noxEnable = RCConfigManager.getInstance().isFetchAll(placementId);
                    if (!noxEnable) {
                        SpecialOfflineManager.getInstance().loadAdByType(OfflineAdManager.AdFormat.NATIVE, nativeAdSize, placementId);
                        // OfflineAdManager gets a null size for native, whereas the banner path
                        // passes its size; SpecialOfflineManager still receives nativeAdSize.
                        OfflineAdManager.getInstance().startOfflineAdAsync(OfflineAdManager.AdFormat.NATIVE, null, placementId);
                        return this;
                    } else {
                        NoxBiddingManager.getInstance().fetchBiddingConfig(placementId);
                    }
                }
            }
            SpecialOfflineManager.getInstance().loadAdByType(OfflineAdManager.AdFormat.NATIVE, nativeAdSize, placementId);
            OfflineAdManager.getInstance().startOfflineAdAsync(OfflineAdManager.AdFormat.NATIVE, null, finalPlacementId);
            //CrazyCache拉取
            configRequestTempEntity.setPlacementId(finalPlacementId);
            CrazyCacheConfig.getInstance().setConfigRequestTemp(finalPlacementId, configRequestTempEntity);

            final String requestPlacementId = finalPlacementId;
            CrazyCacheConfig.getInstance().fetchConfig(finalPlacementId, new ConfigUpdateCallback() {
                @Override
                public void onUpdateSuccess() {
                    //得到配置文件之后，去拉取广告
                    MediationManager.getInstance().startCacheNative(nativeAdType, nativeAdSize, requestPlacementId, listener);
                }

                @Override
                public void onUpdateFailed() {
                    //配置文件拉取失败
                    AdCacheManager.getInstance().removePendingPlacement(placementId);
                    if (listener != null) {
                        listener.startFailed(-1, "get config file error");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Rewarded video sets no size and makes no bidding request before branching. On the main path
     * it calls only SpecialOfflineManager, with the caller's id, before fetching the config under
     * finalPlacementId.
     */
    public NoxmobiAdFetcher startRewardedVideoAdFetch(String placementId, OnAdCacheStartListener listener) {
        try {
            if (validateFetchParams(placementId, listener)) {
                return this;
            }
            ConfigRequestTempEntity configRequestTempEntity = new ConfigRequestTempEntity();
            configRequestTempEntity.setPlacementId(placementId);
            configRequestTempEntity.setAdType(3);
            configRequestTempEntity.setStartListener(listener);
            //AB实验
            boolean mediationLabTestBranch = RCConfigManager.getInstance()
                    .isABTestThirdMediationBranch(placementId);
            String finalPlacementId = placementId;
            if (mediationLabTestBranch) {//如果命中第三方mediation实验分组
                boolean nivLabTestBranch = RCConfigManager.getInstance()
                        .isABTestNoxmobiBranch(placementId);
                if (nivLabTestBranch) {//自有sdk
                    finalPlacementId = RCConfigManager.getInstance().getRealSSPPlacementId(placementId);
                } else {//mediation
                    CrazyCacheConfig.getInstance().setConfigRequestTemp(placementId, configRequestTempEntity);
                    ThirdSpecialMediationManager.getInstance().fetchRewardedVideoByMediationBranch(placementId, listener);
                    boolean noxEnable = RCConfigManager.getInstance().isFetchAll(placementId);
                    if (!noxEnable) {
                        SpecialOfflineManager.getInstance().loadAdByType(OfflineAdManager.AdFormat.REWARD, null, placementId);
                        OfflineAdManager.getInstance().startOfflineAdAsync(OfflineAdManager.AdFormat.REWARD, null, placementId);
                        return this;
                    } else {
                        NoxBiddingManager.getInstance().fetchBiddingConfig(placementId);
                    }
                }
            }
            SpecialOfflineManager.getInstance().loadAdByType(OfflineAdManager.AdFormat.REWARD, null, placementId);
            //CrazyCache拉取
            configRequestTempEntity.setPlacementId(finalPlacementId);
            CrazyCacheConfig.getInstance().setConfigRequestTemp(finalPlacementId, configRequestTempEntity);

            // finalReqId keeps the caller's id for clearing the pending mark, while
            // requestPlacementId carries the possibly swapped id used to cache the ad.
            final String finalReqId = placementId;
            final String requestPlacementId = finalPlacementId;
            CrazyCacheConfig.getInstance().fetchConfig(finalPlacementId, new ConfigUpdateCallback() {
                @Override
                public void onUpdateSuccess() {
                    //得到配置文件之后，去拉取广告
                    MediationManager.getInstance().startCacheRewardedVideo(requestPlacementId, listener);
                }

                @Override
                public void onUpdateFailed() {
                    //配置文件拉取失败
                    AdCacheManager.getInstance().removePendingPlacement(finalReqId);
                    if (listener != null) {
                        listener.startFailed(-1, "get config file error");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Follows the banner flow with ad type 5 and no size, and its bidding request also passes a
     * null size.
     */
    public NoxmobiAdFetcher startInterstitialAdFetch(String placementId, OnAdCacheStartListener listener) {
        try {
            if (validateFetchParams(placementId, listener)) {
                return this;
            }

            ConfigRequestTempEntity configRequestTempEntity = new ConfigRequestTempEntity();
            configRequestTempEntity.setPlacementId(placementId);
            configRequestTempEntity.setAdType(5);
            configRequestTempEntity.setStartListener(listener);
            //AB实验
            boolean mediationLabTestBranch = RCConfigManager.getInstance()
                    .isABTestThirdMediationBranch(placementId);
            NoxBiddingManager.getInstance().requestBiddingConfigAsync(placementId, null);
            String finalPlacementId = placementId;
            if (mediationLabTestBranch) {//如果命中第三方mediation实验分组
                boolean nivLabTestBranch = RCConfigManager.getInstance().isABTestNoxmobiBranch(placementId);
                if (nivLabTestBranch) {//自有
                    finalPlacementId = RCConfigManager.getInstance().getRealSSPPlacementId(placementId);
                } else {//mediation
                    CrazyCacheConfig.getInstance().setConfigRequestTemp(placementId, configRequestTempEntity);
                    ThirdSpecialMediationManager.getInstance().fetchInterstitialByMediationBranch(placementId, listener);
                    boolean noxEnable = RCConfigManager.getInstance().isFetchAll(placementId);
                    if (!noxEnable) {
                        SpecialOfflineManager.getInstance().loadAdByType(OfflineAdManager.AdFormat.INTERSTITIAL, null, placementId);
                        OfflineAdManager.getInstance().startOfflineAdAsync(OfflineAdManager.AdFormat.INTERSTITIAL, null, placementId);
                        return this;
                    } else {
                        NoxBiddingManager.getInstance().fetchBiddingConfig(placementId);
                    }
                }
            }
            SpecialOfflineManager.getInstance().loadAdByType(OfflineAdManager.AdFormat.INTERSTITIAL, null, placementId);
            OfflineAdManager.getInstance().startOfflineAdAsync(OfflineAdManager.AdFormat.INTERSTITIAL, null, finalPlacementId);
            //CrazyCache拉取
            configRequestTempEntity.setPlacementId(finalPlacementId);
            CrazyCacheConfig.getInstance().setConfigRequestTemp(finalPlacementId, configRequestTempEntity);

            final String finalReqId = placementId;
            final String requestPlacementId = finalPlacementId;
            CrazyCacheConfig.getInstance().fetchConfig(finalPlacementId, new ConfigUpdateCallback() {
                @Override
                public void onUpdateSuccess() {
                    //得到配置文件之后，去拉取广告
                    MediationManager.getInstance().startCacheInterstitial(requestPlacementId, listener);
                }

                @Override
                public void onUpdateFailed() {
                    //配置文件拉取失败
                    AdCacheManager.getInstance().removePendingPlacement(finalReqId);
                    if (listener != null) {
                        listener.startFailed(-1, "get config file error");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

}
