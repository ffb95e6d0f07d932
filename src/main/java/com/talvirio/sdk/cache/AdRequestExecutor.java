/*
 * Runs one ad-load attempt for a single ad unit of a placement and, when the attempt yields an ad,
 * registers it with AdPlacementManager and stores it through AdCacheManager. executeRequest
 * records the start time, timeout, load mode and position, checks the per-source limit, and then
 * dispatches on the placement's ad type to a per-format loader. That loader calls an adapter or
 * AdapterInvokeProxy with an anonymous callback. Each callback clears the timeout, honours
 * cancel() by marking the executor stopped, logs timing and outcome to FirebaseLog and WorkLog,
 * and compares the primary or fallback cache count with the CrazyCacheConfig sizes before caching.
 * The caller hears back through ExecutorListener: onFinish after an ad is cached, and onStart on
 * failure, missing input, a reached limit or an empty result.
 */
package com.talvirio.sdk.cache;

import android.text.TextUtils;

import com.talvirio.sdk.SdkLimitManager;
import com.talvirio.sdk.ads.MainContext;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.configration.AdUnitManager;
import com.talvirio.sdk.ads.entity.AppOpenAd;
import com.talvirio.sdk.ads.entity.AudioAd;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.listener.OnAudioLoadListener;
import com.talvirio.sdk.ads.listener.OnBannerAdListener;
import com.talvirio.sdk.ads.listener.OnInterstitialLoadListener;
import com.talvirio.sdk.ads.listener.OnNativeTemplateStateListener;
import com.talvirio.sdk.ads.listener.OnRewardedVideoLoadListener;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.ads.mediation.AdapterInvokeProxy;
import com.talvirio.sdk.ads.mediation.OnNativeLoadListener;
import com.talvirio.sdk.ads.openads.listener.OnAppOpenAdsLoadListener;
import com.talvirio.sdk.util.ErrorLogger;
import com.talvirio.sdk.logging.Logger2;
import com.talvirio.sdk.util.TimeUtils2;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.crazycache.config.CrazyCacheConfig;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.AdSource;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnBannerShowListener;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.log.mediationlog.MediationActionLog;
import com.talvirio.sdk.other.FirebaseLog;
import com.talvirio.sdk.worklog.WorkLog;

import java.util.List;

/**
 * Holds the state of one request so that a scheduler can poll it through isTimedOut, isStopped and
 * the getters while the adapter callback is still pending. The fields are public and are rewritten
 * by each executeRequest call.
 */
public class AdRequestExecutor {

    /**
     * Set by executeRequest only after the null check, so it still holds the previous unit when
     * the entity or placement argument was null.
     */
    public AdUnitEntity adUnitEntity;
    /**
     * Checked by every load callback. Once it is true, a late result is neither cached nor
     * reported to the listener; the executor is only marked stopped.
     */
    public boolean cancelled = false;
    public long startTime = 0; // request start time, used for the load duration in Firebase logs
    /**
     * Ad unit timeout copied at request start. Each callback resets it to 0, which makes
     * isTimedOut return false once any result has arrived.
     */
    public int timeout = 0;
    public int loadMode = 1; // 1: manual load, 0: background load
    /**
     * Placement of the latest request. The banner click and impression callbacks look up their
     * show listener by this field rather than by the value captured when the load began.
     */
    public String placementId = null;
    /**
     * Set to true when a late result follows cancel() or when the target cache tier is already
     * full. It is never set back to false in the code here.
     */
    public boolean stopped = false;
    public int retryCount = 0;
    /**
     * Slot index from executeRequest. loadAudioAd2 and loadAppOpenAd2 take no position parameter,
     * so their callbacks read this field when caching.
     */
    public int position = 0;

    /**
     * Only raises the flag; an in-flight adapter request is not interrupted, and its callback
     * later sees the flag and stops.
     */
    public void cancel() {
        this.cancelled = true;
    }

    /**
     * Entry point for one load attempt. The placement's ad type picks the loader: 2 native, 3
     * rewarded video, 4 banner or native-in-banner, 5 interstitial, 6 audio, 7 app open. Any other
     * type returns without calling the listener.
     */
    public void executeRequest(int loadMode, MainContext context, AdUnitEntity adUnitEntity, AdSize adSize,
                                      PlacementEntity placementEntity, int position, ExecutorListener listener) {

        // A null placement or unit ends the attempt at once with onStart, before any field is
        // updated.
        if (placementEntity == null || adUnitEntity == null) {
            if (listener != null) {
                listener.onStart();
            }
            return;
        }
        // The fields are written before the limit check. A request blocked by the limit therefore
        // still leaves startTime and a non-zero timeout behind, and isTimedOut can turn true for
        // it later.
        startTime = System.currentTimeMillis();
        timeout = adUnitEntity.getTimeout();
        this.loadMode = loadMode;
        placementId = placementEntity.getPlacementId();
        this.adUnitEntity = adUnitEntity;
        this.position = position;
        // When SdkLimitManager reports the limit reached for this placement and ad source, no
        // adapter is called and the listener gets onStart as if the load had failed.
        if(SdkLimitManager.getInstance().isLimitReached(placementEntity.getPlacementId(),adUnitEntity.getAdSource())) {
            if (listener != null) {
                listener.onStart();
            }
            return;
        }
        switch (placementEntity.getAdType()) {
            // nativeFlag 1 marks a plain native request; handleNativeLoaded caches it with
            // executeNativeAd and the slot position.
            case 2:
                loadNativeWithCache(1, context, adUnitEntity, adSize, placementEntity, position, listener);
                break;
            case 3:
                loadRewardedVideoAd2(context, adUnitEntity, adSize, placementEntity, position, listener);
                break;
            // Banner-type placements go through startLoad, which may still load a native ad when
            // the unit's own type is 2.
            case 4:
                startLoad(context, adUnitEntity, adSize, placementEntity, position, listener);
                break;
            case 5:
                loadInterstitialAd2(context, adUnitEntity, adSize, placementEntity, position, listener);
                break;
            case 6:
                loadAudioAd2(context, adUnitEntity, adSize, placementEntity, listener);
                break;
            case 7:
                loadAppOpenAd2(context, adUnitEntity, adSize, placementEntity, listener);
                break;
        }


    }

