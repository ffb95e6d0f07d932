/*
 * Caches at most one third-party mediated ad per placement for banners, natives, interstitials and
 * rewarded videos, loads them, retries failed loads, and hands them out for display. A public
 * fetch call sets a per-placement loading flag, asks PreBidManager for a bid, then asks a
 * MediationExecutor for the ad. Success stores the ad and clears the retry counters; failure
 * schedules a retry on the main-looper handler, either a fixed 3-second retry capped at three
 * attempts or a doubling delay, depending on the branch name. hasAvailableAd checks and reloads
 * slots, the pull and show methods empty them, and a 125-second watcher resets the adapter when a
 * show never ends.
 */
package com.talvirio.sdk.rcconfig;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.ads.MainContext;
import com.talvirio.sdk.ads.bidding.NoxBiddingManager;
import com.talvirio.sdk.ads.bidding.result.BidEventStore;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.configration.AdUnitManager;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.entity.NoxAd;
import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.listener.OnBidResponseListener;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.ads.mediation.OnAdapterVideoShowListener;
import com.talvirio.sdk.ads.rewarded.RewardedContext;
import com.talvirio.sdk.cache.ExecutorCallback;
import com.talvirio.sdk.cache.MediationExecutor;
import com.talvirio.sdk.cache.PreBidManager;
import com.talvirio.sdk.cache.WaitListenerRegistry;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.crazycache.config.CrazyCacheConfig;
import com.talvirio.sdk.crazycache.entity.ConfigRequestTempEntity;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.entity.SDKBidResponseEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;
import com.talvirio.sdk.export.listener.OnBannerShowListener;
import com.talvirio.sdk.export.listener.OnInterstitialShowListener;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.export.listener.OnRewardedVideoShowListener;
import com.talvirio.sdk.export.listener.OnWaitListener;
import com.talvirio.sdk.logging.Logger2;
import com.talvirio.sdk.other.FirebaseLog;

import java.util.HashMap;
import java.util.Map;

/**
 * All state sits in public per-placement HashMaps on the instance returned by getInstance. Entries
 * are overwritten with null, 0 or false and never removed, so once a placement is seen its keys
 * stay for the life of the object.
 */
public class ThirdSpecialMediationManagerHelper {

    public static final String TAG = "[ThirdSpecialManagerHelper]";

    /**
     * Both suffixes are added to a branch name to build the key passed to
     * AdUnitManager.getAvailableAdapter. wrapMediationNetwork uses the first for availability
     * checks and shows, and adapterNameWrapper uses the second for the show-timeout reset.
     */
    public static final String MEDIATION_NETWORK_WRAP_SUFFIX = "Mediation";
    public static final String MEDIATION_ADAPTER_SUFFIX = "Mediation";

    /**
     * One timer field per ad kind, not per placement. Each start stores a new timer here, and the
     * matching cancel method acts on whichever timer is stored at that moment.
     */
    public CountDownTimer rewardShowCountDownTimer;
    public CountDownTimer interstitialShowCountDownTimer;

    public void startRewardShowWatcher(String placementId, String branch) {
        // 2 * 60 * 1000 + 5 * 1000 = 125000 ms, so the watcher fires 125 seconds after the show
        // starts. The 60000 ms tick does nothing, so onFinish is the only effect. Close, error and
        // the adapter-exception path in showRewardedVideoAd cancel it before that.
        rewardShowCountDownTimer = new ShowCountDownTimer(2 * 60 * 1000 + 5 * 1000, 60000, placementId, branch);
        rewardShowCountDownTimer.start();
    }

    /**
     * The null check covers a cancel that arrives before any rewarded show has created a timer. A
     * timer that already finished is simply cancelled again.
     */
    public void cancelRewardShowWatcher() {
        if (rewardShowCountDownTimer != null) {
            rewardShowCountDownTimer.cancel();
        }
    }

    public void startInterstitialShowWatcher(String placementId, String branch) {
        // Same 125-second timeout as the rewarded watcher. It is cancelled by interstitial close,
        // error or the catch block in showInterstitialAd.
        interstitialShowCountDownTimer = new ShowCountDownTimer(2 * 60 * 1000 + 5 * 1000, 60000, placementId, branch);
        interstitialShowCountDownTimer.start();
    }

    public void cancelInterstitialShowWatcher() {
        if (interstitialShowCountDownTimer != null) {
            interstitialShowCountDownTimer.cancel();
        }
    }

    /**
     * A non-static inner class, so onFinish can call the outer instance's resetAdapterState. It
     * carries the placement and branch of the show it guards, which are fixed when the timer is
     * built.
     */
    public class ShowCountDownTimer extends CountDownTimer {

        public String placementId;
        public String branch;

        public ShowCountDownTimer(long millisInFuture, long countDownInterval, String placementId, String branch) {
            super(millisInFuture, countDownInterval);
            this.placementId = placementId;
            this.branch = branch;
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Reached only when the full countdown passes without a cancel. A show that never
            // reported close or error is then treated as over.
            resetAdapterState(placementId, branch);
        }
    }

    /**
     * Looks up the adapter with adapterNameWrapper, which rewrites one branch name before adding
     * the suffix, not with wrapMediationNetwork. A missing adapter skips the reset, but the show
     * flag is still cleared so the strict-mode reload guard stops blocking loads for this
     * placement.
     */
    private void resetAdapterState(final String placementId, String branch) {
        Logger2.log(TAG + " work for pid:" + placementId + ",show timeout,thinking close,reset state.");
        AbstractAdapter availableAdapter = AdUnitManager.getInstance().getAvailableAdapter(adapterNameWrapper(branch));
        if (availableAdapter != null) {
            availableAdapter.resetAdapter();
        }
        setAdShowState(placementId, false);
    }

    private void setAdShowState(String placementId, boolean canShow) {
        // Written by both show methods on entry and on every exit path, and by the watcher
        // timeout.
        adShowState.put(placementId, canShow);
    }

    private boolean getAdShowState(String placementId) {
        // Reports a show in progress only in strict mode. Outside strict mode, or for a placement
        // never written, it returns false. That makes the guards in reloadInterstitialAd and
        // reloadRewardedVideoAd work only under strict mode.
        if (Noxmobi.getInstance().getNoxmobiOptions().isStrictMode()) {
            if (adShowState.containsKey(placementId)) {
                return adShowState.get(placementId);
            }
        }
        return false;
    }

    /**
     * Created on the first getInstance call. Every map and timer below belongs to this one object,
     * so all callers share per-placement state through it.
     */
    public static ThirdSpecialMediationManagerHelper instance;

    public static ThirdSpecialMediationManagerHelper getInstance() {
        if (instance == null) {
            instance = new ThirdSpecialMediationManagerHelper();
        }
        return instance;
    }

    /**
     * Maps a placement id to the branch given in the most recent public fetch call for it. Retries
     * and reloads that use the internal overloads do not update it.
     */
    public Map<String, String> requestSource = new HashMap<>();

    /**
     * For each ad kind there is a set of maps. The ad map holds the cached ad, or null after a
     * pull or a failed check. The RetryTime map counts retries. The retry…IntervalMap holds the
     * Long elapsed milliseconds of the last retry wait, used only in reports. The
     * …RetryIntervalMap holds the Integer backoff seconds for the doubling path. The LoadState map
     * holds the flag that drops a second load while one is running.
     */
    public Map<String, BannerAd> bannerAdMap = new HashMap<>();
    public Map<String, Integer> bannerRetryTimeMap = new HashMap<>();
    public Map<String, Long> retryBannerIntervalMap = new HashMap<>();
    public Map<String, Integer> bannerRetryIntervalMap = new HashMap<>();
    public Map<String, Boolean> bannerLoadState = new HashMap<>();

    public Map<String, NativeAd> nativeAdMap = new HashMap<>();
    public Map<String, Integer> nativeRetryTimeMap = new HashMap<>();
    public Map<String, Long> retryNativeIntervalMap = new HashMap<>();
    public Map<String, Integer> nativeRetryIntervalMap = new HashMap<>();
    public Map<String, Boolean> nativeLoadState = new HashMap<>();

    //是否正在广告中，strict mode时会使用
    public Map<String, Boolean> adShowState = new HashMap<>();

    public Map<String, InterstitialAd> interstitialAdMap = new HashMap<>();
    public Map<String, Boolean> interstitialLoadState = new HashMap<>();
    /**
     * Bound to the main looper, so every scheduled retry runs its fetch on the main thread. Each
     * retry method recreates it if the field has been set to null.
     */
    public Handler thirdLoadHandler = new Handler(Looper.getMainLooper());
    public Map<String, Integer> interstitialRetryTimeMap = new HashMap<>();
    public Map<String, Long> retryInterstitialIntervalMap = new HashMap<>();
    public Map<String, Integer> interstitialRetryIntervalMap = new HashMap<>();
    /**
     * True while a doubling-delay interstitial retry is already posted for the placement. A second
     * failure in that window is then reported and dropped instead of posting another runnable. The
     * runnable sets it back to false.
     */
    public Map<String, Boolean> interstitialRetryStateMap = new HashMap<>();

