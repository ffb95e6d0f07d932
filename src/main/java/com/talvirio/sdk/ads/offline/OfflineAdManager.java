/*
 * Keeps one ad per placement ready to show without a network, and replays impression and click
 * tracking counted while offline once a connection returns. startOfflineAd records the placement
 * in cacheInfos and, when online with no valid cache, calls loadDspAd. A bid response then goes
 * through cacheAds either to parseVastAndCache and preLoadVast or to preLoadHtml, and their
 * success callbacks write the ad to OfflineDatabaseManager and arm scheduleCacheUpdate for its
 * expiry. Failures go through loadAdWhenOnline to scheduleRetry, whose doubling delay stays in
 * retryDelays until resetLoadingStatus clears it. The show methods read the stored entry back and
 * install listeners that count events in the database while offline, so postbackPendingTrackings
 * can send them later.
 */
package com.talvirio.sdk.ads.offline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.talvirio.sdk.ads.MainContext;
import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.ads.bid.BidContext;
import com.talvirio.sdk.ads.cache.FileCacheStorage;
import com.talvirio.sdk.ads.cache.PairCallback;
import com.talvirio.sdk.ads.listener.OnBidResponseListener;
import com.talvirio.sdk.ads.web.CacheLoadListener;
import com.talvirio.sdk.ads.web.CacheResult;
import com.talvirio.sdk.ads.web.DspHtmlWebView;
import com.talvirio.sdk.ads.web.DspLoadListener;
import com.talvirio.sdk.ads.web.DspWebAdListener;
import com.talvirio.sdk.ads.web.DspWebViewFactory;
import com.talvirio.sdk.ads.web.PostBackContext;
import com.talvirio.sdk.ads.web.offlinecache.OfflineAdEntry;
import com.talvirio.sdk.ads.web.offlinecache.OfflineDatabaseManager;
import com.talvirio.sdk.agreement.AgreementAdSize;
import com.talvirio.sdk.agreement.AgreementManager;
import com.talvirio.sdk.agreement.AgreementParseListener;
import com.talvirio.sdk.agreement.AgreementShowListener;
import com.talvirio.sdk.agreement.vast.VastEntity;
import com.talvirio.sdk.agreement.vast.VideoAdCompanionAdEntity;
import com.talvirio.sdk.agreement.vast.VideoAdMediaFileEntity;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.entity.SDKBidResponseEntity;
import com.talvirio.sdk.entity.SDKDeviceEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnBannerShowListener;
import com.talvirio.sdk.export.listener.OnInterstitialShowListener;
import com.talvirio.sdk.http.RequestSender;
import com.talvirio.sdk.util.BackgroundExecutor;
import com.talvirio.sdk.util.ConnectionChecker;
import com.talvirio.sdk.util.DensityUtils;
import com.talvirio.sdk.util.HashUtils;
import com.talvirio.sdk.logging.Logger2;
import com.talvirio.sdk.other.FirebaseLog;
import com.talvirio.sdk.rcconfig.RCConfigManager;
import com.talvirio.sdk.utils.DeviceInfoUtils;
import com.talvirio.sdk.utils.ListUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per-placement offline ad cache manager. It fetches an offline bid response, preloads the
 * creative (HTML through a web view, or VAST through file downloads), stores it in the offline
 * database, and shows it later as a banner or interstitial. Every map is keyed by placementId. The
 * loading, cache-info, retry and listener maps are concurrent, because startOfflineAdAsync and the
 * network callbacks reach them off the main looper.
 */
public class OfflineAdManager {
    /**
     * Shared instance created lazily by getInstance; every callback in this class reaches state
     * through the fields of this one object.
     */
    public static OfflineAdManager instance;
    //loading ad status for placementId
    public Map<String, Boolean> loadingStatus = new ConcurrentHashMap<>();
    /**
     * Last request parameters per placement, written by storeCacheInfo and read by
     * reloadExpiredAds to restart loading after expiry or a failed isReady check.
     */
    public Map<String, AdConfig2> cacheInfos = new ConcurrentHashMap<>();
    /**
     * Runs the delayed loadDspAd calls from scheduleRetry on the main looper, whatever thread
     * scheduled them.
     */
    public Handler retryHandler = new Handler(Looper.getMainLooper());
    /**
     * Last retry delay in seconds per placement; scheduleRetry doubles the stored value, and
     * resetLoadingStatus removes it so the next failure starts again at 2 seconds.
     */
    public Map<String, Integer> retryDelays = new ConcurrentHashMap<>();
    /**
     * Number of download callbacks received in the current downloadVastFiles call, counting
     * failures as well as successes.
     */
    public int downloadCount = 0;
    /**
     * Set once downloadVastFiles has reported a result, so later callbacks of the same batch
     * report nothing.
     */
    public boolean vastCacheDone = false;
    /**
     * Maps each remote URL passed to downloadVastFiles to its computed local file path; handed to
     * CacheResult as the path map.
     */
    public Map<String, String> localPaths = new HashMap<>();
    /**
     * Every URL and local path downloadVastFiles has queued on this instance; neither list is
     * cleared here, so the joined strings in CacheResult include earlier batches too.
     */
    public List<String> cachedUrls = new ArrayList<>();
    public List<String> cachedPaths = new ArrayList<>();
    /**
     * Plain HashMap, unlike the concurrent maps above: set true by isReady, false by
     * resetReadyStatus, and removed by each show call.
     */
    public Map<String, Boolean> readyStatus = new HashMap<>();
    /**
     * One listener per placement, replaced by setInterstitialListener and removed by
     * clearInterstitialListener when the cache expires; VAST show callbacks look it up at event
     * time.
     */
    public Map<String, OnInterstitialShowListener> interstitialListeners = new ConcurrentHashMap<>();

