/*
 * Singleton implementation of the ad SDK facade that routes every call to managers keyed by
 * placement id. initSdk builds a MainContext from the token, app key and device data, then starts
 * it and sets up Firebase, remote config, device info, a persisted device id and a network
 * listener. Show and readiness calls first map the caller's placement id to a real id through
 * RCConfigManager. They then pick a source in a fixed priority: special offline, offline, the
 * bidding winner, third-party special mediation, and finally MediationManager. Calls that need
 * mainContext do nothing until initSdk has created it.
 */
package com.talvirio.sdk;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.talvirio.sdk.ads.MainContext;
import com.talvirio.sdk.ads.bidding.NoxBiddingManager;
import com.talvirio.sdk.ads.bidding.cache.BidInfo;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.NoxAd;
import com.talvirio.sdk.ads.listener.OnAdClickOpenListener;
import com.talvirio.sdk.ads.listener.OnAudioShowListener;
import com.talvirio.sdk.ads.offline.OfflineAdManager;
import com.talvirio.sdk.ads.offline.SpecialOfflineManager;
import com.talvirio.sdk.cache.AdCacheManager;
import com.talvirio.sdk.cache.MediationManager;
import com.talvirio.sdk.cache.NoxAdDispatcher;
import com.talvirio.sdk.cache.WaitListenerRegistry;
import com.talvirio.sdk.util.AdClickHandler;
import com.talvirio.sdk.util.BackgroundExecutor;
import com.talvirio.sdk.util.ConnectionChecker;
import com.talvirio.sdk.util.ErrorLogger;
import com.talvirio.sdk.logging.Logger;
import com.talvirio.sdk.util.NetworkStateListener;
import com.talvirio.sdk.util.DebugLog;
import com.talvirio.sdk.entity.KSAppEntity;
import com.talvirio.sdk.export.listener.OnBannerShowListener;
import com.talvirio.sdk.export.listener.OnInitListener;
import com.talvirio.sdk.export.listener.OnInterstitialShowListener;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.export.listener.OnRewardedVideoShowListener;
import com.talvirio.sdk.export.listener.OnWaitListener;
import com.talvirio.sdk.log.ActionLogManager;
import com.talvirio.sdk.log.BidLogReporter;
import com.talvirio.sdk.other.FirebaseLog;
import com.talvirio.sdk.rcconfig.RCConfigManager;
import com.talvirio.sdk.rcconfig.ThirdSpecialMediationManager;
import com.talvirio.sdk.salog.EventLogger;
import com.talvirio.sdk.setting.SdkConstants;
import com.talvirio.sdk.setting.api.ApiUrls;
import com.talvirio.sdk.startup.main.MainContextInitializer;
import com.talvirio.sdk.utils.DeviceInfoUtils;
import com.talvirio.sdk.utils.PidStore;
import com.talvirio.sdk.utils.SdkStartupHelper;
import com.talvirio.sdk.utils.SpUtils;
import com.ralrilor.utils.viewer.ViewerManager;
import com.ralrilor.utils.viewer.ads.adinfo.AdInfo;

import java.util.concurrent.ExecutionException;

public class AdSdkImpl implements AdSdk {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a half-constructed object.
     */
    public static volatile AdSdk instance;
    /**
     * Null until createMainContext runs inside initSdk; listener, callback and context setters
     * check for null and return silently before that.
     */
    public MainContext mainContext;
    public Context context;
    /**
     * Set by stop() and never cleared here, so after stop getInstance no longer forwards new
     * contexts to mainContext.
     */
    public boolean stopped = false;
    /**
     * Init state: 1003 before any attempt, 1004 while initSdk runs, 1005 when rejected for not
     * being on the main thread, and 0 once the main context exists. initSdk treats 1005 like 1003,
     * so a later call from the main thread retries.
     */
    public volatile int initStatus = 1003;
    /**
     * Copied into the MainContext when it is created; no method here reassigns it, so every
     * MainContext starts with this value.
     */
    public String geo = "KR";