    public Map<String, RewardedVideoAd> rewardedVideoAdMap = new HashMap<>();
    public Map<String, Boolean> rewardedVideoLoadState = new HashMap<>();
    public Map<String, Integer> rewardedVideoRetryTimeMap = new HashMap<>();
    public Map<String, Long> retryRewardedVideoIntervalMap = new HashMap<>();
    public Map<String, Integer> rewardedVideoRetryIntervalMap = new HashMap<>();
    /**
     * Same one-pending-retry guard as interstitialRetryStateMap, for rewarded videos.
     */
    public Map<String, Boolean> rewardedVideoRetryStateMap = new HashMap<>();

    private void registerApplicationLifecycle() {
        MainContext noxContext = (MainContext) ContextProxy.getDefaultContext();
        if (noxContext == null) return;
        noxContext.getContext();
    }

    /**
     * Returns the stored elapsed wait in ms. For a placement seen for the first time it writes a 0
     * entry, so the key exists afterward. The five other read-or-seed getters below work the same
     * way on their own maps.
     */
    private long getBannerRetryInterval(String placementId) {
        long interval = 0;
        if (retryBannerIntervalMap.containsKey(placementId)) {
            interval = retryBannerIntervalMap.get(placementId);
        } else {
            retryBannerIntervalMap.put(placementId, interval);
        }
        return interval;
    }

    private int getBannerRetryTime(String placementId) {
        // The seeded 0 is the starting point for the fixed-retry path, which stores count + 1 and
        // stops once the count reaches 3.
        int time = 0;
        if (bannerRetryTimeMap.containsKey(placementId)) {
            time = bannerRetryTimeMap.get(placementId);
        } else {
            bannerRetryTimeMap.put(placementId, time);
        }
        return time;
    }

    private long getNativeRetryInterval(String placementId) {
        long interval = 0;
        if (retryNativeIntervalMap.containsKey(placementId)) {
            interval = retryNativeIntervalMap.get(placementId);
        } else {
            retryNativeIntervalMap.put(placementId, interval);
        }
        return interval;
    }

    private int getNativeRetryTime(String placementId) {
        int time = 0;
        if (nativeRetryTimeMap.containsKey(placementId)) {
            time = nativeRetryTimeMap.get(placementId);
        } else {
            nativeRetryTimeMap.put(placementId, time);
        }
        return time;
    }

    private long getInterstitialRetryInterval(String placementId) {
        long interval = 0;
        if (retryInterstitialIntervalMap.containsKey(placementId)) {
            interval = retryInterstitialIntervalMap.get(placementId);
        } else {
            retryInterstitialIntervalMap.put(placementId, interval);
        }
        return interval;
    }

    private int getInterstitialRetryTime(String placementId) {
        int time = 0;
        if (interstitialRetryTimeMap.containsKey(placementId)) {
            time = interstitialRetryTimeMap.get(placementId);
        } else {
            interstitialRetryTimeMap.put(placementId, time);
        }
        return time;
    }

    private long getRewardedVideoRetryInterval(String placementId) {
        long interval = 0;
        if (retryRewardedVideoIntervalMap.containsKey(placementId)) {
            interval = retryRewardedVideoIntervalMap.get(placementId);
        } else {
            retryRewardedVideoIntervalMap.put(placementId, interval);
        }
        return interval;
    }

    private int getRewardedVideoRetryTime(String placementId) {
        int time = 0;
        if (rewardedVideoRetryTimeMap.containsKey(placementId)) {
            time = rewardedVideoRetryTimeMap.get(placementId);
        } else {
            rewardedVideoRetryTimeMap.put(placementId, time);
        }
        return time;
    }

    private boolean isBannerAdLoading(String placementId) {
        // An absent key means idle. The flag is set when a load starts. It is cleared on success,
        // when the fixed retry gives up, and just before a scheduled retry fetches again.
        if (bannerLoadState.containsKey(placementId)) {
            return bannerLoadState.get(placementId);
        } else {
            return false;
        }
    }

    private void setBannerLoadState(String placementId, Boolean state) {
        // Boxed Boolean is stored as given. Callers in this class pass only true or false.
        bannerLoadState.put(placementId, state);
    }

    private boolean isNativeAdLoading(String placementId) {
        if (nativeLoadState.containsKey(placementId)) {
            return nativeLoadState.get(placementId);
        } else {
            return false;
        }
    }

    private void setNativeLoadState(String placementId, Boolean state) {
        nativeLoadState.put(placementId, state);
    }

    private boolean isInterstitialAdLoading(String placementId) {
        if (interstitialLoadState.containsKey(placementId)) {
            return interstitialLoadState.get(placementId);
        } else {
            return false;
        }
    }

    private void setInterstitialLoadState(String placementId, Boolean state) {
        interstitialLoadState.put(placementId, state);
    }

    private boolean isRewardedVideoAdLoading(String placementId) {
        if (rewardedVideoLoadState.containsKey(placementId)) {
            return rewardedVideoLoadState.get(placementId);
        } else {
            return false;
        }
    }

    private void setRewardedVideoLoadState(String placementId, Boolean state) {
        rewardedVideoLoadState.put(placementId, state);
    }

    private BannerAd getBannerAd(String placementId) {
        // Non-destructive read, unlike pullBannerAd. It can return null even when the key exists,
        // because pulled or invalid slots are set to null rather than removed.
        if (bannerAdMap.containsKey(placementId)) {
            return bannerAdMap.get(placementId);
        } else {
            return null;
        }
    }

    private NativeAd getNativeAd(String placementId) {
        if (nativeAdMap.containsKey(placementId)) {
            return nativeAdMap.get(placementId);
        } else {
            return null;
        }
    }

    private InterstitialAd getInterstitialAd(String placementId) {
        // Read without removal by hasAvailableAd and getAvailableThirdAd. Only pullInterstitialAd
        // empties the slot.
        if (interstitialAdMap.containsKey(placementId)) {
            return interstitialAdMap.get(placementId);
        } else {
            return null;
        }
    }

    private RewardedVideoAd getRewardedVideoAd(String placementId) {
        if (rewardedVideoAdMap.containsKey(placementId)) {
            return rewardedVideoAdMap.get(placementId);
        } else {
            return null;
        }
    }

    private void reloadBannerAd(String branch, String placementId) {
        // Reloads only when CrazyCacheConfig has a ConfigRequestTempEntity for the placement, and
        // takes the ad size and native type from it. Without one nothing is fetched. The public
        // fetchBanner overload it calls also rewrites requestSource with this branch.
        String logBranch = "reloadBannerAd branch:" + branch;
        ConfigRequestTempEntity adConfigLoadEntity = CrazyCacheConfig.getInstance().getConfigRequestTemp(placementId);
        if (adConfigLoadEntity != null) {
            fetchBanner(placementId, branch, adConfigLoadEntity.getAdSize(), adConfigLoadEntity.getNativeType(), null);
        }
    }

    @SuppressLint("WrongConstant")
    private void reloadNativeAd(String branch, String placementId) {
        ConfigRequestTempEntity adConfigLoadEntity = CrazyCacheConfig.getInstance().getConfigRequestTemp(placementId);
        if (adConfigLoadEntity != null) {
            fetchNative(placementId, branch, adConfigLoadEntity.getAdSize(), adConfigLoadEntity.getNativeType(), null);
        }
    }

    private void reloadInterstitialAd(String branch, String placementId) {
        // Returns early while a show is marked in progress, which only happens in strict mode.
        // This keeps a hasAvailableAd poll during a show from loading into the slot the show just
        // emptied. The config entity only gates the load; none of its fields are passed on.
        if (getAdShowState(placementId)) {
            return;
        }
        ConfigRequestTempEntity adConfigLoadEntity = CrazyCacheConfig.getInstance().getConfigRequestTemp(placementId);
        if (adConfigLoadEntity != null) {
            fetchInterstitial(placementId, branch, null);
        }
    }

    private void reloadRewardedVideoAd(String branch, String placementId) {
        // Same show-state guard and config gate as reloadInterstitialAd, for rewarded videos.
        if (getAdShowState(placementId)) {
            return;
        }
        ConfigRequestTempEntity adConfigLoadEntity = CrazyCacheConfig.getInstance().getConfigRequestTemp(placementId);
        if (adConfigLoadEntity != null) {
            fetchRewardedVideo(placementId, branch, null);
        }
    }