    /**
     * Posts the delayed expiry work of scheduleCacheUpdate; it is recreated there if it ever
     * becomes null.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static OfflineAdManager getInstance() {
        if (instance == null) {
            instance = new OfflineAdManager();
        }
        return instance;
    }

    /**
     * Returns a listener that does offline bookkeeping and analytics before forwarding each event
     * to the caller's listener, which may be null. Offline impressions and clicks are counted in
     * the database so postbackPendingTrackings can send them later; an online impression of a
     * non-VAST ad posts its impression URL at once.
     */
    public final OnInterstitialShowListener wrapInterstitialListener(final Context context, final String placementId, final OfflineAdEntry entry, final OnInterstitialShowListener listener) {
        return new OnInterstitialShowListener() {
            @Override
            public void onInterstitialImpression() {
                Logger2.log("[OfflineAdManager] work for pid:" + placementId + ",showOfflineInterstitialAd onInterstitialImpression");
                FirebaseLog.getInstance().trackOfflineShow(placementId);
                // The network state is read when the event fires, not when the ad was cached or
                // shown.
                if (!ConnectionChecker.isNetworkConnected(context)) {
                    OfflineDatabaseManager.getInstance().increaseImpCallbackTimes(placementId);
                } else {
                    // Ad type 2 is the VAST path, whose impression URL is not posted here.
                    if (entry.getAdType() != 2) {
                        postbackTracking(entry);
                    }
                }
                if (listener != null) {
                    listener.onInterstitialImpression();
                }
            }

            @Override
            public void onInterstitialClick() {
                Logger2.log("[OfflineAdManager] work for pid:" + placementId + ",showOfflineInterstitialAd onInterstitialClick");
                FirebaseLog.getInstance().trackOfflineClick(placementId);
                // An online click only reaches analytics and the caller; no click tracking is
                // posted from this wrapper.
                if (!ConnectionChecker.isNetworkConnected(context)) {
                    OfflineDatabaseManager.getInstance().increaseClickCallbackTimes(placementId);
                }

                if (listener != null) {
                    listener.onInterstitialClick();
                }
            }

            @Override
            public void onInterstitialClose() {
                Logger2.log("[OfflineAdManager] work for pid:" + placementId + ",showOfflineInterstitialAd onInterstitialClose");
                if (listener != null) {
                    listener.onInterstitialClose();
                }
            }

            @Override
            public void onInterstitialError(int code, String message) {
                Logger2.log("[OfflineAdManager] work for pid:" + placementId + ",showOfflineInterstitialAd onInterstitialError code:" + code + ",message:" + message);
                FirebaseLog.getInstance().trackOfflineShowError(placementId, code + message);
                if (listener != null) {
                    listener.onInterstitialError(code, message);
                }
            }
        };
    }