    /**
     * Last status reported by the network listener; starting at 0 means the first report of 1
     * counts as a reconnect and flushes offline work.
     */
    public int connectStatus = 0;

    /**
     * The context stored here is the one every init step uses (MainContext, shared preferences,
     * Firebase, network listener).
     */
    public AdSdkImpl(Context context) {
        this.context = context;
    }

    /**
     * Only the first caller's context is stored in the field. Later contexts are forwarded to
     * mainContext instead, as an application context when the argument is an Application and as a
     * plain context otherwise. Before init, or after stop, that forwarding does nothing.
     */
    public static AdSdk getInstance(Context context) {
        if (instance == null) {
            synchronized (AdSdkImpl.class) {
                if (instance == null) {
                    instance = new AdSdkImpl(context);
                }
            }
        }

        if (instance != null && !instance.isStopped()) {
            if (context instanceof Application) {
                instance.setApplicationContext(context);
            } else {
                instance.setContext(context);
            }
        }

        return instance;
    }

    @Override
    public String getVersion() {
        // Kept in step with getVersionCode, which returns the same version as the integer 4170.
        return "4.1.7.0";
    }

    @Override
    public void setContext(Context context) {
        if (mainContext != null) {
            mainContext.setContext(context);
        }
    }

    /**
     * Fills the app entity from the token, app key, app name, package name and MAC, wraps it in a
     * new MainContext, and starts the advertising-id lookup. initStatus becomes 0 before that
     * lookup finishes and before the rest of initSdk runs, so the gaid may still be unset when
     * isInitialized already returns true.
     */
    public final void createMainContext(Context context, String token, String appKey) {
        Logger.debug("NoxmobiAds", Thread.currentThread().getName());
        KSAppEntity ksAppEntity = new KSAppEntity();
        ksAppEntity.setPlatform("android");
        ksAppEntity.setToken(token);
        ksAppEntity.setAppkey(appKey);
        ksAppEntity.setAppName(AdClickHandler.getAppName(context));
        ksAppEntity.setPackageName(AdClickHandler.getPackageName(context));
        ksAppEntity.setMac(DeviceInfoUtils.getMac(context));

        mainContext = new MainContext(context, ksAppEntity);
        mainContext.setGeo(geo);
        try {
            fetchGaid(mainContext,context);
            Logger.info("NoxmobiConcreteSdk", "setGeo------->" + geo);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        // This is the only place initStatus reaches 0, so a successful initSdk depends on this
        // method having run.
        this.initStatus = 0;
    }

    /**
     * 获取Gaid
     *
     * @param mainContext   上下文
     */
    public final void fetchGaid(MainContext mainContext, Context context) throws ExecutionException, InterruptedException {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Logger.info("NoxmobiAds", Thread.currentThread().getName());
                String gaid = DeviceInfoUtils.getGaid(context);
                mainContext.getAppInfo().setGaid(gaid);
                String status = "gaid:"+ gaid;
            }
        };
        BackgroundExecutor.getThreadPoolExecutor().submit(runnable);
    }

    @Override
    public void reportAdShow(NoxAd ad) {
        if (ad == null || TextUtils.isEmpty(ad.getPlacementId())) {
            return;
        }

        String placementId = ad.getPlacementId();
        if (AdPlacementManager.getInstance().getPlacement(placementId).getAdType().intValue() == 2) {
            String adId = ad.getAdId();
            if (TextUtils.isEmpty(adId)) {
                return;
            }
            boolean showed = AdPlacementManager.getInstance().getNativeShowedState(adId);
            if (showed) {
                return;
            }
            AdPlacementManager.getInstance().changeNativeSourceShowedState(adId, true);
        }
        ActionLogManager.getInstance().reportAction(2001, ad);
        EventLogger.getInstance().logShow(placementId);
    }

    @Override
    public void reportAdClick(NoxAd ad, OnAdClickOpenListener listener) {
        if (ad == null || TextUtils.isEmpty(ad.getPlacementId())) {
            return;
        }

        ActionLogManager.getInstance().reportAction(2002, ad);
        EventLogger.getInstance().logClick(ad.getPlacementId());
    }

    @Override
    public void checkPlacementAdType(String placementId) {
        readPlacementAdType(placementId);
    }

    @Override
    public void showAudio(String placementId, OnAudioShowListener listener) {
        MediationManager.getInstance().showAudio(placementId, listener);
    }

    @Override
    public void registerBannerListener(String placementId, OnBannerShowListener listener) {
        // Registration is dropped, not queued, when called before initSdk has created the main
        // context.
        if (mainContext == null) {
            return;
        }
        mainContext.registerBannerShowListener(placementId, listener);
    }

    @Override
    public void showInterstitial2(String placementId, final OnInterstitialShowListener interstitialListener) {
        final String realPlacementId = RCConfigManager.getInstance().getRealSSPPlacementId(placementId);
        if (SpecialOfflineManager.getInstance().checkAvailableFlag(realPlacementId)) {
            SpecialOfflineManager.getInstance().showInterstitialAd(realPlacementId, interstitialListener);
        } else if (OfflineAdManager.getInstance().isMarkedReady(realPlacementId)) {
            OfflineAdManager.getInstance().showOfflineInterstitial(realPlacementId, interstitialListener);
        } else {
            // Wraps the caller's listener to add bid logging before forwarding each callback.
            // Clicks are logged with event type 3 and impressions with type 2, both only when bid
            // logging is enabled in remote config. Close and error pass straight through, and a
            // null caller listener is tolerated everywhere.
            OnInterstitialShowListener listenerWrapper = new OnInterstitialShowListener() {
                @Override
                public void onInterstitialClick() {
                    if (RCConfigManager.getInstance().isBidLogEnable()) {
                        BidInfo bidInfo = NoxBiddingManager.getInstance().getBidResult(realPlacementId);
                        bidInfo.setEventType(3);
                        FirebaseLog.getInstance().trackBidEvent(bidInfo);
                        BidLogReporter.getInstance().report(bidInfo);
                    }

                    if (interstitialListener != null) {
                        interstitialListener.onInterstitialClick();
                    }
                }

                @Override
                public void onInterstitialClose() {
                    if (interstitialListener != null) {
                        interstitialListener.onInterstitialClose();
                    }
                }

                @Override
                public void onInterstitialError(int errorCode, String errorMessage) {
                    if (interstitialListener != null) {
                        interstitialListener.onInterstitialError(errorCode, errorMessage);
                    }
                }

                @Override
                public void onInterstitialImpression() {
                    if (RCConfigManager.getInstance().isBidLogEnable()) {
                        BidInfo bidInfo = NoxBiddingManager.getInstance().getBidResult(realPlacementId);

                        try {
                            // Attaches the package name of the ad now on screen when the viewer
                            // reports one; any exception is swallowed so the impression is still
                            // logged and forwarded.
                            com.ralrilor.utils.viewer.ads.adinfo.AdInfo adInfo = ViewerManager.getShowingAdInfo();
                            if (adInfo != null) {
                                bidInfo.setPkgName(adInfo.getPkgName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        bidInfo.setEventType(2);
                        FirebaseLog.getInstance().trackBidEvent(bidInfo);
                        BidLogReporter.getInstance().report(bidInfo);
                    }

                    if (interstitialListener != null) {
                        interstitialListener.onInterstitialImpression();
                    }
                }
            };

            // A non-empty winner picks the path. "NoxmobiDsp" goes to the bidding manager,
            // "Noxmobi" to MediationManager, and any other name to third-party special mediation.
            // With no winner, third-party special mediation is used only when the placement is on
            // that branch and has an ad; otherwise MediationManager is used.
            String winningSource = NoxBiddingManager.getInstance().getWinningSource(realPlacementId);
            if (!TextUtils.isEmpty(winningSource)) {
                if ("NoxmobiDsp".equals(winningSource)) {
                    NoxBiddingManager.getInstance().showBidInterstitial(realPlacementId, listenerWrapper);
                } else if ("Noxmobi".equals(winningSource)) {
                    MediationManager.getInstance().showInterstitial(realPlacementId, listenerWrapper);
                } else {
                    ThirdSpecialMediationManager.getInstance().showInterstitial(realPlacementId, listenerWrapper);
                }
            } else {
                if (ThirdSpecialMediationManager.getInstance().isThirdSpecialMediationBranch(realPlacementId)
                        && ThirdSpecialMediationManager.getInstance().hasAvailableAd(realPlacementId)) {
                    ThirdSpecialMediationManager.getInstance().showInterstitial(realPlacementId, listenerWrapper);
                } else {
                    MediationManager.getInstance().showInterstitial(realPlacementId, listenerWrapper);
                }
            }
        }

    }

    @Override
    public void registerNativeListener(String placementId, OnNativeShowListener listener) {
        if (mainContext == null) {
            return;
        }
        mainContext.registerTemplateNativeListener(placementId, listener);
    }

    @Override
    public void showRewardedVideo(String placementId, OnRewardedVideoShowListener videoShowListener) {
        String realPlacementId = RCConfigManager.getInstance().getRealSSPPlacementId(placementId);
        if (SpecialOfflineManager.getInstance().checkAvailableFlag(realPlacementId)) {
            SpecialOfflineManager.getInstance().showRewardedVideoAd(realPlacementId, videoShowListener);
        } else {
            String winningSource = NoxBiddingManager.getInstance().getWinningSource(realPlacementId);
            if (!TextUtils.isEmpty(winningSource) && !"NoxmobiDsp".equals(winningSource)) {
                if ("Noxmobi".equals(winningSource)) {
                    MediationManager.getInstance().showRewardedVideo(realPlacementId, videoShowListener);
                } else {
                    ThirdSpecialMediationManager.getInstance().showRewardedVideoAd(realPlacementId, videoShowListener);
                }
            } else {
                if (ThirdSpecialMediationManager.getInstance().isThirdSpecialMediationBranch(realPlacementId)
                        && ThirdSpecialMediationManager.getInstance().hasAvailableAd(realPlacementId)) {
                    ThirdSpecialMediationManager.getInstance().showRewardedVideoAd(realPlacementId, videoShowListener);
                } else {
                    MediationManager.getInstance().showRewardedVideo(realPlacementId, videoShowListener);
                }
            }
        }
    }

    @Override
    public void requestWaitAd(String placementId, OnWaitListener listener) {
        // Keyed by the mapped real id, which is why cancelWaitAd maps the id the same way before
        // removing.
        String realSSPPlacementId = RCConfigManager.getInstance().getRealSSPPlacementId(placementId);
        WaitListenerRegistry.getInstance().addListener(realSSPPlacementId, listener);
    }

    @Override
    public void init2(String token, String appKey) {
        initSdk(token, appKey, null);
    }

    /**
     * Reports success at once if already initialized, and failure with "init is running" while
     * another attempt is in progress. Otherwise it marks the attempt as running and insists on the
     * main thread. For example, a first call from a worker thread leaves status 1005, reports
     * failure and logs an error; a retry on the main thread then runs the full sequence.
     */
    public void initSdk(String token, String appKey, OnInitListener onInitListener) {
        if (initStatus == 0) {
            if (onInitListener != null) {
                onInitListener.onSuccessful();
            }
            return;
        } else if (initStatus == 1004) {
            if (onInitListener != null) {
                onInitListener.onFailed(-1, "init is running");
            }
            return;
        }

        initStatus = 1004;

        // The check runs after the status is set to 1004, so a rejected call must overwrite it
        // with 1005 or every later call would be refused as still running.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            initStatus = 1005;
            if (onInitListener != null) {
                onInitListener.onFailed(-1, "init is running");
            }
            ErrorLogger.report("You must call init on Main Thread!");
            return;
        }
        // createMainContext must come first because startMainContext and several later steps use
        // mainContext. The remaining steps run synchronously on the main thread before the success
        // callback.
        createMainContext(context, token, appKey);
        startMainContext();
        initFirebaseAndConfig();
        saveFirstLaunchTime();
        initDeviceInfo();
        initDeviceId();
        initNetworkListener();
        SdkStartupHelper.init(context);
        //拉取rta配置
        RCConfigManager.getInstance().getRTAConfig();
        if (onInitListener != null) {
            onInitListener.onSuccessful();
        }
    }

    @Override
    public void setTestEnvironment(boolean isTest) {
        // Only overwrites the static config and action-log URLs; passing false leaves whatever
        // URLs are currently set.
        if (isTest) {
            ApiUrls.CONFIG_URL = "POST:http://ssp.mediation.example/ssp/ws/sdk/ad/config/info";
            ApiUrls.actionLogUrl = "POST:http://ssp.mediation.example/ssp/ws/sdk/mediation/action/log/v1_3";
        }
    }

    @Override
    public void setRewardedCallbackSupport(boolean enable, String callbackURL) {
        if (mainContext == null) {
            return;
        }
        mainContext.getRewardedContext().setCallbackSupport(enable, callbackURL);
    }

    @Override
    public void stop() {
        // Besides blocking future context forwarding in getInstance, it tells an existing
        // MainContext to stop accepting context updates.
        stopped = true;
        if (mainContext != null) {
            mainContext.stopSetContext();
        }
    }

    @Override
    public void release() {

    }

    @Override
    public void setApplicationContext(Context context) {
        if (mainContext != null) {
            mainContext.setApplicationContext(context);
        }
    }

    @Override
    public void reportAdClick(NoxAd noxmobiAd) {
        // Same logging as the two-argument form; the listener argument is not used by that method.
        reportAdClick(noxmobiAd, null);
    }

    @Override
    public void stopAudio(String placementId) {
        NoxAdDispatcher.getInstance().resumeAudioAd(placementId);
    }

    @Override
    public boolean isInitialized() {
        if (mainContext == null) {
            return false;
        }
        return initStatus == 0;
    }

    @Override
    public boolean isAdReady(String placementId) {
        String realPlacementId = RCConfigManager.getInstance().getRealSSPPlacementId(placementId);

        OfflineAdManager.getInstance().resetReadyStatus(realPlacementId);

        if (NoxBiddingManager.getInstance().isDspReady(realPlacementId)) {
            DebugLog.info("[Bidding] has available true,dsp or max already cached.");
            return true;
        }

        boolean isAvailableAd;
        // With fetch-all on, either mediation source counts; otherwise only the source matching
        // the placement's branch is asked.
        if (RCConfigManager.getInstance().isFetchAll(realPlacementId)) {
            isAvailableAd = ThirdSpecialMediationManager.getInstance().hasAvailableAd(realPlacementId) || MediationManager.getInstance().isAdReady(realPlacementId);
        } else {
            if (ThirdSpecialMediationManager.getInstance().isThirdSpecialMediationBranch(realPlacementId)) {
                isAvailableAd = ThirdSpecialMediationManager.getInstance().hasAvailableAd(realPlacementId);
            } else {
                isAvailableAd = MediationManager.getInstance().isAdReady(realPlacementId);
            }
        }
        // Offline sources are checked last and only if no online source has an ad;
        // OfflineAdManager.isReady is the call that can set the mark cleared above.
        if (!isAvailableAd) {
            isAvailableAd = SpecialOfflineManager.getInstance().hasAvailableAd(realPlacementId);
        }

        if (!isAvailableAd) {
            isAvailableAd = OfflineAdManager.getInstance().isReady(realPlacementId);
        }
        return isAvailableAd;
    }

    @Override
    public int getVersionCode() {
        return 4170;
    }

    @Override
    public void removeBannerListener(String placementId) {
        if (mainContext == null) {
            return;
        }
        mainContext.removeBannerShowListener(placementId);
    }

    @Override
    public void cancelAudio(String placementId) {
        NoxAdDispatcher.getInstance().pauseAudioAd(placementId);
    }

    @Override
    public void releaseCache(String placementId) {
        // Receives the caller's placement id unmapped, unlike the show and readiness calls.
        AdCacheManager.getInstance().clearNativeAdsByPrefix(placementId);
    }

    @Override
    public boolean isStopped() {
        return stopped;
    }

    /**
     * 初始化 Firebase
     */
    public final void initFirebaseAndConfig() {
        FirebaseLog.getInstance().init(context);
        RCConfigManager.getInstance().init(context);
    }

    @Override
    public void cancelWaitAd(String placementId) {
        String realSSPPlacementId = RCConfigManager.getInstance().getRealSSPPlacementId(placementId);
        WaitListenerRegistry.getInstance().removeListener(realSSPPlacementId);
    }

    /**
     * 初始化网络状态监听
     */
    public final void initNetworkListener() {
        SdkLimitManager.getInstance().setContext(context);
        String debugMode = "DebugMode : " + Noxmobi.getInstance().getNoxmobiOptions().isDebug();
        String testMode = "TestMode : " + Noxmobi.getInstance().getNoxmobiOptions().isTestMode();
        ConnectionChecker.registerListener(context, new NetworkStateListener() {
            @Override
            public void onNetworkStateChanged(int status) {

                DebugLog.info("NoxmobiConcreteSdkconnect change listener status:" + status);

                // status 1 means connected; on reconnect flush offline work
                if (status == 1 && connectStatus != 1) {
                    OfflineAdManager.getInstance().postbackPendingTrackings();
                    OfflineAdManager.getInstance().reloadExpiredAds();
                }

                // Updated after the check so each callback compares with the previous one. For
                // example, statuses 1, 1, 0, 1 flush on the first and fourth reports only.
                connectStatus = status;
            }
        });

    }

    @Override
    public void removeNativeListener(String placementId) {
        if (mainContext == null) {
            return;
        }
        mainContext.removeTemplateNativeListener(placementId);
    }

    /**
     * Writes the current time only when no value is stored, so the first launch time survives
     * later inits. The single-thread executor runs these writes one at a time, in order.
     */
    public final void saveFirstLaunchTime() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String time = SpUtils.getString(context, SdkConstants.FIRST_LAUNCH_TIME_KEY, "");
                if (TextUtils.isEmpty(time)) {
                    long tempTime = System.currentTimeMillis();
                    SpUtils.putString(context, SdkConstants.FIRST_LAUNCH_TIME_KEY, "" + tempTime);
                }

            }
        };
        BackgroundExecutor.getSingleThreadExecutor().submit(runnable);
    }

    public void readPlacementAdType(String placementId) {
        String realSSPPlacementId = RCConfigManager.getInstance().getRealSSPPlacementId(placementId);
        int adType = AdPlacementManager.getInstance().getPlacement(realSSPPlacementId).getAdType().intValue();
    }

    public final void initDeviceInfo() {
        DeviceInfoUtils.init(context);
    }

    /**
     * Generated once and persisted, so the same id is reused across launches until preferences are
     * cleared. It is handed to PidStore on every init, whether new or loaded.
     */
    public final void initDeviceId() {
        String deviceId = SpUtils.getString(context, SdkConstants.DEVICE_ID_KEY, "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceInfoUtils.generateDeviceId();
            SpUtils.putString(context, SdkConstants.DEVICE_ID_KEY, deviceId);
        }

        PidStore.savePid(deviceId);
    }

    /**
     * Needs the MainContext built by createMainContext, so it must run after it, as initSdk does.
     */
    public final void startMainContext() {
        MainContextInitializer
                .create(mainContext)
                .init();
    }
}