    /**
     * Returns true only when the cached ad passes the check for its kind. For the four handled
     * types any other outcome returns false, empties the slot and asks for a reload, so polling
     * this method keeps a load going. The load-state guard stops the reloads from overlapping.
     * Empty arguments or a placement missing from CrazyCacheConfig return false without a reload.
     */
    public boolean hasAvailableAd(String branch, String placementId) {
        boolean flag = false;
        if (TextUtils.isEmpty(placementId) || TextUtils.isEmpty(branch)) {
            return flag;
        }

        // Looks the placement up in CrazyCacheConfig, whereas getAvailableThirdAd uses
        // AdPlacementManager.
        PlacementEntity placement = CrazyCacheConfig.getInstance().getPlacement(placementId);
        if (placement == null) return false;
        int adType = placement.getAdType();
        switch (adType) {
            // A banner is valid if its ad id is non-empty; no adapter is asked. A missing or
            // id-less banner also clears the placement's BidEventStore entry before the reload.
            case 4: {
                NoxAd ad = getBannerAd(placementId);
                if (ad != null) {
                    String adId = ad.getAdId();
                    if (TextUtils.isEmpty(adId)) {
                        BidEventStore.getInstance().clear(placementId);
                        bannerAdMap.put(placementId, null);
                        reloadBannerAd(branch, placementId);
                    } else {
                        flag = true;
                    }
                } else {
                    BidEventStore.getInstance().clear(placementId);
                    reloadBannerAd(branch, placementId);
                }
                break;
            }
            case 3: {
                // A rewarded ad needs a non-empty id and a yes from the adapter found through
                // wrapMediationNetwork(branch). If that adapter is missing, flag stays false, so
                // the slot is cleared and reloaded. Example: for an adapter that reports the id as
                // expired, the slot becomes null, reloadRewardedVideoAd runs, and false is
                // returned. BidEventStore is not touched in this case.
                NoxAd ad = getRewardedVideoAd(placementId);
                if (ad != null) {
                    String adId = ad.getAdId();
                    if (TextUtils.isEmpty(adId)) {
                        rewardedVideoAdMap.put(placementId, null);
                        reloadRewardedVideoAd(branch, placementId);
                    } else {
                        AbstractAdapter ad_adapter = AdUnitManager.getInstance().getAvailableAdapter(wrapMediationNetwork(branch));
                        if (ad_adapter != null) {
                            flag = ad_adapter.isAdapterRewardedVideoAvailable(adId);
                        }
                        if (!flag) {
                            rewardedVideoAdMap.put(placementId, null);
                            reloadRewardedVideoAd(branch, placementId);
                        }
                    }
                } else {
                    reloadRewardedVideoAd(branch, placementId);
                }
                break;
            }
            case 5: {
                // Same two checks as the rewarded case. Every failing path here also clears
                // BidEventStore for the placement.
                NoxAd ad = getInterstitialAd(placementId);
                if (ad != null) {
                    String adId = ad.getAdId();
                    if (TextUtils.isEmpty(adId)) {
                        interstitialAdMap.put(placementId, null);
                        BidEventStore.getInstance().clear(placementId);
                        reloadInterstitialAd(branch, placementId);
                    } else {
                        AbstractAdapter ad_adapter = AdUnitManager.getInstance().getAvailableAdapter(wrapMediationNetwork(branch));
                        if (ad_adapter != null) {
                            flag = ad_adapter.isAdapterInterstitialAvailable(adId);
                        }
                        if (!flag) {
                            interstitialAdMap.put(placementId, null);
                            BidEventStore.getInstance().clear(placementId);
                            reloadInterstitialAd(branch, placementId);
                        }
                    }
                } else {
                    BidEventStore.getInstance().clear(placementId);
                    reloadInterstitialAd(branch, placementId);
                }
                break;
            }
            case 2: {
                // Natives skip the ad id check and let the adapter validate the whole NativeAd
                // object.
                NativeAd ad = getNativeAd(placementId);
                if (ad != null) {
                    AbstractAdapter ad_adapter = AdUnitManager.getInstance().getAvailableAdapter(wrapMediationNetwork(branch));
                    if (ad_adapter != null) {
                        flag = ad_adapter.isAdapterNativeAdValid(ad);
                    }
                    if (!flag) {
                        nativeAdMap.put(placementId, null);
                        reloadNativeAd(branch, placementId);
                    }
                } else {
                    reloadNativeAd(branch, placementId);
                }
                break;
            }
        }
        // Any ad type other than 2, 3, 4 or 5 reaches this point with flag still false and no
        // reload started.
        Logger2.log(TAG + " work for pid:" + placementId + ",has available,adType:" + adType + ",result:" + flag);
        return flag;
    }

    public void fetchBanner(String policyId, String branch, AdSize adSize, int nativeAdType,
                            OnAdCacheStartListener listener) {
        setRequestSource(policyId, branch);
        fetchBanner(policyId, branch, adSize, nativeAdType, listener, false);
    }

    public void fetchBanner(final String placementId, final String branch, final AdSize adSize, final int nativeType,
                            final OnAdCacheStartListener startListener, final boolean isRetry) {
        // Drops the call while a banner load for this placement is running; the placement's flag
        // is cleared only by success, by the end of a retry chain or by a scheduled retry.
        // Otherwise it marks the placement loading and requests a bid. Both bid outcomes continue
        // to the executor with the entity given to the callback, so a failed bid still loads an
        // ad.
        if (isBannerAdLoading(placementId)) {
            Logger2.log(TAG + " work for pid:" + placementId + ",third banner loading,return");
            return;
        }
        setBannerLoadState(placementId, true);
        PreBidManager.getInstance().requestBid(1, branch, placementId, adSize, new OnBidResponseListener() {
            @Override
            public void onFailed(SDKBidResponseEntity responseEntity, int code, String error) {
                fetchBanner(placementId, branch, adSize, responseEntity, nativeType, startListener, isRetry);
            }

            @Override
            public void onSuccess(SDKBidResponseEntity responseEntity) {
                fetchBanner(placementId, branch, adSize, responseEntity, nativeType, startListener, isRetry);
            }
        });
    }

    public void fetchBanner(final String placementId, final String branch, final AdSize adSize, final SDKBidResponseEntity responseEntity, final int nativeType,
                            final OnAdCacheStartListener startListener, final boolean isRetry) {
        Logger2.log(TAG + " work for pid:" + placementId + ",third banner load start");
        int retryTime = 0;
        long retryInterval = 0;

        // Only a retry reads the counters. Reading seeds 0 entries for a placement seen for the
        // first time.
        if (isRetry) {
            retryTime = getBannerRetryTime(placementId);
            retryInterval = getBannerRetryInterval(placementId);
        }
        final int finalRetryTime = retryTime;
        final long finalRetryInterval = retryInterval;
        String finalSourceId = "";
        // The ad unit id is used only in the reports. With no matching unit an empty string is
        // sent.
        AdUnitEntity adUnit = CrazyCacheConfig.getInstance().findAdUnit(placementId, branch);
        if (adUnit != null) {
            finalSourceId = adUnit.getAdUnitId();
        }
        FirebaseLog.getInstance().trackRCThirdMediationRequest(placementId, finalSourceId, -1,
                isRetry, retryTime, retryInterval, 0, "");
        final String finalSourceId1 = finalSourceId;
        // Taken before the executor call so the callbacks can report the load duration. Example: a
        // result 1800 ms after this point is reported as 1800.
        final long startLoadTime = System.currentTimeMillis();
        new MediationExecutor().requestBanner(branch, adSize, placementId, responseEntity, isRetry, new ExecutorCallback<BannerAd>() {
            @Override
            public void onExecutorSuccess(BannerAd bannerAd) {
                Logger2.log(TAG + " work for pid:" + placementId + ",third load success -- banner:" + bannerAd);
                // A null ad delivered through the success callback is handled as a failure. It is
                // reported with status 0 and the reason text, then goes into the retry path.
                if (bannerAd != null) {
                    long currentRetryInterval = System.currentTimeMillis() - startLoadTime;
                    FirebaseLog.getInstance().trackRCThirdMediationRequest(placementId, finalSourceId1, 1,
                            isRetry, finalRetryTime, finalRetryInterval, currentRetryInterval, "");
                    // The order matters. The loading flag and retry state are cleared before
                    // waitingAdCallback, so a waiter that pulls the ad right away can start the
                    // replacement load instead of having fetchBanner drop it as still loading.
                    bannerAd.setAdSize(adSize);
                    bannerAdMap.put(placementId, bannerAd);
                    bannerRetryTimeMap.put(placementId, 0);
                    setBannerLoadState(placementId, false);
                    resetMaxBannerAdRetryInterval(placementId);
                    waitingAdCallback(placementId);
                } else {
                    long currentRetryInterval = System.currentTimeMillis() - startLoadTime;
                    FirebaseLog.getInstance().trackRCThirdMediationRequest(placementId, finalSourceId1, 0,
                            isRetry, finalRetryTime, finalRetryInterval, currentRetryInterval, "-1adEntity is null");
                    loadBannerRetry(placementId, branch, adSize, nativeType);
                }
            }

            @Override
            public void onExecutorFailed(int error, String message) {
                Logger2.log(TAG + " work for pid:" + placementId + ",third load banner error, code:" + error + ",message:" + message);
                long currentRetryInterval = System.currentTimeMillis() - startLoadTime;
                FirebaseLog.getInstance().trackRCThirdMediationRequest(placementId, finalSourceId1, 0,
                        isRetry, finalRetryTime, finalRetryInterval, currentRetryInterval, error + message);
                // Unlike the interstitial and rewarded paths, a banner failure is also passed to
                // the banner show listener that MainContext holds for the placement, before the
                // retry is scheduled. A failure in a retry reaches the listener again.
                MainContext context = (MainContext)ContextProxy.getDefaultContext();
                if (context != null) {
                    OnBannerShowListener bannerLoadListener = context.getBannerShowListener(placementId);
                    if (bannerLoadListener != null) {
                        bannerLoadListener.onBannerError(error, message);
                    }
                }
                loadBannerRetry(placementId, branch, adSize, nativeType);
            }
        });
    }