    /**
     * Shared failure path for native loads, called from the adapter callback in
     * loadNativeWithCache. It clears the timeout, stops quietly when cancelled, and otherwise
     * reports the error through trackRequestResult.
     */
    public final void onNativeLoadFailed(int code, String message, AdUnitEntity adUnitEntity, String placementId, int nativeFlag, String adSource, String adUnitId, String appId, int totalLoopTime, int loopTime, int cachePoolFlag, int adNum, ExecutorListener listener) {
        Logger2.debug("[AdRequestExecutor]","onNativeLoadFailed  get for position : " + adUnitEntity.getSortPosition());
        // Clearing the timeout first means isTimedOut returns false even if the executor is
        // cancelled and returns early below.
        timeout = 0;

        if (cancelled) {
            setStopped(true);
            return;
        }
        WorkLog.log("[AdRequestExecutor]"+"work for pid:" + placementId + ","+"native load failed，nativeFlag:" + nativeFlag);
        trackRequestResult(code, message, listener, placementId, adSource, adUnitId, appId, totalLoopTime, loopTime, cachePoolFlag, adNum);

    }
    /**
     * Common failure reporting: it notifies the listener with onStart, then logs a waterfall entry
     * with status 0 and the elapsed time, and a request entry with status 0.
     */
    public final void trackRequestResult(int code, String message, ExecutorListener listener, String placementId, String adSource, String adUnitId, String appId, int totalLoopTime, int loopTime, int cachePoolFlag, int adNum) {
        if (listener != null) {
            listener.onStart();
        }
        // The code is prefixed to the text without a separator. For example, code 3 with message
        // "no fill" becomes "3no fill"; a null message becomes "3null".
        message = code + message;

        // Measured from startTime set in executeRequest. Calling this without a prior
        // executeRequest would measure from 0 and log the whole epoch time.
        long loadTime = System.currentTimeMillis() - startTime;
        FirebaseLog.getInstance().trackSDKWaterfallRequest(placementId, adUnitId, appId, 0, message, totalLoopTime,loopTime,cachePoolFlag,adNum,loadTime);
        FirebaseLog.getInstance().trackSDKRequestNew(placementId, adSource, appId, adUnitId, 0, message);
    }

    /**
     * Routes banner-type placements by the unit's own type: type 2 loads a native ad with
     * nativeFlag 2, and any other type loads a banner.
     */
    public void startLoad(MainContext context, AdUnitEntity adUnitEntity, AdSize adSize, PlacementEntity placement, int position, ExecutorListener listener) {
        if (adUnitEntity == null || placement == null) {
            if (listener != null) {
                listener.onStart();
            }
            return;
        }
        // nativeFlag 2 makes handleNativeLoaded store the result through executeNoxAd, the same
        // cache call that banners use, instead of executeNativeAd.
        if (adUnitEntity.getType() == 2) {
            loadNativeWithCache(2, context, adUnitEntity, adSize, placement, position, listener);
        } else {
            loadBannerAd2(context, adUnitEntity, adSize, placement, position, listener);
        }

    }

