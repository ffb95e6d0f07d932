/*
 * Connects the SDK's mediation layer to AppLovin for 320x50 banners, interstitials and rewarded
 * videos. Each format is used in two steps. A load call asks AppLovin for an ad, caches the result
 * in a map keyed by the ad content id and reports to the caller's listener. A later show call
 * finds that entry by the ad's id, renders it and forwards display, click, reward and close
 * events. Interstitial and rewarded loads are each gated by one boolean, set when a load starts
 * and cleared on load failure, failed show or close, so one load per format runs per cycle.
 */
package com.talvirio.sdk.ads.adapters.applovin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.ads.configration.ConfigCheckHelper;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.listener.OnBannerAdListener;
import com.talvirio.sdk.ads.listener.OnInterstitialLoadListener;
import com.talvirio.sdk.export.listener.OnInterstitialShowListener;
import com.talvirio.sdk.ads.listener.OnRewardedVideoLoadListener;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.ads.mediation.OnAdapterVideoShowListener;
import com.talvirio.sdk.ads.mediation.base.MediationBannerAd;
import com.talvirio.sdk.ads.mediation.base.MediationInterstitialAd;
import com.talvirio.sdk.ads.mediation.base.MediationRewardedVideoAd;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnBannerShowListener;
import com.talvirio.sdk.export.listener.OnVideoPlacementAvailableListener;
import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppLovinAdapter extends AbstractAdapter implements MediationBannerAd, MediationInterstitialAd,
        MediationRewardedVideoAd {
    /**
     * Ad content ids whose banner was already reported loaded; only the first adReceived per id
     * stores the view and calls onAdLoaded, and this class never removes entries.
     */
    public Map<String, Boolean> bannerLoad = new HashMap<>();

    /**
     * Loaded banner views keyed by ad content id: filled on the first load success, read by
     * showBannerAd and removed by destroyBannerAd.
     */
    public Map<String, AppLovinAdView> bannerViews = new HashMap<>();
    /**
     * Loaded interstitials keyed by ad content id; the entry is removed when the shown ad is
     * hidden or when a show finds nothing to render.
     */
    public Map<String, AppLovinAd> interstitialAds = new HashMap<>();
    /**
     * True from the start of an interstitial load until the load fails, a show finds no cached ad,
     * or the shown ad is hidden; while true, loadInterstitialAd rejects new loads with error -1.
     */
    public boolean isInterstitialLimit = false;
    /**
     * Preloaded rewarded ads keyed by ad content id, added only after AppLovin reports adReceived.
     */
    public Map<String, AppLovinIncentivizedInterstitial> rewardedAds = new HashMap<>();
    public List<String> rewardedLimitList = new ArrayList<>();
    /**
     * Gate for rewarded loads like isInterstitialLimit; cleared on load failure, failed show,
     * reward validation failure or close.
     */
    public boolean isRewardedLimit = false;
    /**
     * Main-looper Handler used to post banner and interstitial callbacks; created in init and
     * again at each post site if still null.
     */
    public Handler appLovinHandler;

    public AppLovinAdapter(String sourceName) {
        super(sourceName);
    }

    /**
     * Check class com.applovin.sdk.AppLovinSdk ?
     */
    public static AppLovinAdapter setupAdapter(String sourceName) {
        // Returns null when the AppLovin SDK class is not found, so callers must null-check before
        // using the adapter.
        if (ConfigCheckHelper.checkIfPackageMainClass("com.applovin.sdk.AppLovinSdk")) {
            return new AppLovinAdapter(sourceName);
        }
        return null;
    }

    @Override
    public String getAdapterVersion() {
        // Version of this adapter, unlike getMediationSDKVersion, which returns AppLovin's own SDK
        // version.
        return BuildConfig.VERSION_NAME;
    }

    @Override
    public void init(Context context, AdUnitEntity entity, final OnVideoPlacementAvailableListener availableListener) {
        // SDK initialization and the mute setting happen only when the AppLovin instance reports
        // it is not enabled; later init calls skip them.
        if (!AppLovinSdk.getInstance(context).isEnabled()) {
            errorLog("adapter init");
            AppLovinSdk.initializeSdk(context);
            AppLovinSdk.getInstance(context).getSettings().setMuted(isMuted());
        }
        if (null == appLovinHandler) {
            appLovinHandler = new Handler(Looper.getMainLooper());
        }
    }

    @Override
    public boolean isInterstitialAvailable(String adId) {
        // Available means cached under adId with a nonzero AppLovin ad id number; an empty or
        // unknown adId yields false.
        AppLovinAd interstitialAd = getAppLovinInterstitial(adId);
        if (interstitialAd != null) {
            return interstitialAd.getAdIdNumber() != 0;
        }
        return false;
    }

    @Override
    public boolean isRewardedVideoAvailable(String adId) {
        // Readiness is delegated to AppLovin's isAdReadyToDisplay on the cached ad; false when
        // nothing is cached for adId.
        AppLovinIncentivizedInterstitial rewardedAd = rewardedAds.get(adId);
        if (rewardedAd != null) {
            return rewardedAd.isAdReadyToDisplay();
        }
        return false;
    }

    @Override
    public void loadBannerAd(final Context context, final String ids, String customEvent, final String adContentId,
                             AdUnitEntity entity, AdSize adSize, final OnBannerAdListener bannerListener) {
        // Only 320x50 matches AppLovinAdSize.BANNER used below; a 300x250 request, for example,
        // reports error -1 and starts no load.
        if (adSize.getWidth() != 320 || adSize.getHeight() != 50) {
            if (null != bannerListener) {
                bannerListener.onAdError(-1, "banner size not support");
            }
            return;
        }
        // The view is built with getContext(), not the context argument passed in.
        final AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.BANNER, getContext());
        adView.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                errorLog(ids, "banner adReceived");
                // Later adReceived calls for the same adContentId are ignored, so the listener
                // hears onAdLoaded at most once per id.
                if (!bannerLoad.containsKey(adContentId)) {
                    bannerLoad.put(adContentId, true);
                    saveAppLovinBannerViewByAdId(adContentId, adView);
                    if (bannerListener != null) {
                        if (appLovinHandler == null) {
                            appLovinHandler = new Handler(Looper.getMainLooper());
                        }
                        // Posted to the main-looper Handler so the listener runs on the UI thread
                        // whatever thread AppLovin uses.
                        appLovinHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                bannerListener.onAdLoaded(null);
                            }
                        });
                    }
                }
            }

            @Override
            public void failedToReceiveAd(final int errorCode) {
                errorLog(ids, "banner failedToReceiveAd code:" + errorCode);
                if (null != bannerListener) {
                    if (appLovinHandler == null) {
                        appLovinHandler = new Handler(Looper.getMainLooper());
                    }
                    appLovinHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            bannerListener.onAdError(errorCode, "third load fail");
                        }
                    });
                }
            }
        });
        errorLog(ids, "banner load start");
        // The load listener is attached before loading starts, so the result is delivered to it.
        adView.loadNextAd();
    }


    @Override
    public void loadInterstitialAd(final Context context, final String ids, String customEvent,
                                   final String adContentId, AdUnitEntity entity,
                                   final OnInterstitialLoadListener loadListener) {
        // A second load while the flag is set is refused without contacting AppLovin.
        if (isInterstitialLimit) {
            errorLog(ids, "interstitial load limit,return");
            if (loadListener != null) {
                loadListener.onInterstitialLoadFailed(-1, "not support reload");
            }
            return;
        }
        // The flag is set before the parameter check and reset inside it, so a rejected call
        // leaves later loads possible.
        isInterstitialLimit = true;
        if (TextUtils.isEmpty(customEvent) || getContext() == null) {
            isInterstitialLimit = false;
            if (null != loadListener) {
                loadListener.onInterstitialLoadFailed(-1, "params error");
            }
            return;
        }

        errorLog(ids, "interstitial load start");
        //load
        AppLovinSdk.getInstance(getContext()).getAdService().loadNextAdForZoneId(customEvent, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                errorLog(ids, "interstitial adReceived");
                // Success keeps isInterstitialLimit set; it is cleared only when the shown ad is
                // hidden, so another load before showing is rejected.
                interstitialAds.put(adContentId, appLovinAd);
                if (loadListener != null) {
                    if (appLovinHandler == null) {
                        appLovinHandler = new Handler(Looper.getMainLooper());
                    }
                    appLovinHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadListener.onInterstitialLoadSuccess(null);
                        }
                    });
                }
            }

            @Override
            public void failedToReceiveAd(final int errorCode) {
                // Clearing the gate on failure lets the caller retry a load.
                isInterstitialLimit = false;
                errorLog(ids, "interstitial failedToReceiveAd code:" + errorCode);
                if (null != loadListener) {
                    if (appLovinHandler == null) {
                        appLovinHandler = new Handler(Looper.getMainLooper());
                    }
                    appLovinHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadListener.onInterstitialLoadFailed(errorCode, "third load failed");
                        }
                    });
                }
            }
        });
    }

    /**
     * 加载AppLovin的 RewardedVideo
     *
     * @param ids                    广告位id
     * @param customEvent            第三方广告位id
     * @param adContentId            广告对象标识
     * @param entity                 广告数据结构
     * @param loadListener           执行回调
     */
    @Override
    public void loadRewardedVideo(final Context context, final String ids, String customEvent, final String adContentId,
            AdUnitEntity entity, final OnRewardedVideoLoadListener loadListener) {
        if (isRewardedLimit) {
            if (loadListener != null) {
                loadListener.onLoadFailed(-1, "not support reload");
            }
            return;
        }
        isRewardedLimit = true;
        errorLog(ids, "reward load start");
        //load
        final AppLovinIncentivizedInterstitial incentivizedInterstitial =  AppLovinIncentivizedInterstitial.create(customEvent, AppLovinSdk.getInstance(context));
        incentivizedInterstitial.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd)
            {
                errorLog(ids, "reward adReceived");
                // Cached only on success; isRewardedLimit stays set until the ad is closed or
                // fails.
                rewardedAds.put(adContentId, incentivizedInterstitial);
                if (loadListener != null) {
                    // Rewarded load callbacks are called directly, not posted through
                    // appLovinHandler like the banner and interstitial ones.
                    loadListener.onLoadSuccess(null);
                }
            }
            @Override
            public void failedToReceiveAd(int errorCode)
            {
                errorLog(ids, "reward failedToReceiveAd code:" + errorCode);
                // On failure the gate is reset, the placement is reported unavailable, the
                // listener gets the AppLovin error code and any stale cache entry for adContentId
                // is dropped.
                isRewardedLimit = false;
                if (availableListener != null) {
                    availableListener.onVideoPlacementAvailableListener(ids, false);
                }
                if (null != loadListener) {
                    loadListener.onLoadFailed(errorCode, "third load failed");
                }
                clearShowedReward(adContentId);
            }
        });
    }


    @Override
    public void showBannerAd(final NoxBannerView adContainer, BannerAd bannerAd,
                             final OnBannerShowListener bannerShowListener) {
        final String bannerId = bannerAd.getPlacementId();
        final String adId = bannerAd.getAdId();
        // Banner shows look up the view by adId, which must equal the adContentId used at load
        // time.
        final AppLovinAdView adView = getAppLovinBannerView(adId);
        if (adView != null) {
            errorLog(bannerId, "banner show start");
            adView.setAdDisplayListener(new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd appLovinAd) {
                    errorLog(bannerId, "banner adDisplayed");
                }

                @Override
                public void adHidden(AppLovinAd appLovinAd) {
                    errorLog(bannerId, "banner adHidden");
                }
            });
            adView.setAdClickListener(new AppLovinAdClickListener() {
                @Override
                public void adClicked(AppLovinAd appLovinAd) {
                    errorLog(bannerId, "banner adClicked");
                    if (bannerShowListener != null) {
                        if (appLovinHandler == null) {
                            appLovinHandler = new Handler(Looper.getMainLooper());
                        }
                        appLovinHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                bannerShowListener.onBannerClick();
                            }
                        });
                    }
                }
            });
            // The container is emptied first so only this banner remains. The impression is
            // reported right after the view is added, since adDisplayed only logs.
            adContainer.removeAllViews();
            adContainer.addView(adView);
            if (bannerShowListener != null) {
                if (appLovinHandler == null) {
                    appLovinHandler = new Handler(Looper.getMainLooper());
                }
                appLovinHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        bannerShowListener.onBannerImpression();
                    }
                });
            }
        } else {
            // No cached view for adId: the error goes straight to the listener, without posting.
            errorLog(bannerId, "banner show error,callback error");
            if (bannerShowListener != null) {
                bannerShowListener.onBannerError(-1, "third source error");
            }
        }
    }

    // Interstitial
    @Override
    public void showInterstitialAd(Context context, final InterstitialAd interstitialAd, final OnInterstitialShowListener showListener) {
        final String adId = interstitialAd.getAdId();
        final String placementId = interstitialAd.getPlacementId();
        final AppLovinAd appLovinAd = getAppLovinInterstitial(adId);
        // No cached ad: the gate is reset so a new load can run, and the error is reported.
        if (appLovinAd == null) {
            isInterstitialLimit = false;
            if (showListener != null) {
                showListener.onInterstitialError(-1, "third params error");
            }
            clearShowedAppLovinInterstitial(adId);
            return;
        }
        // A new dialog is created per show, with listeners attached before showAndRender below.
        final AppLovinInterstitialAdDialog interstitialAdDialog = AppLovinInterstitialAd.create(
                AppLovinSdk.getInstance(getContext()), getContext());
        interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                errorLog(placementId, "interstitial adDisplayed");
                if (showListener != null) {
                    if (appLovinHandler == null) {
                        appLovinHandler = new Handler(Looper.getMainLooper());
                    }
                    appLovinHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showListener.onInterstitialImpression();
                        }
                    });
                }
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                errorLog(placementId, "interstitial onInterstitialDismissed");
                // Hiding ends the cycle: the gate reopens, close is posted and the cache entry is
                // removed so the same ad cannot be shown twice.
                isInterstitialLimit = false;
                if (showListener != null) {
                    if (appLovinHandler == null) {
                        appLovinHandler = new Handler(Looper.getMainLooper());
                    }
                    appLovinHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showListener.onInterstitialClose();
                        }
                    });
                }
                clearShowedAppLovinInterstitial(adId);
            }
        });
        interstitialAdDialog.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                errorLog(placementId, "interstitial adClicked");
                if (showListener != null) {
                    if (appLovinHandler == null) {
                        appLovinHandler = new Handler(Looper.getMainLooper());
                    }
                    appLovinHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showListener.onInterstitialClick();
                        }
                    });
                }
            }
        });
        errorLog(placementId, "interstitial show start");
        // Renders the cached ad object, not a freshly loaded one.
        interstitialAdDialog.showAndRender(appLovinAd);
    }


    @Override
    public void showRewardedVideo(Context context, RewardedVideoAd rewardedVideoAd, final OnAdapterVideoShowListener rewardVideoShowListener) {
        final String adId = rewardedVideoAd.getAdId();
        final String placementId = rewardedVideoAd.getPlacementId();
        final AppLovinIncentivizedInterstitial incentivizedInterstitial = rewardedAds.get(adId);
        // Shows only a cached ad that AppLovin reports ready; otherwise the else branch resets
        // state and reports an error.
        if (incentivizedInterstitial != null && incentivizedInterstitial.isAdReadyToDisplay()) {
            errorLog(placementId, "reward show start");
            incentivizedInterstitial.show(context, new AppLovinAdRewardListener() {
                @Override
                public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {
                    errorLog(placementId, "reward userOverQuota");
                }

                @Override
                public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {
                    errorLog(placementId, "reward userRewardRejected");
                }

                @Override
                public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {
                    errorLog(placementId, "reward  onRewarded");
                    // The reward is delivered with the placement id; the amount comes from
                    // AppLovin's response map.
                    deliveryRewardRewarded(map, rewardVideoShowListener, placementId);
                }

                @Override
                public void validationRequestFailed(AppLovinAd appLovinAd, int responseCode) {
                    errorLog(placementId, "reward validationRequestFailed code:" + responseCode);
                    // A failed validation resets the rewarded gate and reports the code; the
                    // cached ad stays until the ad is hidden.
                    deliveryRewardError(responseCode, rewardVideoShowListener);
                }
            }, new AppLovinAdVideoPlaybackListener() {
                @Override
                public void videoPlaybackBegan(AppLovinAd appLovinAd) {
                    errorLog(placementId, "reward  onRewardedVideoAdOpened");
                    deliveryRewardStart(rewardVideoShowListener);
                }

                @Override
                public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched) {
                    errorLog(placementId, "reward videoPlaybackEnded");
                    deliveryRewardFinish(rewardVideoShowListener);
                }
            }, new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd appLovinAd) {
                    errorLog(placementId, "reward adDisplayed");
                }

                @Override
                public void adHidden(AppLovinAd appLovinAd) {
                    errorLog(placementId, "reward  onRewardedVideoAdClosed");
                    // Closing resets the gate and drops the cached ad for adId.
                    deliveryRewardClose(rewardVideoShowListener, adId);
                }
            }, new AppLovinAdClickListener() {
                @Override
                public void adClicked(AppLovinAd appLovinAd) {
                    errorLog(placementId, "reward adClicked");
                    deliveryRewardClick(rewardVideoShowListener);
                }
            });
        } else {
            errorLog(placementId, "reward show error,callback error");
            // The failed show is handled like a failed load: gate reset, placement unavailable,
            // error -1 and cache entry removed.
            isRewardedLimit = false;
            if (availableListener != null) {
                availableListener.onVideoPlacementAvailableListener(placementId, false);
            }
            if (rewardVideoShowListener != null) {
                rewardVideoShowListener.onVideoError(-1, "third source error");
            }
            clearShowedReward(adId);
        }
    }

    @Override
    public String getMediationSDKVersion() {
        // AppLovin SDK version, unlike getAdapterVersion, which reports this adapter's.
        return AppLovinSdk.VERSION;
    }

    @Override
    public void destroyBannerAd(BannerAd bannerAd) {
        errorLog("banner destroyBannerAd");
        String adId = bannerAd.getAdId();
        // The view is destroyed if present, and the map entry is removed either way.
        AppLovinAdView adView = getAppLovinBannerView(adId);
        if (adView != null) {
            adView.destroy();
        }
        removeAppLovinBannerView(adId);
    }

    private AppLovinAdView getAppLovinBannerView(String adId) {
        AppLovinAdView bannerView = null;
        // Empty or unknown ids give null, which callers treat as nothing loaded.
        if (!TextUtils.isEmpty(adId) && bannerViews.containsKey(adId)) {
            bannerView = bannerViews.get(adId);
        }
        return bannerView;
    }

    private void removeAppLovinBannerView(String adId) {
        // Empty ids are ignored, matching saveAppLovinBannerViewByAdId, which never stores them.
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        bannerViews.remove(adId);
    }

    /**
     * @desc 缓存成功广告对象
     */
    private void saveAppLovinBannerViewByAdId(String adId, AppLovinAdView adView) {
        // A banner with an empty id is not cached, so showBannerAd cannot find it later.
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        bannerViews.put(adId, adView);
    }

    // Interstitial
    private AppLovinAd getAppLovinInterstitial(String adId) {
        AppLovinAd interstitialAd = null;
        // Empty or unknown ids give null, which isInterstitialAvailable and showInterstitialAd
        // treat as unavailable.
        if (!TextUtils.isEmpty(adId) && interstitialAds.containsKey(adId)) {
            interstitialAd = interstitialAds.get(adId);
        }
        return interstitialAd;
    }


    private void deliveryRewardRewarded(Map<String, String> map, final OnAdapterVideoShowListener rewardVideoShowListener, String ids) {
        if (rewardVideoShowListener != null) {
            // Defaults to "0". With map {"amount":"10"} the listener gets "10"; if map is null the
            // exception is caught and "0" is sent.
            String currencyType = "0";
            try {
                if (map.containsKey("amount")) {
                    currencyType = map.get("amount");
                }
            }catch (Exception e){

            }
            rewardVideoShowListener.onVideoRewarded(currencyType, ids);
        }
    }

    private void deliveryRewardError(final int i, final OnAdapterVideoShowListener rewardVideoShowListener) {
        // Any reward error reopens rewarded loading before the error is reported.
        isRewardedLimit = false;
        if (rewardVideoShowListener != null) {
            rewardVideoShowListener.onVideoError(i, "applovin reward show error");
        }
    }

    private void deliveryRewardFinish(final OnAdapterVideoShowListener rewardVideoShowListener) {
        if (rewardVideoShowListener != null) {
            rewardVideoShowListener.onVideoFinish();
        }
    }

    private void deliveryRewardStart(final OnAdapterVideoShowListener rewardVideoShowListener) {
        if (rewardVideoShowListener != null) {
            rewardVideoShowListener.onVideoStart();
        }
    }

    private void deliveryRewardClick(final OnAdapterVideoShowListener rewardVideoShowListener) {
        if (rewardVideoShowListener != null) {
            rewardVideoShowListener.onVideoClick();
        }
    }

    private void deliveryRewardClose(final OnAdapterVideoShowListener rewardVideoShowListener, String adId) {
        // The gate is reset before onVideoClose, so the listener can start a new load from that
        // callback.
        isRewardedLimit = false;
        if (rewardVideoShowListener != null) {
            rewardVideoShowListener.onVideoClose();
        }
        clearShowedReward(adId);
    }

    private void clearShowedReward(String adId) {
        // Empty ids are ignored; removing an unknown id does nothing.
        if (!TextUtils.isEmpty(adId)) {
            rewardedAds.remove(adId);
        }
    }

    private void clearShowedAppLovinInterstitial(String adId) {
        // Empty ids are ignored; removing an unknown id does nothing.
        if (!TextUtils.isEmpty(adId)) {
            interstitialAds.remove(adId);
        }
    }
}