    public void fetchNative(String policyId, String branch, AdSize adSize, int nativeAdType,
                            OnAdCacheStartListener listener) {
        setRequestSource(policyId, branch);
        fetchNative(policyId, branch, adSize, nativeAdType, listener, false);
    }

    private void fetchNative(final String placementId, final String branch, final AdSize adSize, final int nativeType,
                             final OnAdCacheStartListener startListener, final boolean isRetry) {
        // Same guard-then-bid flow as fetchBanner. The bid request uses its own numeric type code
        // and passes the ad size.
        if (isNativeAdLoading(placementId)) {
            Logger2.log(TAG + " work for pid:" + placementId + ",third native loading,return");
            return;
        }
        setNativeLoadState(placementId, true);
        PreBidManager.getInstance().requestBid(4, branch, placementId, adSize, new OnBidResponseListener() {
            @Override
            public void onFailed(SDKBidResponseEntity responseEntity, int code, String error) {
                fetchNative(placementId, branch, adSize, nativeType, responseEntity, startListener, isRetry);
            }

            @Override
            public void onSuccess(SDKBidResponseEntity responseEntity) {
                fetchNative(placementId, branch, adSize, nativeType, responseEntity, startListener, isRetry);
            }
        });
    }

    private void fetchNative(final String placementId, final String branch, final AdSize adSize, final int nativeType,
                             SDKBidResponseEntity responseEntity,
                             final OnAdCacheStartListener startListener, final boolean isRetry) {
        // Same reporting and state handling as the banner executor overload. The native type goes
        // to the executor, and the ad is stored without a size being set on it.
        Logger2.log(TAG + " work for pid:" + placementId + ",third native load start");
        int retryTime = 0;
        long retryInterval = 0;
        if (isRetry) {
            retryTime = getNativeRetryTime(placementId);
            retryInterval = getNativeRetryInterval(placementId);
        }
        final int finalRetryTime = retryTime;
        final long finalRetryInterval = retryInterval;
        AdUnitEntity adUnit = CrazyCacheConfig.getInstance().findAdUnit(placementId, branch);
        String finalSourceId = "";
        if (adUnit != null) {
            finalSourceId = adUnit.getAdUnitId();
        }
        FirebaseLog.getInstance().trackRCThirdMediationRequest(placementId, finalSourceId, -1,
                isRetry, retryTime, retryInterval, 0, "");
        final String finalSourceId1 = finalSourceId;
        final long startLoadTime = System.currentTimeMillis();
        new MediationExecutor().requestNative(branch, nativeType, adSize, placementId, responseEntity, isRetry, new ExecutorCallback<NativeAd>() {
            @Override
            public void onExecutorSuccess(NativeAd nativeAd) {
                Logger2.log(TAG + " work for pid:" + placementId + ",third load success -- native:" + nativeAd);
                if (nativeAd != null) {
                    long currentRetryInterval = System.currentTimeMillis() - startLoadTime;
                    FirebaseLog.getInstance().trackRCThirdMediationRequest(placementId, finalSourceId1, 1,
                            isRetry, finalRetryTime, finalRetryInterval, currentRetryInterval, "");
                    // Same order as for banners. The loading flag is cleared before
                    // waitingAdCallback, so a waiter's pullNativeAd can start the next load.
                    nativeAdMap.put(placementId, nativeAd);
                    nativeRetryTimeMap.put(placementId, 0);
                    setNativeLoadState(placementId, false);
                    resetMaxNativeAdRetryInterval(placementId);
                    waitingAdCallback(placementId);
                } else {
                    long currentRetryInterval = System.currentTimeMillis() - startLoadTime;
                    FirebaseLog.getInstance().trackRCThirdMediationRequest(placementId, finalSourceId1, 0,
                            isRetry, finalRetryTime, finalRetryInterval, currentRetryInterval, "-1adEntity is null");
                    loadNativeRetry(placementId, branch, adSize, nativeType);
                }
            }

            @Override
            public void onExecutorFailed(int error, String message) {
                Logger2.log(TAG + " work for pid:" + placementId + ",third load native error, code:" + error + ",message:" + message);
                long currentRetryInterval = System.currentTimeMillis() - startLoadTime;
                FirebaseLog.getInstance().trackRCThirdMediationRequest(placementId, finalSourceId1, 0,
                        isRetry, finalRetryTime, finalRetryInterval, currentRetryInterval, error + message);
                // A native failure is forwarded to the template native listener from MainContext,
                // matching the banner path.
                MainContext context = (MainContext)ContextProxy.getDefaultContext();
                if (context != null) {
                    OnNativeShowListener nativeLoadListener = context.getTemplateNativeListener(placementId);
                    if (nativeLoadListener != null) {
                        nativeLoadListener.onTemplateError(error, message);
                    }
                }
                loadNativeRetry(placementId, branch, adSize, nativeType);
            }
        });
    }

    public void fetchInterstitial(String policyId, String branch, OnAdCacheStartListener listener) {
        // Public interstitial entry. It records the request source and starts a non-retry load.
        setRequestSource(policyId, branch);
        fetchInterstitial(policyId, branch, listener, false);
    }

    public void fetchInterstitial(final String placementId, final String branch, final OnAdCacheStartListener startListener,
                                  final boolean isRetry) {
        // Interstitial loads pass no ad size to PreBidManager. Otherwise the guard and bid flow
        // match fetchBanner.
        if (isInterstitialAdLoading(placementId)) {
            Logger2.log(TAG + " work for pid:" + placementId + ",third interstitial loading,return");
            return;
        }
        setInterstitialLoadState(placementId, true);
        PreBidManager.getInstance().requestBid(3, branch, placementId, null, new OnBidResponseListener() {
            @Override
            public void onFailed(SDKBidResponseEntity responseEntity, int code, String error) {
                fetchInterstitial(placementId, branch, responseEntity, startListener, isRetry);
            }

            @Override
            public void onSuccess(SDKBidResponseEntity responseEntity) {
                fetchInterstitial(placementId, branch, responseEntity, startListener, isRetry);
            }
        });
    }

    private void fetchInterstitial(final String placementId, final String branch, SDKBidResponseEntity responseEntity,
                                   final OnAdCacheStartListener startListener, final boolean isRetry) {
        // Same reporting and state handling as the banner executor overload, except that a failure
        // notifies no show listener before retrying.
        Logger2.log(TAG + " work for pid:" + placementId + ",third interstitial load start");
        int retryTime = 0;
        long retryInterval = 0;
        if (isRetry) {
            retryTime = getInterstitialRetryTime(placementId);
            retryInterval = getInterstitialRetryInterval(placementId);
        }
        final int finalRetryTime = retryTime;
        final long finalRetryInterval = retryInterval;
        AdUnitEntity adUnit = CrazyCacheConfig.getInstance().findAdUnit(placementId, branch);
        String finalSourceId = "";
        if (adUnit != null) {
            finalSourceId = adUnit.getAdUnitId();
        }
        FirebaseLog.getInstance().trackRCThirdMediationRequest(placementId, finalSourceId, -1,
                isRetry, retryTime, retryInterval, 0, "");
        final String finalSourceId1 = finalSourceId;
        final long startLoadTime = System.currentTimeMillis();
        new MediationExecutor().requestInterstitial(branch, placementId, responseEntity, isRetry, new ExecutorCallback<InterstitialAd>() {
            @Override
            public void onExecutorSuccess(InterstitialAd interstitialAd) {
                Logger2.log(TAG + " work for pid:" + placementId + ",third load success -- interstitial:" + interstitialAd);
                if (interstitialAd != null) {
                    long currentRetryInterval = System.currentTimeMillis() - startLoadTime;
                    FirebaseLog.getInstance().trackRCThirdMediationRequest(placementId, finalSourceId1, 1,
                            isRetry, finalRetryTime, finalRetryInterval, currentRetryInterval, "");
                    // Success zeroes the count and calls resetMaxInterstitialAdRetryInterval. That
                    // writes a backoff of 1 only if the placement already has an entry.
                    interstitialAdMap.put(placementId, interstitialAd);
                    setInterstitialLoadState(placementId, false);
                    interstitialRetryTimeMap.put(placementId, 0);
                    resetMaxInterstitialAdRetryInterval(placementId);
                    waitingAdCallback(placementId);
                } else {
                    long currentRetryInterval = System.currentTimeMillis() - startLoadTime;
                    FirebaseLog.getInstance().trackRCThirdMediationRequest(placementId, finalSourceId1, 0,
                            isRetry, finalRetryTime, finalRetryInterval, currentRetryInterval, "-1adEntity is null");
                    loadInterstitialRetry(placementId, branch);
                }
            }

            @Override
            public void onExecutorFailed(int error, String message) {
                Logger2.log(TAG + " work for pid:" + placementId + ",third load interstitial fail -- code:" + error + ",message:" + message);
                long currentRetryInterval = System.currentTimeMillis() - startLoadTime;
                FirebaseLog.getInstance().trackRCThirdMediationRequest(placementId, finalSourceId1, 0,
                        isRetry, finalRetryTime, finalRetryInterval, currentRetryInterval, error + message);
                loadInterstitialRetry(placementId, branch);
            }
        });
    }