    /**
     * Loads an app open ad through AdapterInvokeProxy. There is no null check here, so a null
     * placement or unit passed directly (not through executeRequest) throws.
     */
    public final void loadAppOpenAd2(MainContext context, final AdUnitEntity adUnitEntity, final AdSize adSize, final PlacementEntity placement, final ExecutorListener listener) {
        // The unit and placement values are copied into finals so the anonymous callback can use
        // them in its logs after this method has returned.
        final String placementId = placement.getPlacementId();
        final String adUnitId = adUnitEntity.getAdUnitId();
        final String appId = adUnitEntity.getNetworkAppId();
        final String adSource = adUnitEntity.getAdSource();
        final int totalLoopTime = adUnitEntity.getTotalLoopTime();
        final int loopTime = adUnitEntity.getLoopTime();
        final int cachePoolFlag = adUnitEntity.getCachePoolFlag();
        final int adNum = adUnitEntity.getConcurrentNum();

        WorkLog.log("[AdRequestExecutor]"+"work for pid:" + placementId + ","+"appopen ad load start");

        // Both outcomes arrive asynchronously on the listener below; this method returns as soon
        // as the request is handed off.
        AdapterInvokeProxy.getInstance().loadAppOpenAd(context, placement, adUnitEntity, adSize, new OnAppOpenAdsLoadListener() {
            @Override
            public void onAppOpenAdsLoadFailed(int errorCode, String errorMessage) {
                Logger2.debug("[AdRequestExecutor]","loadAppOpenAd load  failed");
                // Resetting the timeout on failure stops isTimedOut from flagging a request that
                // has already answered.
                timeout = 0;
                if (cancelled) {
                    setStopped(true);
                    return;
                }
                WorkLog.log("[AdRequestExecutor]"+"work for pid:" + placementId + ","+"appopen ad load failed,code:" + errorCode + ",message:" + errorMessage);
                trackRequestResult(errorCode, errorMessage, listener, placementId, adSource, adUnitId, appId, totalLoopTime, loopTime, cachePoolFlag, adNum);

            }

            // Success is logged with status 1 and the load time before the cancel check, so a
            // cancelled request still appears as a success in the waterfall log.
            @Override
            public void onAppOpenAdsLoadSuccess(AppOpenAd appOpenAd) {
                long loadTime = System.currentTimeMillis() - startTime;
                FirebaseLog.getInstance().trackSDKWaterfallRequest(placementId, adUnitId, appId, 1, "", totalLoopTime,loopTime,cachePoolFlag,adNum,loadTime);

                Logger2.debug("[AdRequestExecutor]","loadAppOpenAd load  success");
                timeout = 0;
                if (cancelled) {
                    setStopped(true);
                    return;
                }
                // A success callback carrying a null ad is treated like a failure: the listener
                // gets onStart and nothing is cached.
                if (appOpenAd == null) {
                    if (listener != null) {
                        listener.onStart();
                    }
                    return;
                }

                String adId = appOpenAd.getAdId();
                String networkSourceName = appOpenAd.getNetworkSourceName();
                // Missing ids are only reported; loading continues and the ad is still cached
                // under an empty or null id.
                if (TextUtils.isEmpty(adId)) {
                    ErrorLogger.report("adId must not be null,check that if you generate or not!");
                }
                if (TextUtils.isEmpty(networkSourceName)) {
                    ErrorLogger.report("networkSourceName must not be null,check that if you generate or not!");
                }
                // Type 7 matches the placement ad type that executeRequest dispatched on.
                appOpenAd.setAdType(7);
                // Caches unless the tier for the current mode is full. For loadMode 1, with 3
                // primary ads and a high cache size of 3, 3 < 3 is false, so the ad is dropped and
                // the executor stops; with 2 primary ads it is cached. Modes other than 0 or 1
                // pass both clauses and always cache.
                if ((loadMode != 1 || AdCacheManager.getInstance().countPrimaryAds(placementId) < CrazyCacheConfig.getInstance().getHighCacheSize(placementId)) &&
                        (loadMode != 0 || AdCacheManager.getInstance().countFallbackAds(placementId) < CrazyCacheConfig.getInstance().getLowCacheSize(placementId))) {
                    // The ad is registered by its id before being handed to the cache.
                    AdPlacementManager.getInstance().addAppOpenAdPlacementSourceByAdId(adId, appOpenAd);
                    AdCacheManager.getInstance().executeAppOpenAd(adUnitEntity.getCachePoolFlag(), adSize, placement, position, adUnitEntity.getSortPosition(), appOpenAd);
                    WorkLog.log("[AdRequestExecutor]"+"work for pid:" + placementId + ","+"appopen ad load success");

                    if (listener != null) {
                        listener.onFinish();
                    }
                } else {
                    // A full cache stops the executor without calling the listener, so the caller
                    // has to check isStopped.
                    setStopped(true);
                }
            }

        });
    }

    /**
     * Loads a native ad directly through the adapter for the unit's ad source. It first registers
     * a template state listener that forwards click, error and impression events to the show
     * listener that the default MainContext holds for this placement.
     */
    public void loadNativeWithCache(final int nativeFlag, final MainContext context, final AdUnitEntity adUnitEntity, final AdSize adSize, final PlacementEntity placement, final int position, final ExecutorListener listener) {
        Logger2.debug("[AdRequestExecutor]","start native cache load,nativeFlag:" + nativeFlag);

        // The same null guard as executeRequest, needed because startLoad and executeRequest both
        // reach here.
        if (adUnitEntity == null || placement == null) {
            if (listener != null) {
                listener.onStart();
            }
            return;
        }
        final String placementId = placement.getPlacementId();
        final String adSource = adUnitEntity.getAdSource();
        final String adUnitId = adUnitEntity.getAdUnitId();
        final String appId = adUnitEntity.getNetworkAppId();
        final int totalLoopTime = adUnitEntity.getTotalLoopTime();
        final int loopTime = adUnitEntity.getLoopTime();
        final int cachePoolFlag = adUnitEntity.getCachePoolFlag();
        final int adNum = adUnitEntity.getConcurrentNum();
        // The bid request and config session ids are passed only to the mediation action logs,
        // here and on success.
        final String bidRequestId = placement.getBidRequestId();
        final String ssp = placement.getConfigSessionId();
        // If no adapter is available for the source, the else branch below ends the attempt
        // without logging a request.
        final AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(adSource);
        Logger2.debug("[AdRequestExecutor]","adapter name::::" + (adapter == null ? null : adapter.getAdapterName()) + "---source::::" + adSource);
        if (adapter != null) {
            WorkLog.log("[AdRequestExecutor]"+"work for pid:" + placementId + ","+"native load start,nativeFlag:" + nativeFlag);

            // Action 3000 is logged when the request starts, and action 3001 in handleNativeLoaded
            // when it succeeds.
            MediationActionLog.getInstance().mediationActionLog(3000, AdSource.getAdSourceFlag(adSource), placementId, adUnitId, appId, bidRequestId, ssp);
            // Request status -1 is logged at start; handleNativeLoaded later logs 1 for the same
            // unit, while failures go through trackRequestResult with 0.
            FirebaseLog.getInstance().trackSDKRequestNew(placementId, adSource, appId, adUnitId, -1, "");
            // The adapter is initialised for this placement before the state listener is
            // registered and the load starts.
            adapter.initAdapter(placementId, context, adUnitEntity, null);
            Logger2.debug("[AdRequestExecutor]","loadTemplate====" + adapter.getAdapterName() + "---adSource:" + adSource);
            // The listener is registered per placement id before loading, so template events fire
            // even after the load callback has finished.
            adapter.registerNativeStateListener(placementId, new OnNativeTemplateStateListener() {
                @Override
                public void onTemplateClick() {
                    WorkLog.log("[AdRequestExecutor]"+"work for pid:" + placementId + ","+"native click,nativeFlag:" + nativeFlag);

                    // The show listener is fetched at event time, so whichever listener the app
                    // has set for the placement when the event fires receives it.
                    MainContext mainContext = (MainContext) ContextProxy.getDefaultContext();
                    OnNativeShowListener onTemplateNativeListener = mainContext.getTemplateNativeListener(placementId);
                    if (onTemplateNativeListener != null) {
                        onTemplateNativeListener.onTemplateClick();
                    }
                    Logger2.debug("[AdRequestExecutor]","onTemplateClick");
                }

                @Override
                public void onTemplateError(int errorCode, String errorMsg) {
                    WorkLog.log("[AdRequestExecutor]"+"work for pid:" + placementId + ","+"native error,code:" + errorCode + ",message:" + errorMsg+",nativeFlag:" + nativeFlag);
                    MainContext mainContext = (MainContext) ContextProxy.getDefaultContext();
                    OnNativeShowListener onTemplateNativeListener = mainContext.getTemplateNativeListener(placementId);
                    if (onTemplateNativeListener != null) {
                        onTemplateNativeListener.onTemplateError(errorCode, errorMsg);
                    }

                    Logger2.debug("[AdRequestExecutor]","onTemplateError");
                }

                @Override
                public void onTemplateImpression() {

                    WorkLog.log("[AdRequestExecutor]"+"work for pid:" + placementId + ","+"native impression,nativeFlag:" + nativeFlag);
                    // This local listener hides the ExecutorListener parameter of the same name
                    // inside this callback.
                    MainContext mainContext = (MainContext) ContextProxy.getDefaultContext();
                    OnNativeShowListener listener = mainContext.getTemplateNativeListener(placementId);
                    if (listener != null) {
                        listener.onTemplateImpression();
                    }

                    Logger2.debug("[AdRequestExecutor]","onTemplateImpression --- listener : " + listener);
                }
            });

            // The adapter gets the slot position and reports back a list of native ads;
            // handleNativeLoaded uses only the first one.
            adapter.loadAdapterNativeAd(adUnitEntity, adSize, placement, position, new OnNativeLoadListener() {
                @Override
                public void onNativeLoadSuccess(List<NativeAd> nativeAdList) {
                   // The values captured above are passed along so handleNativeLoaded can log and
                   // cache without touching the entity again.
                   handleNativeLoaded(nativeAdList, adUnitEntity, adSource, placementId, adUnitId, appId, bidRequestId, ssp, totalLoopTime,loopTime,cachePoolFlag,adNum, nativeFlag, adSize, placement, position, listener);
                }


                @Override
                public void onNativeLoadFailed(int code, String message) {
                    // Qualified with the outer class because the callback's own method has the
                    // same name.
                    AdRequestExecutor.this.onNativeLoadFailed(code, message, adUnitEntity, placementId, nativeFlag, adSource, adUnitId, appId, totalLoopTime, loopTime, cachePoolFlag, adNum, listener);
                }
            });
        } else {
            // With no adapter, the attempt ends like a failure but writes no Firebase or work log
            // entry.
            Logger2.debug("[AdRequestExecutor]","adapter null get for position : " + adUnitEntity.getSortPosition());
            timeout = 0;

            // A cancelled executor is marked stopped and the listener is skipped, matching the
            // callback paths.
            if (cancelled) {
                setStopped(true);
                return;
            }
            if (listener != null) {
                listener.onStart();
            }
        }

    }