    //check if there's impTrackingLinks and clickTrackLinks need to postback,if there are, postback them at the beginning
    public synchronized void postbackPendingTrackings() {
        // Returns without reading the database when no postback context is registered, so the
        // stored counts stay untouched until a later call.
        final PostBackContext postBackContext = (PostBackContext) ContextProxy.getNoxContext("aiad_postback_context");
        if (postBackContext == null) {
            return;
        }
        //load sql offline data
        final List<OfflineAdEntry> offlineDataList = OfflineDatabaseManager.getInstance().findAllOfflineData();
        // The entries are read on the calling thread before the work is handed off, so the preload
        // callbacks get the counts of the old row before deleteByPid replaces it.
        BackgroundExecutor.getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (offlineDataList != null && offlineDataList.size() > 0) {
                    for (OfflineAdEntry adData : offlineDataList) {
                        int impTime = adData.getImpTimes();
                        int clickTime = adData.getClickTimes();
                        Logger2.log("[OfflineAdManager] work for pid:" + adData.getPid() + ",checkAndPostbackTracking impTimes:" + impTime + ",clickTimes:" + clickTime);
                        // Counts are reset in the database before posting, so a repeated call does
                        // not send the same impressions twice.
                        if (impTime > 0) {
                            OfflineDatabaseManager.getInstance().resetImpNeedTrackTimes(adData.getPid());
                            String impTrackingLinks = adData.getImpTrackingUrls();
                            String impLink = adData.getImpUrl();
                            // With an empty tracking list, only the impression URL is posted.
                            // Example: impTimes 3 with links "a,b" posts the impression URL and
                            // both links 3 times each.
                            for (int i = 0; i < impTime; i++) {
                                if (!TextUtils.isEmpty(impLink)) {
                                    postBackContext.postbackTracking(impLink);
                                }
                                if (!TextUtils.isEmpty(impTrackingLinks)) {
                                    postBackContext.postbackTracking(Arrays.asList(impTrackingLinks.split(",")));
                                }
                                FirebaseLog.getInstance().trackOfflineImpTracking(adData.getPid(), "delaytime");
                            }
                        }

                        // A row with click counts but no click tracking links still has its count
                        // reset, and nothing is posted for it.
                        if (clickTime > 0) {
                            OfflineDatabaseManager.getInstance().resetClickNeedTrackTimes(adData.getPid());
                            String clickTrackingLinks = adData.getClickTrackingUrls();
                            if (!TextUtils.isEmpty(clickTrackingLinks)) {
                                String[] links = clickTrackingLinks.split(",");
                                for (int i = 0; i < clickTime; i++) {
                                    postBackContext.postbackTracking(Arrays.asList(links));
                                    FirebaseLog.getInstance().trackOfflineClickTracking(adData.getPid(), "delaytime");
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Marks the placement as loading and asks the bid context for an offline response. An ad list
     * whose caching starts ends the loading state at once, while the preload itself goes on
     * asynchronously; an empty list, a caching failure or a request failure goes to
     * loadAdWhenOnline. Without a bid context the flag is cleared but the retry delay is kept.
     */
    public final void loadDspAd(final int adFormat, final AdSize size, final String placementId) {
        // Set before the request so reloadExpiredAds and isLoading skip this placement until it is
        // reset.
        loadingStatus.put(placementId, true);
        FirebaseLog.getInstance().trackOfflineRequest(-1, placementId, "");
        final BidContext bidContext = (BidContext) ContextProxy.getNoxContext("aiad_bid_context");
        if (bidContext != null) {
            Logger2.log("[OfflineAdManager] work for pid:" + placementId + ",loadDspAd start");
            Logger2.log("[OfflineAdManager] loadDspAd process:" + android.os.Process.myPid());
            bidContext.getOfflineResponse(placementId, size, new OnBidResponseListener() {
                @Override
                public void onSuccess(SDKBidResponseEntity responseEntity) {
                    Logger2.log("[OfflineAdManager] work for pid:" + placementId + ",loadDspAd success");
                    List<OfflineVideoAd> ads = responseEntity.getAdDatas();
                    // An empty or null ad list is handled like a failed request.
                    if (ads != null && ads.size() > 0) {
                        // True only means preloading began; the final outcome arrives through the
                        // preload listeners.
                        boolean cacheReturn = cacheAds(placementId, ads, adFormat, size);
                        if (!cacheReturn) {
                            FirebaseLog.getInstance().trackOfflineRequest(0, placementId, "cache failed");
                            loadAdWhenOnline(bidContext.getContext(), adFormat, size, placementId);
                        } else {
                            FirebaseLog.getInstance().trackOfflineRequest(1, placementId, "");
                            Logger2.log("[OfflineAdManager] ", "reset loading status11111");
                            // Also drops the retry delay, so a later failure backs off from 2
                            // seconds again.
                            resetLoadingStatus(placementId);
                        }
                    } else {
                        FirebaseLog.getInstance().trackOfflineRequest(0, placementId, "ads null");
                        loadAdWhenOnline(bidContext.getContext(), adFormat, size, placementId);
                    }
                }

                @Override
                public void onFailed(SDKBidResponseEntity responseEntity, int errorCode, String message) {
                    Logger2.log("[OfflineAdManager] work for pid:" + placementId + ",loadDspAd failed code:" + errorCode + ",message:" + message);
                    FirebaseLog.getInstance().trackOfflineRequest(0, placementId, errorCode + message);
                    loadAdWhenOnline(bidContext.getContext(), adFormat, size, placementId);
                }
            });
        } else {
            Logger2.log("[OfflineAdManager] ", "reset loading status2222");
            loadingStatus.put(placementId, false);
        }
    }

    /**
     * While online, keeps the placement in the loading state and retries with backoff; offline, it
     * ends loading and lets reloadExpiredAds or startOfflineAd restart it later.
     */
    public final void loadAdWhenOnline(final Context context, int adFormat, AdSize size, final String placementId) {
        if (ConnectionChecker.isNetworkConnected(context)) {
            scheduleRetry(adFormat, size, placementId);
        } else {
            resetLoadingStatus(placementId);
        }
    }

    /**
     * Downloads the media file and companion image of the chosen VAST variant and, on success,
     * stores the ad with the given pixel size and schedules its expiry. With neither URL present
     * the list is empty and downloadVastFiles calls none of the listener's methods.
     */
    public final void preLoadVast(final Context context, final int adFormat, final String placementId, final OfflineVideoAd ad, final AdSize size, final int adWidth, final int adHeight) {
        VastEntity vastEntity = ad.getVastEntity();
        final VideoAdCompanionAdEntity companionAdEntity = vastEntity.getCurrentCompanionAd();
        List<String> urlList = new ArrayList<>();
        VideoAdMediaFileEntity mediaFileEntity = vastEntity.getCurrentMediaFile();
        if (mediaFileEntity != null) {
            urlList.add(mediaFileEntity.getMediaFile());
        }
        if (companionAdEntity != null) {
            urlList.add(companionAdEntity.getImgUrl());
        }

        // Only success and failure are acted on; start, error, cancel and click callbacks are
        // ignored for preloading.
        final CacheLoadListener cacheLoadListener = new CacheLoadListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadError(int code, String errorMsg) {

            }

            @Override
            public void onAdLoadSuccess(CacheResult cacheResult) {
                Logger2.log("[OfflineAdManager] work for pid:" + placementId + ",preLoadVast onAdLoadSuccess");
                FirebaseLog.getInstance().trackOfflinePreLoadResult(1, placementId);
                ad.setSourceUrl(cacheResult.getResourceUrls());
                ad.setHtmlContent(cacheResult.getLocalPaths());
                ad.setAutoPlay(true);
                ad.setWidth(adWidth);
                ad.setHeight(adHeight);
                // Runs before deleteByPid so pending counts from the old row are read before it is
                // replaced.
                postbackPendingTrackings();
                OfflineDatabaseManager.getInstance().deleteByPid(placementId);
                OfflineDatabaseManager.getInstance().updateOfflineData(placementId, ad);
                OfflineDatabaseManager.getInstance().setImpNeedTrackLinks(placementId, ad.getImpTrackingUrls());
                OfflineDatabaseManager.getInstance().setClickNeedTrackLinks(placementId, ad.getClickTrackingUrls());

                // An expire time already in the past makes scheduleCacheUpdate delete the new
                // files and reload right away.
                scheduleCacheUpdate(placementId, ad.getExpireTime());
            }

            @Override
            public void onAdLoadFailed() {
                Logger2.log("[OfflineAdManager] work for pid:" + placementId + ",preLoadVast onAdLoadFailed");
                FirebaseLog.getInstance().trackOfflinePreLoadResult(0, placementId);
                loadAdWhenOnline(context, adFormat, size, placementId);
            }

            @Override
            public void onLoadCancel() {

            }

            @Override
            public void onClick(String placementId) {

            }
        };
        downloadVastFiles(context, placementId, urlList, cacheLoadListener);
    }

    /**
     * Resolves a request size, parses the VAST document at vastUrl, stores the parsed entity on
     * the ad and then preloads its files. Failures go to loadAdWhenOnline with the original size,
     * not the resolved one.
     */
    public final void parseVastAndCache(final Context context, final int adFormat, final String placementId, final OfflineVideoAd ad, String vastUrl, final AdSize size) {
        int requestWidth;
        int requestHeight;
        // Any missing dimension falls back to the full device size; for example, a size of 320 by
        // 0 parses with the device width and height instead of 320.
        if (size == null || size.getWidth() == 0 || size.getHeight() == 0) {
            SDKDeviceEntity deviceEntity = DeviceInfoUtils.getDeviceEntity(context);
            requestWidth = deviceEntity.getW();
            requestHeight = deviceEntity.getH();
        } else {
            requestWidth = size.getWidth();
            requestHeight = size.getHeight();
        }
        final AgreementAdSize finalSize = new AgreementAdSize(requestWidth, requestHeight);
        AgreementParseListener parseListener = new AgreementParseListener() {
            @Override
            public void onParseSuccess(VastEntity vastResEntity) {
                ad.setVastEntity(vastResEntity);
                // The resolved width and height become the stored ad size, so a null request size
                // still yields a non-zero stored size.
                preLoadVast(context, adFormat, placementId, ad, size, finalSize.getWidth(), finalSize.getHeight());
            }

            @Override
            public void onParseFailed() {
                Logger2.log("[OfflineAdManager] work for pid:" + placementId + ",parse Vast onAdLoadFailed");
                FirebaseLog.getInstance().trackOfflinePreLoadResult(0, placementId);
                loadAdWhenOnline(context, adFormat, size, placementId);
            }

            @Override
            public void onParseCanceled() {

            }

            @Override
            public void onStartParse() {

            }
        };
        AgreementManager.getInstance().parseAgreementData(finalSize, vastUrl, parseListener);
    }

    /**
     * Maps the remote media and companion URLs of the parsed entity to the cached files, swaps the
     * local paths into the entity and shows it. A missing media file ends with an error to the
     * given listener; a missing companion image is set as null.
     */
    public final void showVastInterstitial(final Context context, final OfflineAdEntry entry, final VastEntity vastEntity, final OnInterstitialShowListener listener) {
        final String placementId = entry.getPid();
        // The cached file names are stored as one comma-joined string, matched below by whether a
        // name contains the hash of a remote URL.
        String[] localStrings = entry.getCachedFiles().split(",");
        String mediaFileUrl = vastEntity.getCurrentMediaFile().getMediaFile();
        String companionUrl = vastEntity.getCurrentCompanionAd().getImgUrl();
        String mediaCache = null, companionCache = null;
        // If several cached names match one hash, the last match wins.
        for (String cacheName : localStrings) {
            if (cacheName.contains(HashUtils.hash(mediaFileUrl))) {
                mediaCache = cacheName;
            }
            if (cacheName.contains(HashUtils.hash(companionUrl))) {
                companionCache = cacheName;
            }
        }
        if (TextUtils.isEmpty(mediaCache)) {
            if (listener != null) {
                listener.onInterstitialError(-1, "cache file not exist");
            }
            return;
        }

        vastEntity.getCurrentMediaFile().setMediaFile(mediaCache);
        vastEntity.getCurrentCompanionAd().setImgUrl(companionCache);
        // Each callback fetches the listener registered for the placement at that moment, so
        // events after clearInterstitialListener are dropped instead of reaching the listener
        // captured here.
        AgreementManager.getInstance().show(context, vastEntity, new AgreementShowListener() {
            @Override
            public void onShowError(int code, String msg) {
                Logger2.log("[OfflineAdManager] ", "onShowError code:" + code + ",message:" + msg);
                OnInterstitialShowListener listener = getInterstitialListener(placementId);
                if (listener != null) {
                    listener.onInterstitialError(code, msg);
                }
            }

            @Override
            public void onImpression() {
                Logger2.log("[OfflineAdManager] ", "onImpression");
                OnInterstitialShowListener listener = getInterstitialListener(placementId);
                if (listener != null) {
                    listener.onInterstitialImpression();
                }
            }

            @Override
            public void onClick(String clickUrl) {
                Logger2.log("[OfflineAdManager] ", "onClick");
                FirebaseLog.getInstance().trackVastClick(placementId, clickUrl, "offline");
                OnInterstitialShowListener listener = getInterstitialListener(placementId);
                if (listener != null) {
                    listener.onInterstitialClick();
                }
            }

            @Override
            public void onMediaFinish() {
                FirebaseLog.getInstance().trackVastMediaFinish(placementId, "offline");
            }

            @Override
            public void onEndCardShow() {
                FirebaseLog.getInstance().trackVastEndCardShow(placementId, "offline");
            }

            @Override
            public void onClose() {
                Logger2.log("[OfflineAdManager] ", "onClose");
                final OnInterstitialShowListener listener = getInterstitialListener(placementId);
                if (listener != null) {
                    listener.onInterstitialClose();
                }
            }
        });

    }

    /**
     * Loads the HTML creative at the ad's image URL in a web view created for loading, and stores
     * the ad when it succeeds. If no web view can be created it returns without notifying anyone;
     * the loading flag was already cleared by loadDspAd.
     */
    public final void preLoadHtml(final Context context, final String placementId, final OfflineVideoAd ad, final int adFormat, final AdSize requestSize) {
        Logger2.log("[OfflineAdManager] work for pid:" + placementId + ",preLoadHtml start");
        Logger2.log("[OfflineAdManager] preLoadHtml process:" + android.os.Process.myPid());
        DspHtmlWebView webview = DspWebViewFactory.createWebView(context, placementId, "load");
        if (webview == null) {
            return;
        }
        DspLoadListener loadListener = new DspLoadListener() {
            @Override
            public void onAdLoadSuccess(CacheResult cacheResult) {
                Logger2.log("[OfflineAdManager] work for pid:" + placementId + ",preLoadHtml onAdLoadSuccess");
                Logger2.log("[OfflineAdManager] preLoadHtml success process:" + android.os.Process.myPid());
                FirebaseLog.getInstance().trackOfflinePreLoadResult(1, placementId);
                ad.setSourceUrl(cacheResult.getResourceUrls());
                ad.setHtmlContent(cacheResult.getLocalPaths());
                ad.setAutoPlay(true);
                // Without a request size the ad keeps whatever width and height it already had.
                if (requestSize != null) {

                    ad.setWidth(requestSize.getWidth());
                    ad.setHeight(requestSize.getHeight());
                }

                // Called before deleteByPid for the same reason as in preLoadVast: the old row's
                // counts are read first.
                postbackPendingTrackings();
                OfflineDatabaseManager.getInstance().deleteByPid(placementId);
                OfflineDatabaseManager.getInstance().updateOfflineData(placementId, ad);
                OfflineDatabaseManager.getInstance().setImpNeedTrackLinks(placementId, ad.getImpTrackingUrls());
                OfflineDatabaseManager.getInstance().setClickNeedTrackLinks(placementId, ad.getClickTrackingUrls());

                scheduleCacheUpdate(placementId, ad.getExpireTime());
            }

            @Override
            public void onAdLoadFailed() {
                Logger2.log("[OfflineAdManager] work for pid:" + placementId + ",preLoadHtml onAdLoadFailed");
                FirebaseLog.getInstance().trackOfflinePreLoadResult(0, placementId);
                loadAdWhenOnline(context, adFormat, requestSize, placementId);
            }
        };
        webview.setOfflineAdLoadListener(loadListener);
        webview.preloadHtml(context, ad.getImageUrl());
    }

    /**
     * Downloads each URL into "Adkit/cache/<placementId>/<hash>.<extension>". Success or failure
     * is reported once per call through vastCacheDone and downloadCount, which are reset at the
     * start of each call and shared across all placements.
     */
    public final void downloadVastFiles(final Context context, final String placementId, final List<String> urlList, final CacheLoadListener listener) {
        // Reset for every batch; an overlapping call for another placement shares these same
        // fields.
        downloadCount = 0;
        vastCacheDone = false;
        for (int i = 0; i < urlList.size(); i++) {
            //cache files
            final String sourceUrl = urlList.get(i);
            // An empty URL ends the whole method, so later URLs in the list are not downloaded and
            // no result is reported.
            if (TextUtils.isEmpty(sourceUrl)) {
                return;
            }

            String local = sourceUrl.substring(sourceUrl.lastIndexOf(".") + 1);
            String sourcePath = FileCacheStorage.getInstance(context).getCacheDir() + "Adkit/cache/" + placementId + File.separator
                    + HashUtils.hash(sourceUrl) + "." + local;
            // Recorded before the skip check, so the path map lists URLs even when their download
            // is skipped.
            localPaths.put(sourceUrl, sourcePath);
            // A URL already downloaded whose file still exists ends the loop without calling the
            // listener, so a repeated ad can stay unreported.
            if (cachedUrls.contains(sourceUrl) && new File(sourcePath).exists()) {
                return;
            }
            if (!cachedUrls.contains(sourceUrl)) {
                cachedUrls.add(sourceUrl);
            }
            if (!cachedPaths.contains(sourcePath)) {
                cachedPaths.add(sourcePath);
            }
            String fileName = "";
            if (!TextUtils.isEmpty(local)) {
                fileName = HashUtils.hash(sourceUrl) + "." + local;
            } else {
                fileName = HashUtils.hash(sourceUrl);
            }
            // The download goes to the same directory and name that sourcePath was built from, so
            // deleteCacheFiles removes it together with the other files of the placement.
            RequestSender.getInstance().download(context, sourceUrl, fileName, "Adkit/cache/" + placementId, new PairCallback() {
                @Override
                public void onPairResult(String state, String localPath) {
                    Logger2.log("[OfflineAdManager] downloadFile result:" + state);
                    // Counted for both outcomes; with two URLs, the second callback makes the
                    // count 2 and triggers success only if it also succeeded.
                    downloadCount++;
                    if ("-1".equals(state)) {
                        // A failed download reports failure at once. Success is reported only
                        // after every URL has finished downloading.
                        if (!vastCacheDone) {
                            vastCacheDone = true;
                            Logger2.log("[OfflineAdManager] Wow vast cache failed");
                            if (listener != null) {
                                listener.onAdLoadFailed();
                            }
                        }
                    } else {
                        // Example: with two URLs, a first success leaves the count at 1 and
                        // reports nothing; a failure on either one reports failure, and the other
                        // callback is then ignored.
                        if (downloadCount >= urlList.size()) {
                            if (!vastCacheDone) {
                                vastCacheDone = true;
                                Logger2.log("[OfflineAdManager] Wow vast cache success");
                                if (listener != null) {
                                    CacheResult result = new CacheResult();
                                    result.setPathMap(localPaths);
                                    result.setResourceUrls(ListUtils.join(cachedUrls));
                                    result.setLocalPaths(ListUtils.join(cachedPaths));
                                    result.setCompleted(true);
                                    listener.onAdLoadSuccess(result);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Posts only the ad's impression URL; the impression tracking list is not sent from here. It
     * also accepts OfflineAdEntry values, as the show paths pass them.
     */
    public void postbackTracking(OfflineAdData ad) {
        PostBackContext postBackContext = (PostBackContext) ContextProxy.getNoxContext("aiad_postback_context");
        if (postBackContext == null) {
            return;
        }

        String nurl = ad.getImpUrl();
        if (!TextUtils.isEmpty(nurl)) {
            postBackContext.postbackTracking(nurl);
        }
    }

    /**
     * Runs startOfflineAd on the background pool, so its checks and database reads stay off the
     * caller's thread.
     */
    public void startOfflineAdAsync(final OfflineAdManager.AdFormat format, final AdSize size, final String placementId) {
        Logger2.log("[OfflineAdManager] get offline ad process:" + android.os.Process.myPid());
        BackgroundExecutor.getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                startOfflineAd(format, size, placementId);
            }
        });
    }

    /**
     * Removing the listener makes the VAST show callbacks for this placement silent from then on.
     */
    public void clearInterstitialListener(String placementId) {
        Logger2.log("[OfflineAdManager] clear interstitial show listener pid:" + placementId);
        interstitialListeners.remove(placementId);
    }

    /**
     * The numeric format code from startOfflineAd is stored in the priority field, and
     * reloadExpiredAds passes it back to loadDspAd as the format.
     */
    public final void storeCacheInfo(String placementId, int priority, AdSize size) {
        AdConfig2 config = new AdConfig2();
        config.setPlacementId(placementId);
        config.setAdSize(size);
        config.setPriority(priority);
        cacheInfos.put(placementId, config);
    }

    /**
     * Deletes the placement's files, drops its listener and reloads missing ads once expireTime
     * has passed; each call posts its own runnable, and earlier ones are not removed.
     */
    public final void scheduleCacheUpdate(final String placementId, long expireTime) {
        // For example, an expire time one hour ahead gives a delay of 3,600,000 ms; a zero or past
        // time runs the update immediately.
        long delay = expireTime - System.currentTimeMillis();
        if (delay > 0) {
            Logger2.log("[OfflineAdManager] work for pid:" + placementId + ",updateCacheAd after :" + delay + " ms");
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    deleteCacheFiles(placementId);
                    clearInterstitialListener(placementId);
                    // This reload covers every placement in cacheInfos, not only the expired one.
                    reloadExpiredAds();
                }
            }, delay);
        } else {
            Logger2.log("[OfflineAdManager] work for pid:" + placementId + ",updateCacheAd right now");
            deleteCacheFiles(placementId);
            clearInterstitialListener(placementId);
            reloadExpiredAds();
        }
    }

    /**
     * Shows the stored HTML ad inside the given banner view and reports impressions, clicks and
     * errors to the listener. The ready mark is dropped first, so isMarkedReady is false until
     * isReady succeeds again.
     */
    public void showOfflineBanner(final String placementId, NoxBannerView noxBannerView, final OnBannerShowListener listener) {
        Logger2.log("[OfflineAdManager] work for pid:" + placementId + ",showOfflineBannerAd show start");
        readyStatus.remove(placementId);
        if (noxBannerView == null) {
            if (listener != null) {
                listener.onBannerError(-1, "noxBannerView is null");
            }
            return;
        }

        final Context context = noxBannerView.getContext();
        if (context == null) {
            if (listener != null) {
                listener.onBannerError(-1, "params null");
            }
            return;
        }

        if (!RCConfigManager.getInstance().isOfflineEnable(placementId)) {
            Logger2.log("[OfflineAdManager] work for pid:" + placementId + ",showOfflineBannerAd show rc turn off");
            if (listener != null) {
                listener.onBannerError(-1, "ad disable");
            }
            return;
        }

        // The entry and its file are read before the try block, so a failure there is not turned
        // into a "show exception" error.
        final OfflineAdEntry entry = OfflineDatabaseManager.getInstance().findByPid(placementId);
        String fileName = entry.getFileName();
        String fileContent = FileCacheStorage.getInstance(context).readFileAsString(fileName);
        try {
            // The stored width and height are treated as dp and converted to pixels for the layout
            // parameters.
            int width = (int) DensityUtils.dpToPx(noxBannerView.getContext(), (double) entry.getWidth());
            int height = (int) DensityUtils.dpToPx(noxBannerView.getContext(), (double) entry.getHeight());
            // A stored size of 0 lets the web view wrap its content instead of getting a
            // zero-sized layout.
            if (width == 0) {
                width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            }
            if (height == 0) {
                height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            }
            DspHtmlWebView webview = DspWebViewFactory.createWebView(noxBannerView.getContext(), placementId, "show");
            if (webview == null) {
                if (listener != null) {
                    listener.onBannerError(-1, "create webview failed");
                }
                return;
            }

            FirebaseLog.getInstance().trackOfflineWebShow(placementId);
            webview.setOfflineAdShowListener(new DspWebAdListener() {
                @Override
                public void onAdImpression() {
                    Logger2.log("[OfflineAdManager] work for pid:" + placementId + ",showOfflineBannerAd onAdImpression");
                    FirebaseLog.getInstance().trackOfflineInnerShow(placementId);
                    // Offline impressions are counted for postbackPendingTrackings; online ones
                    // post the impression URL unless the ad is VAST.
                    if (!ConnectionChecker.isNetworkConnected(context)) {
                        OfflineDatabaseManager.getInstance().increaseImpCallbackTimes(placementId);
                    } else {
                        FirebaseLog.getInstance().trackOfflineImpTracking(placementId, "realtime");
                        if (entry.getAdType() != 2) {
                            postbackTracking(entry);
                        }
                    }
                    if (listener != null) {
                        listener.onBannerImpression();
                    }
                }

                @Override
                public void onAdClick(String clickUrl) {
                    Logger2.log("[OfflineAdManager] work for pid:" + placementId + ",showOfflineBannerAd onAdClick");
                    FirebaseLog.getInstance().trackOfflineInnerClick(placementId);
                    // Offline clicks are counted; online clicks are only reported to analytics,
                    // with no postback here.
                    if (!ConnectionChecker.isNetworkConnected(context)) {
                        OfflineDatabaseManager.getInstance().increaseClickCallbackTimes(placementId);
                    } else {
                        FirebaseLog.getInstance().trackOfflineClickTracking(placementId, "realtime");
                    }

                    if (listener != null) {
                        listener.onBannerClick();
                    }
                }

                @Override
                public void onAdError(int code, String msg) {
                    Logger2.log("[OfflineAdManager] work for pid:" + placementId + ",showOfflineBannerAd onAdError code:" + code + ",message:" + msg);
                    if (listener != null) {
                        listener.onBannerError(code, msg);
                    }
                }
            });
            // The web view is centred in the banner and gets the stored HTML only after it is
            // attached with its listener set.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            noxBannerView.addView(webview, lp);
            webview.loadHtml(fileContent);
        } catch (Exception e) {
            if (listener != null) {
                listener.onBannerError(-1, "show exception");
            }
        }
    }

    /**
     * Replaces any listener already stored for the placement.
     */
    public void setInterstitialListener(String placementId, OnInterstitialShowListener listener) {
        Logger2.log("[OfflineAdManager] set show listener pid:" + placementId + ",listener:" + listener);
        interstitialListeners.put(placementId, listener);
    }

    /**
     * Caches the first ad of the response: records it in a local file under the placement's cache
     * directory, then starts the VAST or HTML preload. Returns false for missing context or ads,
     * or when no file is created; true means only that preloading started.
     */
    public final boolean cacheAds(final String placementId, List<OfflineVideoAd> ads, int adFormat, AdSize size) {
        Logger2.log("[OfflineAdManager] work for pid:" + placementId + ",cacheAds start");
        final BaseContext baseContext = (MainContext) ContextProxy.getDefaultContext();
        if (baseContext == null || baseContext.getContext() == null || ads == null || ads.size() == 0) {
            FirebaseLog.getInstance().trackOfflineCacheError(placementId, "params null");
            return false;
        }
        Context context = baseContext.getContext();
        // Any ads after the first in the list are ignored.
        OfflineVideoAd ad = ads.get(0);
        if (context == null) {
            FirebaseLog.getInstance().trackOfflineCacheError(placementId, "context null");
            return false;
        }

        Logger2.log("adkit", "cacheAds expireTime:" + ad.getExpireTime());
        String sourceUrl = ad.getImageUrl();
        File localFile = FileCacheStorage.getInstance(context).appendToFile(placementId, "Adkit/cache/" + placementId, sourceUrl);
        if (localFile != null) {
            String localPath = localFile.getPath();
            ad.setLocalPath(localPath);
            // Type 2 marks a VAST ad, whose source URL is parsed as a VAST document; any other
            // type is loaded as HTML.
            if (ad.getAdType() == 2) {
                parseVastAndCache(context, adFormat, placementId, ad, sourceUrl, size);
            } else {
                preLoadHtml(context, placementId, ad, adFormat, size);
            }
            return true;
        } else {
            Logger2.log("[OfflineAdManager] work for pid:" + placementId + ",cacheAds cached failed file is null");
            FirebaseLog.getInstance().trackOfflineCacheError(placementId, "cache file null");
        }
        return false;
    }

    /**
     * Iterates the live map. Entries stored during the loop, here or on another thread, may or may
     * not be visited.
     */
    public void reloadExpiredAds() {
        if (cacheInfos != null && cacheInfos.size() > 0) {
            for (String key : cacheInfos.keySet()) {
                AdConfig2 config = cacheInfos.get(key);
                if (config != null) {
                    AdSize adSize = config.getAdSize();
                    int priority = config.getPriority();
                    String placementId = config.getPlacementId();
                    // A placement that is loading or still has a valid cache is skipped, so
                    // repeated calls do not start duplicate requests.
                    if (!isLoading(placementId) && !isCacheAvailable(key)) {
                        loadDspAd(priority, adSize, placementId);
                    }
                }
            }
        }
    }

    // retries loading after a delay that doubles with each attempt, starting at 2 seconds
    public final void scheduleRetry(final int adFormat, final AdSize size, final String placementId) {
        // Example: the first retry waits 2 s, and the next ones wait 4 s and 8 s until
        // resetLoadingStatus clears the stored delay.
        int delaySeconds = 2;
        if (retryDelays.containsKey(placementId)) {
            Integer lastDelayObj = retryDelays.get(placementId);
            if (lastDelayObj != null) {
                int lat = lastDelayObj;
                delaySeconds = lat * 2;
            }
        }
        retryDelays.put(placementId, delaySeconds);
        // The loading flag stays true during the wait, so reloadExpiredAds does not start a
        // parallel request.
        retryHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadDspAd(adFormat, size, placementId);
            }
        }, delaySeconds * 1000);
    }

    /**
     * Records the request and, when online, either loads a new ad or schedules an update at the
     * cached ad's expiry. The format must be non-null, because a switch on a null enum throws a
     * NullPointerException.
     */
    public void startOfflineAd(OfflineAdManager.AdFormat format, AdSize size, final String placementId) {
        Logger2.log("[OfflineAdManager] work for pid:" + placementId + ",startOfflineAd");
        Logger2.log("[OfflineAdManager] startOfflineAd process:" + android.os.Process.myPid());
        // Format codes passed on to loading: banner 1, interstitial 3, native 4 and reward 5.
        int adFormat = 4;
        switch (format) {
            case INTERSTITIAL:
                adFormat = 3;
                break;
            case REWARD:
                adFormat = 5;
                break;
            case BANNER:
                adFormat = 1;
                break;
            case NATIVE:
                adFormat = 4;
                break;
            default:
                adFormat = 0;
                break;
        }
        if (!RCConfigManager.getInstance().isOfflineEnable(placementId)) {
            Logger2.log("[OfflineAdManager] work for pid:" + placementId + ",startOfflineAd rc turn off");
            return;
        }
        // Stored before the context and network checks, so a placement started while offline is
        // still reloaded by a later reloadExpiredAds.
        storeCacheInfo(placementId, adFormat, size);
        final BaseContext baseContext = (MainContext) ContextProxy.getDefaultContext();
        if (baseContext == null) return;
        final Context context = baseContext.getContext();
        if (context == null) return;
        // Offline, nothing is loaded or scheduled; any existing cache stays as it is.
        if (!ConnectionChecker.isNetworkConnected(context)) return;
        if (!isCacheAvailable(placementId)) {
            Logger2.log("[OfflineAdManager] work for pid:" + placementId + ",startOfflineAd ad not available,load new one");
            loadDspAd(adFormat, size, placementId);
        } else {
            Logger2.log("[OfflineAdManager] work for pid:" + placementId + ",startOfflineAd ad available,wait for update");
            //there's a valid cache,waiting a moment for update
            long targetTime = OfflineDatabaseManager.getInstance().getExpireTime(placementId);
            scheduleCacheUpdate(placementId, targetTime);
        }
    }

    /**
     * Removes the placement's whole cache directory, including files from downloadVastFiles and
     * cacheAds; the database row is left to OfflineDatabaseManager.
     */
    public void deleteCacheFiles(String placementId) {
        BaseContext baseContext = (MainContext) ContextProxy.getDefaultContext();
        if (baseContext == null || baseContext.getContext() == null) {
            return;
        }
        Context context = baseContext.getContext();
        FileCacheStorage.getInstance(context).deleteDirectory(FileCacheStorage.getInstance(context).getCacheDir()
                + "Adkit/cache/" + placementId);
    }

    /**
     * Shows the cached interstitial: VAST entries are parsed from the stored file and shown
     * through AgreementManager, other entries are handed to OfflineShowActivity. The wrapped
     * listener is registered before showing so later events get offline counting and analytics.
     */
    public void showOfflineInterstitial(final String placementId, final OnInterstitialShowListener listener) {
        Logger2.log("[OfflineAdManager] work for pid:" + placementId + ",showOfflineInterstitialAd show start");
        Logger2.log("[OfflineAdManager] showOfflineInterstitialAd process:" + android.os.Process.myPid());
        // Dropping the ready mark means isMarkedReady returns false until isReady is called again.
        readyStatus.remove(placementId);
        BaseContext baseContext = (MainContext) ContextProxy.getDefaultContext();
        if (baseContext == null || baseContext.getContext() == null) {
            if (listener != null) {
                listener.onInterstitialError(-1, "params null");
            }
            return;
        }

        if (!RCConfigManager.getInstance().isOfflineEnable(placementId)) {
            Logger2.log("[OfflineAdManager] work for pid:" + placementId + ",showOfflineInterstitialAd show rc turn off");
            if (listener != null) {
                listener.onInterstitialError(-1, "ad disable");
            }
            return;
        }

        final Context context = baseContext.getContext();
        final OfflineAdEntry entry = OfflineDatabaseManager.getInstance().findByPid(placementId);
        String fileName = entry.getFileName();
        String fileContent = FileCacheStorage.getInstance(context).readFileAsString(fileName);

        // Registered before the show starts, because the VAST callbacks read this map rather than
        // the caller's listener.
        setInterstitialListener(placementId, wrapInterstitialListener(context, placementId, entry, listener));
        Logger2.log("[OfflineAdManager] show offline ad set listener pid:" + placementId + ",listener:" + listener);
        if (entry.getAdType() == 2) {
            SDKDeviceEntity deviceEntity = DeviceInfoUtils.getDeviceEntity(context);
            final AgreementAdSize finalSize = new AgreementAdSize(deviceEntity.getW(), deviceEntity.getH());
            // The stored file content is parsed against the device size rather than the size used
            // when caching.
            AgreementManager.getInstance().parseAgreementData(finalSize, fileContent, new AgreementParseListener() {
                @Override
                public void onParseSuccess(VastEntity vastEntity) {
                    Logger2.log("[OfflineAdManager] ", "onParseSuccess");
                    showVastInterstitial(context, entry, vastEntity, listener);
                }

                // A parse failure is only logged; the caller's listener gets no callback.
                @Override
                public void onParseFailed() {
                    Logger2.log("[OfflineAdManager] ", "onParseFailed");
                }

                @Override
                public void onParseCanceled() {
                    Logger2.log("[OfflineAdManager] ", "onParseCanceled");
                }

                @Override
                public void onStartParse() {
                    Logger2.log("[OfflineAdManager] ", "onStartParse");
                }
            });
        } else {
            Logger2.log("[OfflineAdManager] start to show pid:" + placementId);
            // Non-VAST content is passed to the activity as an intent extra holding the full HTML.
            // A non-activity context gets the new-task flag.
            Intent intent = new Intent(context, OfflineShowActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("is_offline", true);
            intent.putExtra("ad_html", fileContent);
            intent.putExtra("placementId", placementId);
            context.startActivity(intent);
        }
    }

    /**
     * Returns null when nothing is registered; the map lookup runs at event time, so callers get
     * whichever listener was set last.
     */
    public OnInterstitialShowListener getInterstitialListener(String placementId) {
        Logger2.log("[OfflineAdManager] get interstitial show listener pid:" + placementId + ",map:" + interstitialListeners);
        if (interstitialListeners.containsKey(placementId)) {
            return interstitialListeners.get(placementId);
        } else {
            return null;
        }
    }

    /**
     * Reports whether a valid cache exists and the placement is enabled. A positive answer marks
     * the placement ready; a negative one triggers reloadExpiredAds for all stored placements.
     */
    public boolean isReady(String placementId) {
        Logger2.log("[OfflineAdManager] isReady process:" + android.os.Process.myPid());
        if (!RCConfigManager.getInstance().isOfflineEnable(placementId)) {
            Logger2.log("[OfflineAdManager] work for pid:" + placementId + ",isReady rc turn off");
            return false;
        }
        boolean available = isCacheAvailable(placementId);
        FirebaseLog.getInstance().trackOfflineAdAvailable(placementId, available);
        Logger2.log("[OfflineAdManager] work for pid:" + placementId + ",isReady :" + available);
        if (available) {
            readyStatus.put(placementId, true);
        } else {
            reloadExpiredAds();
        }
        return available;
    }

    /**
     * Stores false rather than removing the entry; isMarkedReady treats both the same way.
     */
    public void resetReadyStatus(String placementId) {
        readyStatus.put(placementId, false);
    }

    /**
     * False for unknown placements or a stored false; only a successful isReady sets it to true.
     */
    public boolean isMarkedReady(String placementId) {
        if (readyStatus.containsKey(placementId)) {
            Object obj = readyStatus.get(placementId);
            if (obj != null) {
                return (boolean) obj;
            }
        }
        return false;
    }

    /**
     * Availability comes entirely from the offline database, which decides validity and expiry.
     */
    public final boolean isCacheAvailable(String placementId) {
        boolean available = OfflineDatabaseManager.getInstance().isOfflineCacheAvailable(placementId);
        Logger2.log("[OfflineAdManager] isAvailable process:" + android.os.Process.myPid() + ",available:" + available);
        return available;
    }

    /**
     * Unknown placements count as not loading, so reloadExpiredAds may start them.
     */
    public final boolean isLoading(String placementId) {
        if (loadingStatus.containsKey(placementId)) {
            Object obj = loadingStatus.get(placementId);
            if (obj != null) {
                return (boolean) obj;
            }
        }
        return false;
    }

    /**
     * Ends a load cycle: the backoff starts over at 2 seconds and the placement becomes eligible
     * for reload again.
     */
    public final void resetLoadingStatus(String placementId) {
        retryDelays.remove(placementId);
        loadingStatus.put(placementId, false);
    }

    /**
     * Public format names that startOfflineAd maps to numeric codes; no code is assigned here to a
     * value outside this list.
     */
    public enum AdFormat {
        BANNER,
        NATIVE,
        INTERSTITIAL,
        REWARD
    }

}