    public void fetchRewardedVideo(String policyId, String branch, OnAdCacheStartListener listener) {
        // Public rewarded entry. It records the request source and starts a non-retry load.
        setRequestSource(policyId, branch);
        fetchRewardedVideo(policyId, branch, listener, false);
    }

    private void fetchRewardedVideo(final String placementId, final String branch, final OnAdCacheStartListener startListener,
                                    final boolean isRetry) {
        // Same guard-then-bid flow as fetchInterstitial, with no ad size passed.
        if (isRewardedVideoAdLoading(placementId)) {
            Logger2.log(TAG + " work for pid:" + placementId + ",third reward loading,return");
            return;
        }
        setRewardedVideoLoadState(placementId, true);
        PreBidManager.getInstance().requestBid(5, branch, placementId, null, new OnBidResponseListener() {
            @Override
            public void onFailed(SDKBidResponseEntity responseEntity, int code, String error) {
                fetchRewardedVideo(placementId, branch, responseEntity, startListener, isRetry);
            }

            @Override
            public void onSuccess(SDKBidResponseEntity responseEntity) {
                fetchRewardedVideo(placementId, branch, responseEntity, startListener, isRetry);
            }
        });
    }

    private void fetchRewardedVideo(final String placementId, final String branch, SDKBidResponseEntity responseEntity,
                                    final OnAdCacheStartListener startListener, final boolean isRetry) {
        // Same reporting and state handling as the interstitial executor overload. A failure only
        // schedules a retry.
        Logger2.log(TAG + " work for pid:" + placementId + ",third reward load start");
        int retryTime = 0;
        long retryInterval = 0;
        if (isRetry) {
            retryTime = getRewardedVideoRetryTime(placementId);
            retryInterval = getRewardedVideoRetryInterval(placementId);
        }
        final int finalRetryTime = retryTime;
        final long finalRetryInterval = retryInterval;
        AdUnitEntity adUnit = CrazyCacheConfig.getInstance().findAdUnit(placementId, branch);
        String finalSourceId = "";
        if (adUnit != null) {
            finalSourceId = adUnit.getAdUnitId();
        }
        FirebaseLog.getInstance().trackRCThirdMediationRequest(placementId, finalSourceId, -1,
                isRetry, retryTime, retryInterval, 0, "");
        final String finalSourceId1 = finalSourceId;
        final long startLoadTime = System.currentTimeMillis();
        new MediationExecutor().requestRewarded(branch, placementId, responseEntity, isRetry, new ExecutorCallback<RewardedVideoAd>() {
            @Override
            public void onExecutorSuccess(RewardedVideoAd rewardedVideoAd) {
                Logger2.log(TAG + " work for pid:" + placementId + ",third load success -- rewardedVideo:" + rewardedVideoAd);
                if (rewardedVideoAd != null) {
                    long currentRetryInterval = System.currentTimeMillis() - startLoadTime;
                    FirebaseLog.getInstance().trackRCThirdMediationRequest(placementId, finalSourceId1, 1,
                            isRetry, finalRetryTime, finalRetryInterval, currentRetryInterval, "");
                    // The stored ad stays in the slot until pullRewardedVideoAd takes it or
                    // hasAvailableAd finds it unavailable.
                    rewardedVideoAdMap.put(placementId, rewardedVideoAd);
                    setRewardedVideoLoadState(placementId, false);
                    rewardedVideoRetryTimeMap.put(placementId, 0);
                    resetMaxRewardedVideoAdRetryInterval(placementId);
                    waitingAdCallback(placementId);
                } else {
                    long currentRetryInterval = System.currentTimeMillis() - startLoadTime;
                    FirebaseLog.getInstance().trackRCThirdMediationRequest(placementId, finalSourceId1, 0,
                            isRetry, finalRetryTime, finalRetryInterval, currentRetryInterval, "-1adEntity is null");
                    loadRewardedVideoRetry(placementId, branch);
                }
            }

            @Override
            public void onExecutorFailed(int error, String message) {
                Logger2.log(TAG + " work for pid:" + placementId + ",third load rewardedVideo fail -- code:" + error + ",message:" + message);
                long currentRetryInterval = System.currentTimeMillis() - startLoadTime;
                FirebaseLog.getInstance().trackRCThirdMediationRequest(placementId, finalSourceId1, 0,
                        isRetry, finalRetryTime, finalRetryInterval, currentRetryInterval, error + message);
                loadRewardedVideoRetry(placementId, branch);
            }
        });
    }

    private void loadBannerRetry(String placementId, String branch, AdSize adSize, int nativeAdType) {
        // Picks the retry policy by branch name. The two branch names tested here get the
        // doubling-delay retry with no attempt limit. Any other branch gets the fixed 3-second
        // retry capped at three attempts. The test is exact and case-sensitive, and a null branch
        // takes the fixed path because the literal's equals returns false.
        if ("MoPub".equals(branch) || "AppLovin".equals(branch)) {
            maxBannerRetry(placementId, branch, adSize, nativeAdType);
        } else {
            mediationBannerRetry(placementId, branch, adSize, nativeAdType);
        }
    }

    private void loadNativeRetry(String placementId, String branch, AdSize adSize, int nativeAdType) {
        // Same branch split as loadBannerRetry, for natives.
        if ("MoPub".equals(branch) || "AppLovin".equals(branch)) {
            maxNativeRetry(placementId, branch, adSize, nativeAdType);
        } else {
            mediationNativeRetry(placementId, branch, adSize, nativeAdType);
        }
    }

    private void loadInterstitialRetry(String placementId, String branch) {
        // Same branch split, for interstitials. Its doubling path also allows only one pending
        // retry at a time.
        if ("MoPub".equals(branch) || "AppLovin".equals(branch)) {
            maxInterstitialAdRetry(placementId, branch);
        } else {
            mediationInterstitialAdRetry(placementId, branch);
        }
    }

    private void loadRewardedVideoRetry(String placementId, String branch) {
        // Same branch split, for rewarded videos.
        if ("MoPub".equals(branch) || "AppLovin".equals(branch)) {
            maxRewardedVideoAdRetry(placementId, branch);
        } else {
            mediationRewardedVideoAdRetry(placementId, branch);
        }
    }