    /**
     * Loads an interstitial through AdapterInvokeProxy; the flow matches loadAppOpenAd2 but with
     * ad type 5 and the explicit position parameter.
     */
    public void loadInterstitialAd2(MainContext context, final AdUnitEntity adUnitEntity, final AdSize adSize, final PlacementEntity placement, final int position, final ExecutorListener listener) {
        final String placementId = placement.getPlacementId();
        final String adUnitId = adUnitEntity.getAdUnitId();
        final String appId = adUnitEntity.getNetworkAppId();
        final String adSource = adUnitEntity.getAdSource();
        final int totalLoopTime = adUnitEntity.getTotalLoopTime();
        final int loopTime = adUnitEntity.getLoopTime();
        final int cachePoolFlag = adUnitEntity.getCachePoolFlag();
        final int adNum = adUnitEntity.getConcurrentNum();

        WorkLog.log("[AdRequestExecutor]"+"work for pid:" + placementId + ","+"interstitial load start");

        // No ad size is passed for interstitials, although the size is still handed to the cache
        // on success.
        AdapterInvokeProxy.getInstance().loadInterstitialAd(context, placement, adUnitEntity, new OnInterstitialLoadListener() {
            @Override
            public void onInterstitialLoadFailed(int errorCode, String errorMessage) {
                Logger2.debug("[AdRequestExecutor]","loadInterstitial load  failed");
                timeout = 0;
                if (cancelled) {
                    setStopped(true);
                    return;
                }
                WorkLog.log("[AdRequestExecutor]"+"work for pid:" + placementId + ","+"interstitial load failed,code:" + errorCode + ",message:" + errorMessage);
                trackRequestResult(errorCode, errorMessage, listener, placementId, adSource, adUnitId, appId, totalLoopTime, loopTime, cachePoolFlag, adNum);
            }

            @Override
            public void onInterstitialLoadSuccess(InterstitialAd interstitialAd) {
                // As for app open ads, the success log is written before the cancel and null
                // checks.
                long loadTime = System.currentTimeMillis() - startTime;
                FirebaseLog.getInstance().trackSDKWaterfallRequest(placementId, adUnitId, appId, 1, "", totalLoopTime,loopTime,cachePoolFlag,adNum,loadTime);

                Logger2.debug("[AdRequestExecutor]","loadInterstitial load  success");
                timeout = 0;

                if (cancelled) {
                    setStopped(true);
                    return;
                }
                // A null ad on success falls back to onStart with nothing cached.
                if (interstitialAd == null) {
                    if (listener != null) {
                        listener.onStart();
                    }
                    return;
                }

                String adId = interstitialAd.getAdId();
                String networkSourceName = interstitialAd.getNetworkSourceName();
                if (TextUtils.isEmpty(adId)) {
                    ErrorLogger.report("adId must not be null,check that if you generate or not!");
                }
                if (TextUtils.isEmpty(networkSourceName)) {
                    ErrorLogger.report("networkSourceName must not be null,check that if you generate or not!");
                }
                // Type 5 matches the interstitial branch in executeRequest.
                interstitialAd.setAdType(5);
                // The same strict less-than test as app open: caching is allowed only while the
                // active tier is below its configured size.
                if ((loadMode != 1 || AdCacheManager.getInstance().countPrimaryAds(placementId) < CrazyCacheConfig.getInstance().getHighCacheSize(placementId)) &&
                        (loadMode != 0 || AdCacheManager.getInstance().countFallbackAds(placementId) < CrazyCacheConfig.getInstance().getLowCacheSize(placementId))) {

                    // Registration by ad id comes before the cache call, so the id is known to the
                    // placement manager once the ad is cached.
                    AdPlacementManager.getInstance().addInterstitialPlacementSourceByAdId(adId, interstitialAd);
                    AdCacheManager.getInstance().executeInterstitialAd(adUnitEntity.getCachePoolFlag(), adSize, placement, position, adUnitEntity.getSortPosition(), interstitialAd);
                    WorkLog.log("[AdRequestExecutor]"+"work for pid:" + placementId + ","+"interstitial load success");

                    if (listener != null) {
                        listener.onFinish();
                    }

                } else {
                    // A full tier stops the executor silently, with neither onStart nor onFinish.
                    setStopped(true);
                }
            }
        });
    }

    /**
     * Loads an audio ad with the same callback handling as interstitials, using ad type 6 and the
     * position field.
     */
    public final void loadAudioAd2(MainContext context, final AdUnitEntity adUnitEntity, final AdSize adSize, final PlacementEntity placement, final ExecutorListener listener) {
        final String placementId = placement.getPlacementId();
        final String adUnitId = adUnitEntity.getAdUnitId();
        final String appId = adUnitEntity.getNetworkAppId();
        final String adSource = adUnitEntity.getAdSource();
        final int totalLoopTime = adUnitEntity.getTotalLoopTime();
        final int loopTime = adUnitEntity.getLoopTime();
        final int cachePoolFlag = adUnitEntity.getCachePoolFlag();
        final int adNum = adUnitEntity.getConcurrentNum();

        // The work log marks the start; only the failure and success callbacks below write further
        // entries.
        WorkLog.log("[AdRequestExecutor]"+"work for pid:" + placementId + ","+"audio ad load start");

        AdapterInvokeProxy.getInstance().loadAudioAd(context, placement, adUnitEntity, adSize, new OnAudioLoadListener() {
            @Override
            public void onLoadFailed(int errorCode, String errorMessage) {
                Logger2.debug("[AdRequestExecutor]","loadAudioAd load  failed");
                timeout = 0;
                if (cancelled) {
                    setStopped(true);
                    return;
                }
                WorkLog.log("[AdRequestExecutor]"+"work for pid:" + placementId + ","+"audio ad load failed,code:" + errorCode + ",message:" + errorMessage);
                trackRequestResult(errorCode, errorMessage, listener, placementId, adSource, adUnitId, appId, totalLoopTime, loopTime, cachePoolFlag, adNum);

            }

            @Override
            public void onLoadSuccess(AudioAd audioAd) {
                // Load time is measured from the startTime field, which a later executeRequest on
                // the same executor would overwrite.
                long loadTime = System.currentTimeMillis() - startTime;
                FirebaseLog.getInstance().trackSDKWaterfallRequest(placementId, adUnitId, appId, 1, "", totalLoopTime,loopTime,cachePoolFlag,adNum,loadTime);

                Logger2.debug("[AdRequestExecutor]","loadAudioAd load  success");
                timeout = 0;
                if (cancelled) {
                    setStopped(true);
                    return;
                }
                // A null ad is reported with onStart, like a failed load.
                if (audioAd == null) {
                    if (listener != null) {
                        listener.onStart();
                    }
                    return;
                }

                String adId = audioAd.getAdId();
                String networkSourceName = audioAd.getNetworkSourceName();
                if (TextUtils.isEmpty(adId)) {
                    ErrorLogger.report("adId must not be null,check that if you generate or not!");
                }
                if (TextUtils.isEmpty(networkSourceName)) {
                    ErrorLogger.report("networkSourceName must not be null,check that if you generate or not!");
                }
                // Type 6 matches the audio branch in executeRequest.
                audioAd.setAdType(6);
                // Checks the cache tier with less-than, the same as for app open and interstitial
                // ads.
                if ((loadMode != 1 || AdCacheManager.getInstance().countPrimaryAds(placementId) < CrazyCacheConfig.getInstance().getHighCacheSize(placementId)) &&
                        (loadMode != 0 || AdCacheManager.getInstance().countFallbackAds(placementId) < CrazyCacheConfig.getInstance().getLowCacheSize(placementId))) {
                    AdPlacementManager.getInstance().addAudioAdPlacementSourceByAdId(adId, audioAd);
                    // The position passed here is the field set by executeRequest, since this
                    // method has no position parameter.
                    AdCacheManager.getInstance().executeAudioAd(adUnitEntity.getCachePoolFlag(), adSize, placement, position, adUnitEntity.getSortPosition(), audioAd);
                    WorkLog.log("[AdRequestExecutor]"+"work for pid:" + placementId + ","+"audio ad load success");

                    if (listener != null) {
                        listener.onFinish();
                    }
                } else {
                    setStopped(true);
                }
            }
        });
    }