    private void mediationBannerRetry(final String placementId, final String branch, final AdSize adSize, final int nativeType) {
        // Allows three retries after the first failed load. With the count at 0, 1 or 2 it stores
        // count + 1 and posts a fetch 3000 ms later. At 3 it resets the count to 0 and clears the
        // loading flag, ending the chain. Trace: the first load fails (0 to 1), retry 1 fails (1
        // to 2), retry 2 fails (2 to 3), retry 3 fails and the chain stops. The loading flag stays
        // set during each wait, so other fetches are dropped.
        final long startRetryTime = System.currentTimeMillis();
        final int currentRetryCount = getBannerRetryTime(placementId);
        Logger2.log(TAG + " work for pid:" + placementId + ",third load retry ready,retry time:" + currentRetryCount);
        if (currentRetryCount == 3) {
            bannerRetryTimeMap.put(placementId, 0);
            setBannerLoadState(placementId, false);
            return;
        }
        bannerRetryTimeMap.put(placementId, currentRetryCount + 1);
        if (thirdLoadHandler == null) {
            thirdLoadHandler = new Handler(Looper.getMainLooper());
        }
        thirdLoadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Records how long the wait really took, for the next report. The loading flag is
                // then cleared first, because fetchBanner would otherwise drop this retry as
                // already loading.
                long currentRetryInterval = System.currentTimeMillis() - startRetryTime;
                retryBannerIntervalMap.put(placementId, currentRetryInterval);
                setBannerLoadState(placementId, false);
                fetchBanner(placementId, branch, adSize, nativeType, null, true);
            }
        }, 3 * 1000);
    }

    private void mediationNativeRetry(final String placementId, final String branch, final AdSize adSize, final int nativeType) {
        // Same three-retry, 3-second policy as mediationBannerRetry, for natives. A native success
        // resets the count so a later failure starts again at 0.
        final long startRetryTime = System.currentTimeMillis();
        final int currentRetryCount = getNativeRetryTime(placementId);
        Logger2.log(TAG + " work for pid:" + placementId + ",third load retry ready,retry time:" + currentRetryCount);
        if (currentRetryCount == 3) {
            nativeRetryTimeMap.put(placementId, 0);
            setNativeLoadState(placementId, false);
            return;
        }
        nativeRetryTimeMap.put(placementId, currentRetryCount + 1);
        if (thirdLoadHandler == null) {
            thirdLoadHandler = new Handler(Looper.getMainLooper());
        }
        thirdLoadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long currentRetryInterval = System.currentTimeMillis() - startRetryTime;
                retryNativeIntervalMap.put(placementId, currentRetryInterval);
                setNativeLoadState(placementId, false);
                fetchNative(placementId, branch, adSize, nativeType, null, true);
            }
        }, 3 * 1000);
    }

    private void mediationInterstitialAdRetry(final String placementId, final String branch) {
        // Same three-retry, 3-second policy as mediationBannerRetry. Here the log line is written
        // only when a retry is actually scheduled, not when the chain gives up.
        final long startRetryTime = System.currentTimeMillis();
        final int currentRetryCount = getInterstitialRetryTime(placementId);
        if (currentRetryCount == 3) {
            interstitialRetryTimeMap.put(placementId, 0);
            setInterstitialLoadState(placementId, false);
            return;
        }
        Logger2.log(TAG + " work for pid:" + placementId + ",third load retry ready,retry time:" + currentRetryCount);
        interstitialRetryTimeMap.put(placementId, currentRetryCount + 1);
        if (thirdLoadHandler == null) {
            thirdLoadHandler = new Handler(Looper.getMainLooper());
        }
        thirdLoadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long currentRetryInterval = System.currentTimeMillis() - startRetryTime;
                retryInterstitialIntervalMap.put(placementId, currentRetryInterval);
                setInterstitialLoadState(placementId, false);
                fetchInterstitial(placementId, branch, null, true);
            }
        }, 3 * 1000);
    }

    private void mediationRewardedVideoAdRetry(final String placementId, final String branch) {
        // Same three-retry, 3-second policy for rewarded videos. It gives up by resetting the
        // count and clearing the loading flag.
        final long startRetryTime = System.currentTimeMillis();
        final int currentRetryCount = getRewardedVideoRetryTime(placementId);
        if (currentRetryCount == 3) {
            rewardedVideoRetryTimeMap.put(placementId, 0);
            setRewardedVideoLoadState(placementId, false);
            return;
        }
        Logger2.log(TAG + " work for pid:" + placementId + ",third load retry ready,retry time:" + currentRetryCount);
        rewardedVideoRetryTimeMap.put(placementId, currentRetryCount + 1);
        if (thirdLoadHandler == null) {
            thirdLoadHandler = new Handler(Looper.getMainLooper());
        }
        thirdLoadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long currentRetryInterval = System.currentTimeMillis() - startRetryTime;
                retryRewardedVideoIntervalMap.put(placementId, currentRetryInterval);
                setRewardedVideoLoadState(placementId, false);
                fetchRewardedVideo(placementId, branch, null, true);
            }
        }, 3 * 1000);
    }

    private void resetMaxBannerAdRetryInterval(String placementId) {
        // Sets the backoff back to 1 only for a placement that already has an entry, so its next
        // doubling failure waits 2 seconds. A placement never retried has no entry and also starts
        // at 2 seconds through the default.
        if (bannerRetryIntervalMap.containsKey(placementId)) {
            bannerRetryIntervalMap.put(placementId, 1);
        }
    }

    private void maxBannerRetry(final String placementId, final String branch, final AdSize adSize, final int nativeType) {
        // Doubles the delay after each consecutive failure with no attempt limit. With no entry it
        // waits 2 s and stores 2; with 2 stored it waits 4 s, then 8, then 16, until a success
        // resets the value to 1 and the next wait is 2 s again. The retry count is raised only
        // when the runnable fires and is used only in reports.
        final long startRetryTime = System.currentTimeMillis();
        int currentRetryInterval = 2;
        if (bannerRetryIntervalMap.containsKey(placementId)) {
            currentRetryInterval = bannerRetryIntervalMap.get(placementId) * 2;
        }
        bannerRetryIntervalMap.put(placementId, currentRetryInterval);
        if (thirdLoadHandler == null) {
            thirdLoadHandler = new Handler(Looper.getMainLooper());
        }
        thirdLoadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int currentRetryCount = getBannerRetryTime(placementId);
                // The count is raised before the fetch, so fetchBanner, called with isRetry true,
                // reports the new value. The loading flag is cleared just before the fetch so the
                // guard lets this retry through.
                bannerRetryTimeMap.put(placementId, currentRetryCount + 1);
                long currentRetryInterval = System.currentTimeMillis() - startRetryTime;
                retryBannerIntervalMap.put(placementId, currentRetryInterval);
                setBannerLoadState(placementId, false);
                fetchBanner(placementId, branch, adSize, nativeType, null, true);
            }
        }, currentRetryInterval * 1000);
    }

    private void resetMaxNativeAdRetryInterval(String placementId) {
        // Mirrors resetMaxBannerAdRetryInterval for the native backoff map.
        if (nativeRetryIntervalMap.containsKey(placementId)) {
            nativeRetryIntervalMap.put(placementId, 1);
        }
    }

    private void maxNativeRetry(final String placementId, final String branch, final AdSize adSize, final int nativeType) {
        // Same doubling schedule as maxBannerRetry, for natives: 2, 4, 8 seconds and so on from a
        // missing entry. A success resets it through resetMaxNativeAdRetryInterval.
        final long startRetryTime = System.currentTimeMillis();
        int currentRetryInterval = 2;
        if (nativeRetryIntervalMap.containsKey(placementId)) {
            currentRetryInterval = nativeRetryIntervalMap.get(placementId) * 2;
        }
        nativeRetryIntervalMap.put(placementId, currentRetryInterval);
        if (thirdLoadHandler == null) {
            thirdLoadHandler = new Handler(Looper.getMainLooper());
        }
        thirdLoadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int currentRetryCount = getNativeRetryTime(placementId);
                nativeRetryTimeMap.put(placementId, currentRetryCount + 1);
                long currentRetryInterval = System.currentTimeMillis() - startRetryTime;
                retryNativeIntervalMap.put(placementId, currentRetryInterval);
                setNativeLoadState(placementId, false);
                fetchNative(placementId, branch, adSize, nativeType, null, true);
            }
        }, currentRetryInterval * 1000);
    }

    private void resetMaxInterstitialAdRetryInterval(String placementId) {
        // Mirrors the banner reset. Note that maxInterstitialAdRetry treats a stored 0 as 1, so
        // either value leads to a 2-second wait.
        if (interstitialRetryIntervalMap.containsKey(placementId)) {
            interstitialRetryIntervalMap.put(placementId, 1);
        }
    }

    private void maxInterstitialAdRetry(final String placementId, final String branch) {
        // Allows one pending retry per placement. If the state flag is already true, the failure
        // is only logged through trackIsTrying and dropped. Otherwise it sets the flag and doubles
        // the stored backoff, treating a stored 0 as 1. Examples: no entry waits 2 s; a stored 2
        // waits 4 s; a stored 0 is rewritten to 1 and waits 2 s.
        boolean retryState = false;
        if (interstitialRetryStateMap.containsKey(placementId)) {
            retryState = interstitialRetryStateMap.get(placementId);
        }
        if (retryState) {
            FirebaseLog.getInstance().trackIsTrying(placementId, branch);
            return;
        } else {
            interstitialRetryStateMap.put(placementId, true);
        }
        final long startRetryTime = System.currentTimeMillis();
        int currentRetryInterval = 2;
        if (interstitialRetryIntervalMap.containsKey(placementId)) {
            currentRetryInterval = interstitialRetryIntervalMap.get(placementId);
            if (currentRetryInterval == 0) {
                interstitialRetryIntervalMap.put(placementId, 1);
                currentRetryInterval = 1;
            }
            currentRetryInterval *= 2;
        }
        interstitialRetryIntervalMap.put(placementId, currentRetryInterval);
        if (thirdLoadHandler == null) {
            thirdLoadHandler = new Handler(Looper.getMainLooper());
        }
        thirdLoadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clears both the loading flag and the pending-retry flag before fetching, so a
                // failure of this retry can post the next, longer one.
                int currentRetryCount = getInterstitialRetryTime(placementId);
                interstitialRetryTimeMap.put(placementId, currentRetryCount + 1);
                long currentRetryInterval = System.currentTimeMillis() - startRetryTime;
                retryInterstitialIntervalMap.put(placementId, currentRetryInterval);
                setInterstitialLoadState(placementId, false);
                interstitialRetryStateMap.put(placementId, false);
                fetchInterstitial(placementId, branch, null, true);
            }
        }, currentRetryInterval * 1000);
    }

    private void resetMaxRewardedVideoAdRetryInterval(String placementId) {
        // Mirrors the interstitial reset for the rewarded backoff map.
        if (rewardedVideoRetryIntervalMap.containsKey(placementId)) {
            rewardedVideoRetryIntervalMap.put(placementId, 1);
        }
    }

    private void maxRewardedVideoAdRetry(final String placementId, final String branch) {
        // Same single-pending, doubling-delay retry as maxInterstitialAdRetry, using the rewarded
        // maps. A stored 0 is again treated as 1.
        boolean retryState = false;
        if (rewardedVideoRetryStateMap.containsKey(placementId)) {
            retryState = rewardedVideoRetryStateMap.get(placementId);
        }
        if (retryState) {
            FirebaseLog.getInstance().trackIsTrying(placementId, branch);
            return;
        } else {
            rewardedVideoRetryStateMap.put(placementId, true);
        }
        final long startRetryTime = System.currentTimeMillis();
        int currentRetryInterval = 2;
        if (rewardedVideoRetryIntervalMap.containsKey(placementId)) {
            currentRetryInterval = rewardedVideoRetryIntervalMap.get(placementId);
            if (currentRetryInterval == 0) {
                rewardedVideoRetryIntervalMap.put(placementId, 1);
                currentRetryInterval = 1;
            }
            currentRetryInterval *= 2;
        }
        rewardedVideoRetryIntervalMap.put(placementId, currentRetryInterval);
        if (thirdLoadHandler == null) {
            thirdLoadHandler = new Handler(Looper.getMainLooper());
        }
        thirdLoadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Same runnable order as the interstitial retry. Count, elapsed wait, loading flag
                // and pending flag are all updated before the fetch.
                int currentRetryCount = getRewardedVideoRetryTime(placementId);
                rewardedVideoRetryTimeMap.put(placementId, currentRetryCount + 1);
                long currentRetryInterval = System.currentTimeMillis() - startRetryTime;
                retryRewardedVideoIntervalMap.put(placementId, currentRetryInterval);
                setRewardedVideoLoadState(placementId, false);
                rewardedVideoRetryStateMap.put(placementId, false);
                fetchRewardedVideo(placementId, branch, null, true);
            }
        }, currentRetryInterval * 1000);
    }

    private void setRequestSource(String policyId, String branch) {
        // Overwrites any earlier branch for the same policy id, so only the latest public fetch is
        // kept.
        requestSource.put(policyId, branch);
    }

    public String getRequestSource(String policyId) {
        // Returns the branch from the latest public fetch for the id, or null if none has been
        // made.
        if (requestSource.containsKey(policyId)) {
            return requestSource.get(policyId);
        }
        return null;
    }

    public BannerAd pullBannerAd(String placementId) {
        // Returns a clone of the cached banner and empties the slot, so a second pull returns null
        // until a new load succeeds. It then clears BidEventStore and starts a replacement at
        // once, with the branch from CrazyCacheConfig.getSourceName rather than the branch the ad
        // was loaded with. If no config entity is recorded, no replacement starts.
        BannerAd bannerAd = null;
        if (bannerAdMap.containsKey(placementId)) {
            BannerAd cachedAd = bannerAdMap.get(placementId);
            if (cachedAd != null) {
                bannerAd = (BannerAd) cachedAd.clone();
                bannerAdMap.put(placementId, null);
                BidEventStore.getInstance().clear(placementId);

                ConfigRequestTempEntity adConfigLoadEntity = CrazyCacheConfig.getInstance().getConfigRequestTemp(placementId);
                String branch = CrazyCacheConfig.getInstance().getSourceName(placementId);
                String logBranch = "pullBannerAd branch:" + branch;
                if (adConfigLoadEntity != null) {
                    fetchBanner(adConfigLoadEntity.getPlacementId(), branch, adConfigLoadEntity.getAdSize(), adConfigLoadEntity.getNativeType(), null);
                }
            }
        }
        return bannerAd;
    }

    @SuppressLint("WrongConstant")
    public NativeAd pullNativeAd(String placementId) {
        NativeAd nativeAd = null;
        if (nativeAdMap.containsKey(placementId)) {
            NativeAd cachedAd = nativeAdMap.get(placementId);
            if (cachedAd != null) {
                nativeAd = (NativeAd) cachedAd.clone();
                nativeAdMap.put(placementId, null);

                ConfigRequestTempEntity adConfigLoadEntity = CrazyCacheConfig.getInstance().getConfigRequestTemp(placementId);
                String branch = CrazyCacheConfig.getInstance().getSourceName(placementId);
                if (adConfigLoadEntity != null) {
                    fetchNative(adConfigLoadEntity.getPlacementId(), branch, adConfigLoadEntity.getAdSize(), adConfigLoadEntity.getNativeType(), null);
                }
            }
        }
        return nativeAd;
    }

    private InterstitialAd pullInterstitialAd(String placementId) {
        // Takes the ad without starting a replacement. For interstitials the next load comes from
        // the close, error and exception paths of showInterstitialAd, or from hasAvailableAd.
        InterstitialAd interstitialAd = null;
        if (interstitialAdMap.containsKey(placementId)) {
            InterstitialAd cachedAd = interstitialAdMap.get(placementId);
            if (cachedAd != null) {
                interstitialAd = (InterstitialAd) cachedAd.clone();
                interstitialAdMap.put(placementId, null);
            }
        }
        return interstitialAd;
    }

    private RewardedVideoAd pullRewardedVideoAd(String placementId) {
        // Same as pullInterstitialAd. The refill is left to the callbacks of showRewardedVideoAd.
        RewardedVideoAd rewardedVideoAd = null;
        if (rewardedVideoAdMap.containsKey(placementId)) {
            RewardedVideoAd cachedAd = rewardedVideoAdMap.get(placementId);
            if (cachedAd != null) {
                rewardedVideoAd = (RewardedVideoAd) cachedAd.clone();
                rewardedVideoAdMap.put(placementId, null);
            }
        }
        return rewardedVideoAd;
    }

    public NoxAd getAvailableThirdAd(String placementId) {
        // Reads the cached ad by placement type without removing it or checking validity. An
        // unknown placement, an unhandled type or an empty slot gives null.
        PlacementEntity placement = AdPlacementManager.getInstance().getPlacement(placementId);
        if (placement != null) {
            int adType = placement.getAdType();
            if (adType == 5) {
                return getInterstitialAd(placementId);
            } else if (adType == 3) {
                return getRewardedVideoAd(placementId);
            } else if (adType == 4) {
                return getBannerAd(placementId);
            } else if (adType == 2) {
                return getNativeAd(placementId);
            }
        }
        return null;
    }

    public void showInterstitialAd(String branch, final String placementId, final OnInterstitialShowListener listener) {
        // The show flag is set before the pull, so that in strict mode a hasAvailableAd call that
        // sees the now-empty slot does not start a load while the ad is on screen. Every exit
        // clears it again: pull miss, missing adapter, close, error, exception or watcher timeout.
        setAdShowState(placementId, true);
        // Outside strict mode this logs false even though the flag was just set, because
        // getAdShowState ignores the map there.
        Logger2.log(TAG + "work for pid:" + placementId + ",showInterstitialAd state:" + getAdShowState(placementId));
        InterstitialAd interstitialAd = pullInterstitialAd(placementId);
        // A miss is reported to the listener as -1 and, unlike the later failures, starts no new
        // load.
        if (interstitialAd == null) {
            setAdShowState(placementId, false);
            if (listener != null) {
                listener.onInterstitialError(-1, "ad source is null");
            }
            return;
        }
        // The adapter key comes from wrapMediationNetwork. If no adapter is found, the pulled ad
        // is dropped and the slot stays empty.
        AbstractAdapter ad_adapter = AdUnitManager.getInstance().getAvailableAdapter(wrapMediationNetwork(branch));
        if (ad_adapter == null) {
            setAdShowState(placementId, false);
            if (listener != null) {
                listener.onInterstitialError(-1, "network not support");
            }
            return;
        }

        try {
            // The watcher starts before the adapter call, so if showAdapterInterstitialAd throws,
            // the catch block cancels a watcher that really exists.
            startInterstitialShowWatcher(placementId, branch);
            ad_adapter.showAdapterInterstitialAd(interstitialAd, new com.talvirio.sdk.export.listener.OnInterstitialShowListener() {
                @Override
                public void onInterstitialClick() {
                    // Click, impression and error reports use the source id of the pulled clone,
                    // which the anonymous listener captures.
                    FirebaseLog.getInstance().trackRCThirdMediationClick(placementId, interstitialAd.getSourceId());
                    Logger2.log(TAG + " work for pid:" + placementId + ",interstitial onInterstitialClick");
                    if (listener != null) {
                        listener.onInterstitialClick();
                    }
                }

                @Override
                public void onInterstitialClose() {
                    setAdShowState(placementId, false);
                    // The watcher is cancelled on close, on an error and on an adapter exception.
                    cancelInterstitialShowWatcher();
                    // Unless bidding is set to load before show, a bidding config is requested for
                    // the placement with its current bid size, and then the next interstitial load
                    // starts.
                    if (!RCConfigManager.getInstance().isBiddingLoadBeforeShow()) {
                        NoxBiddingManager.getInstance().requestBiddingConfigAsync(placementId, NoxBiddingManager.getInstance().getBidSize(placementId));
                    }
                    fetchInterstitial(placementId, branch, null);
                    Logger2.log(TAG + " work for pid:" + placementId + ",interstitial onInterstitialClose");
                    if (listener != null) {
                        listener.onInterstitialClose();
                    }
                }

                @Override
                public void onInterstitialError(int errorCode, String message) {
                    // An error ends the show like a close. It refetches but skips the
                    // bidding-config request that close makes.
                    setAdShowState(placementId, false);
                    cancelInterstitialShowWatcher();
                    fetchInterstitial(placementId, branch, null);
                    FirebaseLog.getInstance().trackRCThirdMediationShowError(placementId, interstitialAd.getSourceId(), errorCode + message);
                    Logger2.log(TAG + " work for pid:" + placementId + ",interstitial onInterstitialError code:" + errorCode + ",message:" + message);
                    if (listener != null) {
                        listener.onInterstitialError(errorCode, message);
                    }
                }

                @Override
                public void onInterstitialImpression() {
                    FirebaseLog.getInstance().trackRCThirdMediationShow(placementId, interstitialAd.getSourceId());
                    Logger2.log(TAG + " work for pid:" + placementId + ",interstitial onInterstitialImpression");
                    if (listener != null) {
                        listener.onInterstitialImpression();
                    }
                }
            });
        } catch (Exception | Error e) {
            // Catches Error as well as Exception, so anything thrown by the adapter's show ends as
            // an error callback with code -1. The refetch here replaces the ad that was already
            // pulled.
            e.printStackTrace();
            setAdShowState(placementId, false);
            cancelInterstitialShowWatcher();
            fetchInterstitial(placementId, branch, null);
            if (listener != null) {
                listener.onInterstitialError(-1, "Adapter Exception");
            }
        }
    }

    public void showRewardedVideoAd(String branch, final String placementId, final OnRewardedVideoShowListener listener) {
        // The show state is set before pulling, for the same reason as in showInterstitialAd. The
        // catch block below clears the state and re-fetches. Close, error or the watcher also
        // clear it.
        setAdShowState(placementId, true);
        Logger2.log(TAG + "work for pid:" + placementId + ",showRewardedVideoAd state:" + getAdShowState(placementId));
        RewardedVideoAd rewardedVideoAd = pullRewardedVideoAd(placementId);
        if (rewardedVideoAd == null) {
            setAdShowState(placementId, false);
            if (listener != null) {
                listener.onRewardedVideoError(-1, "ad source is null");
            }
            return;
        }
        // Same adapter lookup as the interstitial show. A missing adapter drops the pulled ad and
        // clears the show flag.
        AbstractAdapter ad_adapter = AdUnitManager.getInstance().getAvailableAdapter(wrapMediationNetwork(branch));
        if (ad_adapter == null) {
            setAdShowState(placementId, false);
            if (listener != null) {
                listener.onRewardedVideoError(-1, "network not support");
            }
            return;
        }

        try {
            // Started before the adapter call so the catch block below has a watcher to cancel.
            startRewardShowWatcher(placementId, branch);
            ad_adapter.showAdapterRewardedVideo(rewardedVideoAd, new OnAdapterVideoShowListener() {
                @Override
                public void onVideoClick() {
                    Logger2.log(TAG + "work for pid:" + placementId + ",mediation reward click");
                    FirebaseLog.getInstance().trackRCThirdMediationClick(placementId, rewardedVideoAd.getSourceId());
                    if (listener != null) {
                        listener.onRewardedVideoClick();
                    }
                }

                @Override
                public void onVideoClose() {
                    // Rewarded close clears the flag, stops the watcher and refetches. Unlike the
                    // interstitial close, it does not request a bidding config first.
                    setAdShowState(placementId, false);
                    cancelRewardShowWatcher();
                    fetchRewardedVideo(placementId, branch, null);
                    Logger2.log(TAG + "work for pid:" + placementId + ",mediation reward close");
                    if (listener != null) {
                        listener.onRewardedVideoClose();
                    }
                }

                @Override
                public void onVideoError(int code, String errorMessage) {
                    // Same clean-up as close, plus an error report with the code and message
                    // joined into one string.
                    setAdShowState(placementId, false);
                    cancelRewardShowWatcher();
                    fetchRewardedVideo(placementId, branch, null);
                    FirebaseLog.getInstance().trackRCThirdMediationShowError(placementId, rewardedVideoAd.getSourceId(), code + errorMessage);
                    Logger2.log(TAG + "work for pid:" + placementId + ",mediation reward error,code:" + code + ",message:" + errorMessage);
                    if (listener != null) {
                        listener.onRewardedVideoError(code, errorMessage);
                    }
                }

                @Override
                public void onVideoFinish() {
                    Logger2.log(TAG + "work for pid:" + placementId + ",mediation reward finish");
                    if (listener != null) {
                        listener.onRewardedVideoFinish();
                    }
                }

                @Override
                public void onVideoPlaying() {
                    Logger2.log(TAG + "work for pid:" + placementId + ",mediation reward playing");
                    if (listener != null) {
                        listener.onRewardedVideoPlaying();
                    }
                }

                @Override
                public void onVideoRewarded(String rewardInfo, String pid) {
                    // Uses the pid passed by the adapter, not placementId, both in the log and in
                    // the server callback on the RewardedContext found under its key. The app
                    // listener gets only the reward info.
                    Logger2.log(TAG + "work for pid:" + pid + ",mediation reward rewarded");
                    RewardedContext context = (RewardedContext) ContextProxy.getNoxContext("aiad_rewarded_context");
                    if (context != null) {
                        context.invokeServerCallback(pid);
                    }
                    if (listener != null) {
                        listener.onRewardedVideoRewarded(rewardInfo);
                    }
                }

                @Override
                public void onVideoStart() {
                    // The show is reported when the video starts, the rewarded counterpart of
                    // onInterstitialImpression.
                    Logger2.log(TAG + "work for pid:" + placementId + ",mediation reward start");
                    FirebaseLog.getInstance().trackRCThirdMediationShow(placementId, rewardedVideoAd.getSourceId());
                    if (listener != null) {
                        listener.onRewardedVideoStart();
                    }
                }
            });
        } catch (Exception | Error e) {
            e.printStackTrace();
            setAdShowState(placementId, false);
            cancelRewardShowWatcher();
            fetchRewardedVideo(placementId, branch, null);
            if (listener != null) {
                listener.onRewardedVideoError(-1, "Adapter Exception");
            }
        }
    }

    private void waitingAdCallback(String placementId) {
        // A one-shot notification. It calls the listener registered for the placement, if any, and
        // removes the registration either way, so a waiter is called once per registration. An
        // empty id does nothing.
        if (!TextUtils.isEmpty(placementId)) {
            OnWaitListener waitListener = WaitListenerRegistry.getInstance().getListener(placementId);
            if (waitListener != null) {
                waitListener.waitBack(placementId);
            }
            WaitListenerRegistry.getInstance().removeListener(placementId);
        }
    }

    private String wrapMediationNetwork(String branch) {
        // Plain concatenation: branch "Foo" gives "FooMediation", and a null branch gives
        // "nullMediation" under Java string rules.
        return branch + MEDIATION_NETWORK_WRAP_SUFFIX;
    }

    private String adapterNameWrapper(String branch) {
        // Uses the same suffix as wrapMediationNetwork, but first maps the one branch name tested
        // here onto its shorter form. Both names then reach the same adapter key when the watcher
        // resets an adapter.
        if ("PrebidMoPub".equals(branch)) {
            branch = "MoPub";
        }
        return branch + MEDIATION_ADAPTER_SUFFIX;
    }
}