    /**
     * Start time in milliseconds from System.currentTimeMillis, as recorded by the last
     * executeRequest that passed the null check.
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * Loads a rewarded video through AdapterInvokeProxy. The only differences from interstitials
     * are type 3 and the cache-full test.
     */
    public void loadRewardedVideoAd2(MainContext context, final AdUnitEntity adUnitEntity, final AdSize adSize, final PlacementEntity placement, final int position, final ExecutorListener listener) {
        final String placementId = placement.getPlacementId();
        final String adUnitId = adUnitEntity.getAdUnitId();
        final String appId = adUnitEntity.getNetworkAppId();
        final String adSource = adUnitEntity.getAdSource();
        final int totalLoopTime = adUnitEntity.getTotalLoopTime();
        final int loopTime = adUnitEntity.getLoopTime();
        final int cachePoolFlag = adUnitEntity.getCachePoolFlag();
        final int adNum = adUnitEntity.getConcurrentNum();

        WorkLog.log("[AdRequestExecutor]"+"work for pid:" + placementId + ","+"reward load start");

        // No ad size is passed to the proxy, but it is kept for the cache call on success.
        AdapterInvokeProxy.getInstance().loadRewardedVideoAd(context, placement, adUnitEntity, new OnRewardedVideoLoadListener() {
            @Override
            public void onLoadFailed(int errorCode, String errorMessage) {

                // The failure path clears the timeout before checking cancellation, like the other
                // formats.
                timeout = 0;
                if (cancelled) {
                    setStopped(true);
                    return;
                }
                WorkLog.log("[AdRequestExecutor]"+"work for pid:" + placementId + ","+"reward load failed,code:" + errorCode + ",message:" + errorMessage);

                trackRequestResult(errorCode, errorMessage, listener, placementId, adSource, adUnitId, appId, totalLoopTime, loopTime, cachePoolFlag, adNum);
            }

            @Override
            public void onLoadSuccess(final RewardedVideoAd rewardedVideoAd) {
                // Success timing is logged before cancellation is checked.
                long loadTime = System.currentTimeMillis() - startTime;
                FirebaseLog.getInstance().trackSDKWaterfallRequest(placementId, adUnitId, appId, 1, "", totalLoopTime,loopTime,cachePoolFlag,adNum,loadTime);

                timeout = 0;
                if (cancelled) {
                    setStopped(true);
                    return;
                }
                // A success callback with no ad counts as a failure for the listener.
                if (rewardedVideoAd == null) {
                    if (listener != null) {
                        listener.onStart();
                    }
                    return;
                }

                String adId = rewardedVideoAd.getAdId();
                String networkSourceName = rewardedVideoAd.getNetworkSourceName();
                if (TextUtils.isEmpty(adId)) {
                    ErrorLogger.report("adId must not be null,check that if you generate or not!");
                }
                if (TextUtils.isEmpty(networkSourceName)) {
                    ErrorLogger.report("networkSourceName must not be null,check that if you generate or not!");
                }
                //加入到缓存
                rewardedVideoAd.setAdType(3);

                // This check uses inequality: the ad is dropped only when the tier count equals
                // the configured size. For example, with a high size of 3 in loadMode 1, counts of
                // 2 or 4 both cache and only 3 stops.
                if ((loadMode != 1 || AdCacheManager.getInstance().countPrimaryAds(placementId) != CrazyCacheConfig.getInstance().getHighCacheSize(placementId)) &&
                        (loadMode != 0 || AdCacheManager.getInstance().countFallbackAds(placementId) != CrazyCacheConfig.getInstance().getLowCacheSize(placementId))) {


                    // Registered through addRewardedVideoPlacementSource, keyed by the ad id read
                    // above.
                    AdPlacementManager.getInstance().addRewardedVideoPlacementSource(adId, rewardedVideoAd);
                    // Cached with the unit's cache pool flag, the slot position and the unit's
                    // sort position.
                    AdCacheManager.getInstance().executeRewardedVideoAd(adUnitEntity.getCachePoolFlag(), adSize, placement, position, adUnitEntity.getSortPosition(), rewardedVideoAd);
                    WorkLog.log("[AdRequestExecutor]"+"work for pid:" + placementId + ","+"reward load success");
                    if (listener != null) {
                        listener.onFinish();
                    }

                } else {
                    // When the tier count equals the size, the executor stops without notifying
                    // the listener.
                    setStopped(true);
                }

            }
        });
    }

    /**
     * Returns the retry counter as stored; nothing shown here changes it.
     */
    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Loads a banner. An adapter must exist for the source, but the load itself goes through
     * AdapterInvokeProxy, whose callback also forwards click and impression events to the app's
     * banner show listener.
     */
    public final void loadBannerAd2(MainContext context, final AdUnitEntity adUnitEntity, final AdSize adSize, PlacementEntity placement, final int position, final ExecutorListener listener) {
        final String adSource = adUnitEntity.getAdSource();
        final String placementId = placement.getPlacementId();
        final String adUnitId = adUnitEntity.getAdUnitId();
        final String appId = adUnitEntity.getNetworkAppId();
        final int totalLoopTime = adUnitEntity.getTotalLoopTime();
        final int loopTime = adUnitEntity.getLoopTime();
        final int cachePoolFlag = adUnitEntity.getCachePoolFlag();
        final int adNum = adUnitEntity.getConcurrentNum();
        final String bidRequestId = placement.getBidRequestId();
        final String ssp = placement.getConfigSessionId();
        // The adapter is looked up only to decide whether this source can serve; the proxy call
        // below does not receive it.
        AbstractAdapter mAdapter = AdUnitManager.getInstance().getAvailableAdapter(adSource);
        // Without an adapter the else branch clears the timeout and reports onStart unless
        // cancelled.
        if (mAdapter != null) {
            WorkLog.log("[AdRequestExecutor]"+"work for pid:" + placementId + ","+"banner load start");

            // Action 3000 and request status -1 mark the start, as in the native path.
            MediationActionLog.getInstance().mediationActionLog(3000, AdSource.getAdSourceFlag(adSource), placementId, adUnitId, appId, bidRequestId, ssp);
            FirebaseLog.getInstance().trackSDKRequestNew(placementId, adSource, appId, adUnitId, -1, "");
            // A banner that fails to load comes through onAdError, and a loaded one goes to
            // handleBannerLoaded.
            AdapterInvokeProxy.getInstance().loadBannerAd(context, adSize, placement, adUnitEntity, new OnBannerAdListener() {

                @Override
                public void onAdLoaded(final BannerAd bannerAd) {
                    // All success handling, including logging, cancellation and cache checks,
                    // lives in handleBannerLoaded.
                    handleBannerLoaded(bannerAd,adSource,placementId,adUnitId,appId,bidRequestId,ssp,totalLoopTime,loopTime,cachePoolFlag,adNum,adUnitEntity,adSize,placement,listener);

                }

                @Override
                public void onAdClick() {
                    // Click and impression events return early when no default context exists.
                    MainContext mainContext = (MainContext) ContextProxy.getDefaultContext();
                    if (mainContext == null) {
                        return;
                    }

                    WorkLog.log("[AdRequestExecutor]"+"work for pid:" + placementId + ","+"banner click");
                    // The listener is found by the placementId field, which reflects the latest
                    // executeRequest on this executor.
                    OnBannerShowListener bannerShowListener = mainContext.getBannerShowListener(AdRequestExecutor.this.placementId);
                    if (bannerShowListener != null) {
                        bannerShowListener.onBannerClick();
                    }
                }

                @Override
                public void onAdError(int errorCode, String errorMsg) {
                    // Errors clear the timeout, respect cancellation and are then logged with
                    // status 0 through trackRequestResult.
                    timeout = 0;
                    if (cancelled) {
                        setStopped(true);
                        return;
                    }
                    WorkLog.log("[AdRequestExecutor]"+"work for pid:" + placementId + ","+"banner load error,code:" + errorCode + ",message:" + errorMsg);
                    trackRequestResult(errorCode, errorMsg, listener, placementId, adSource, adUnitId, appId, totalLoopTime, loopTime, cachePoolFlag, adNum);

                }

                @Override
                public void onAdImpression() {

                    // Impressions are forwarded only to the show listener; the executor's state is
                    // left unchanged.
                    MainContext mainContext = (MainContext) ContextProxy.getDefaultContext();
                    if (mainContext == null) {
                        return;
                    }
                    WorkLog.log("[AdRequestExecutor]"+"work for pid:" + placementId + ","+"banner impression");

                    OnBannerShowListener bannerShowListener = mainContext.getBannerShowListener(AdRequestExecutor.this.placementId);
                    if (bannerShowListener != null) {
                        bannerShowListener.onBannerImpression();
                    }
                }
            });
        } else {
            // The timeout is cleared so that a source without an adapter is not later reported as
            // timed out.
            timeout = 0;
            // Unlike the native path, a cancelled request here returns without marking the
            // executor stopped.
            if (cancelled) {
                return;
            }
            // A missing adapter is reported to the listener the same way as a failed load.
            if (listener != null) {
                listener.onStart();
            }
        }

    }

    /**
     * 1 for a manual load and 0 for a background load; this selects which cache tier the success
     * callbacks check.
     */
    public int getLoadMode() {
        return loadMode;
    }

    /**
     * Placement id stored by the last executeRequest that passed the null check.
     */
    public String getPlacementId() {
        return placementId;
    }

    /**
     * True after a late result on a cancelled request or when the target cache tier was full.
     */
    public boolean isStopped() {
        return stopped;
    }

    /**
     * Called from the callbacks; callers may also set it directly.
     */
    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    /**
     * Reports whether a still-pending request has run past its timeout.
     */
    public boolean isTimedOut() {
        // A timeout of 0 or less means either the unit has no timeout or a callback already
        // answered; both count as not timed out.
        if (timeout <= 0) {
            return false;
        }
        // Timed out when TimeUtils2.isWithin reports that the window from startTime with length
        // timeout has passed.
        return !TimeUtils2.isWithin(startTime, timeout);
    }

    /**
     * Unit of the latest request that passed the null check in executeRequest.
     */
    public AdUnitEntity getAdUnitEntity() {
        return adUnitEntity;
    }




    /**
     * Success handling for banners, called from the banner listener. It logs action 3001 and
     * status 1, clears the timeout, honours cancellation, checks the cache tier, and then
     * registers and caches the banner.
     */
    public final void handleBannerLoaded(BannerAd bannerAd,String adSource,String placementId,String adUnitId,String appId,String bidRequestId,String ssp,int totalLoopTime,int loopTime,int cachePoolFlag, int adNum,AdUnitEntity adUnitEntity
            ,AdSize adSize,PlacementEntity placement,ExecutorListener listener){
        // These success logs are written before the cancel check, so a cancelled request still
        // logs a success.
        MediationActionLog.getInstance().mediationActionLog(3001, AdSource.getAdSourceFlag(adSource), placementId, adUnitId, appId, bidRequestId, ssp);
        FirebaseLog.getInstance().trackSDKRequestNew(placementId, adSource, appId, adUnitId, 1, "");
        long loadTime = System.currentTimeMillis() - startTime;
        FirebaseLog.getInstance().trackSDKWaterfallRequest(placementId, adUnitId, appId, 1, "", totalLoopTime,loopTime,cachePoolFlag,adNum,loadTime);

        // Clearing the timeout comes before the cancel check, so isTimedOut stays false on either
        // path.
        timeout = 0;
        // After cancel(), the banner is discarded and the executor stops without notifying the
        // listener.
        if (cancelled) {
            setStopped(true);
            return;
        }
        // A null banner goes to the else branch, which reports onStart.
        if (bannerAd != null) {
            String adId = bannerAd.getAdId();
            String networkSourceName = bannerAd.getNetworkSourceName();
            if (TextUtils.isEmpty(adId)) {
                ErrorLogger.report("adId must not be null,check that if you generate or not!");
            }
            if (TextUtils.isEmpty(networkSourceName)) {
                ErrorLogger.report("networkSourceName must not be null,check that if you generate or not!");
            }
            //加入到缓存
            bannerAd.setType(adUnitEntity.getType());
            // Type 4 matches the banner branch in executeRequest; the unit's own type and the
            // requested size are stored on the ad as well.
            bannerAd.setAdType(4);
            bannerAd.setAdSize(adSize);
            // Drops the banner only when the active tier count equals its configured size. For
            // example, in loadMode 0 with 2 fallback ads and a low size of 2, the executor stops;
            // other modes never stop here.
            if ((loadMode == 1 && AdCacheManager.getInstance().countPrimaryAds(placementId) == CrazyCacheConfig.getInstance().getHighCacheSize(placementId)) ||
                    (loadMode == 0 && AdCacheManager.getInstance().countFallbackAds(placementId) == CrazyCacheConfig.getInstance().getLowCacheSize(placementId))) {
                setStopped(true);
                return;
            }
            // The ad id is read again from the banner, so the value is the same one checked above.
            AdPlacementManager.getInstance().addBannerPlacementSourceByAdId(bannerAd.getAdId(), bannerAd);
            // executeNoxAd receives no slot position, unlike the native-ad cache call.
            AdCacheManager.getInstance().executeNoxAd(adUnitEntity.getCachePoolFlag(), adSize, placement, adUnitEntity.getSortPosition(), bannerAd);

            WorkLog.log("[AdRequestExecutor]"+"work for pid:" + placementId + ","+"banner load success");
            // onFinish fires only after the banner has been registered and cached.
            if (listener != null) {
                listener.onFinish();
            }
        } else {
            // A load callback that delivers no banner is reported as a failure.
            if (listener != null) {
                listener.onStart();
            }
        }
    }
    /**
     * Success handling for native loads, called from the adapter callback in loadNativeWithCache.
     * Only the first ad in the list is used, and nativeFlag picks the cache call.
     */
    public final void handleNativeLoaded(List<NativeAd> nativeAdList,AdUnitEntity adUnitEntity,String adSource,
                                    String placementId,String adUnitId,String appId,String bidRequestId,
                                    String ssp,int totalLoopTime,int loopTime,int cachePoolFlag,
                                    int adNum,int nativeFlag,AdSize adSize,PlacementEntity placement,int position
            ,ExecutorListener listener){
        Logger2.debug("[AdRequestExecutor]","onNativeLoadSuccess   get for position : " + adUnitEntity.getSortPosition());

        // Start and success actions are logged for every callback, including ones that turn out to
        // be empty or cancelled.
        MediationActionLog.getInstance().mediationActionLog(3001, AdSource.getAdSourceFlag(adSource), placementId, adUnitId, appId, bidRequestId, ssp);
        FirebaseLog.getInstance().trackSDKRequestNew(placementId, adSource, appId, adUnitId, 1, "");

        // Elapsed time since executeRequest is recorded with the waterfall success entry.
        long loadTime = System.currentTimeMillis() - startTime;
        FirebaseLog.getInstance().trackSDKWaterfallRequest(placementId, adUnitId, appId, 1, "", totalLoopTime,loopTime,cachePoolFlag,adNum,loadTime);

        // The timeout is cleared once any result arrives, so the scheduler no longer treats the
        // request as pending.
        timeout = 0;

        if (cancelled) {
            setStopped(true);
            return;
        }

        // A null or empty list is treated as a failed load and the listener gets onStart.
        if (nativeAdList == null || nativeAdList.size() == 0) {
            if (listener != null) {
                listener.onStart();
            }
            return;
        }

        // Only index 0 is cached; with a list of 3 ads, the other 2 are ignored.
        NativeAd nativeAd = nativeAdList.get(0);

        String adId = nativeAd.getAdId();
        // An empty id is only reported; the ad is still registered under that id.
        if (TextUtils.isEmpty(adId)) {
            ErrorLogger.report("adId must not be null,check that if you generate or not!");
        }
        // The unit's type and native type 2 are stored on the ad before caching.
        nativeAd.setType(adUnitEntity.getType());
        nativeAd.setAdType(2);

        // Uses the same equality test as banners: the ad is dropped and the executor stops only
        // when the active tier count equals its configured size.
        if ((loadMode == 1 && AdCacheManager.getInstance().countPrimaryAds(placementId) == CrazyCacheConfig.getInstance().getHighCacheSize(placementId)) ||
                (loadMode == 0 && AdCacheManager.getInstance().countFallbackAds(placementId) == CrazyCacheConfig.getInstance().getLowCacheSize(placementId))) {
            setStopped(true);
            return;
        }

        // nativeFlag 2 comes from startLoad, the banner placement path, and sends the ad through
        // executeNoxAd without a slot position.
        if (2 == nativeFlag) {
            // Registration is the same for both flags; only the cache call differs.
            AdPlacementManager.getInstance().addNativePlacementSourceByAdId(adId, nativeAd);
            AdCacheManager.getInstance().executeNoxAd(adUnitEntity.getCachePoolFlag(), adSize, placement, adUnitEntity.getSortPosition(), nativeAd);

        } else {
            // nativeFlag 1 comes from executeRequest for native placements and caches with the
            // slot position.
            AdPlacementManager.getInstance().addNativePlacementSourceByAdId(adId, nativeAd);
            AdCacheManager.getInstance().executeNativeAd(adUnitEntity.getCachePoolFlag(), adSize, placement, position, adUnitEntity.getSortPosition(), nativeAd);
        }
        WorkLog.log("[AdRequestExecutor]"+"work for pid:" + placementId + ","+"native load success,nativeFlag:" + nativeFlag);

        // onFinish signals that the first native ad has been registered and cached.
        if (listener != null) {
            listener.onFinish();
        }
    }
}
