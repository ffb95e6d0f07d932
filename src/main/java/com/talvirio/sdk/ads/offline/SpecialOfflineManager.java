/*
 * Caches at most one ad per placement for a special offline ad source and hands it out when the
 * app shows an ad. loadAdByType or loadAdForType looks up the source, app id and slot id in remote
 * config, registers a PlacementEntity and starts an adapter load; the load callbacks fill one of
 * four per-type maps keyed by placementId. hasAvailableAd checks the cached ad and reloads the
 * placement when the ad is missing or invalid. The take and show methods then consume the cached
 * ad, set its map slot to null, and start a reload from the request settings that CrazyCacheConfig
 * stored for that placement.
 */
package com.talvirio.sdk.ads.offline;

import android.text.TextUtils;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.ads.MainContext;
import com.talvirio.sdk.ads.configration.AdUnitManager;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.listener.OnBannerAdListener;
import com.talvirio.sdk.ads.listener.OnInterstitialLoadListener;
import com.talvirio.sdk.ads.listener.OnRewardedVideoLoadListener;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.ads.mediation.OnAdapterVideoShowListener;
import com.talvirio.sdk.ads.mediation.OnNativeLoadListener;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.crazycache.config.CrazyCacheConfig;
import com.talvirio.sdk.crazycache.entity.ConfigRequestTempEntity;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnBannerShowListener;
import com.talvirio.sdk.export.listener.OnInterstitialShowListener;
import com.talvirio.sdk.export.listener.OnRewardedVideoShowListener;
import com.talvirio.sdk.logging.Logger2;
import com.talvirio.sdk.other.FirebaseLog;
import com.talvirio.sdk.rcconfig.RCConfigManager;
import com.talvirio.sdk.utils.AdSizeValidator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 此类缓存离线广告的load和消耗这里广告缓存，默认缓存1规则，即单条。
 * */
public class SpecialOfflineManager {
    /**
     * Created on first use by getInstance and kept for the life of the process, so all the maps
     * below are shared by every caller.
     */
    public static SpecialOfflineManager instance;
    //key is placementId
    public Map<String, BannerAd> bannerAds = new HashMap<>();
    public Map<String, NativeAd> nativeAds = new HashMap<>();
    public Map<String, InterstitialAd> interstitialAds = new HashMap<>();
    public Map<String, RewardedVideoAd> rewardedVideoAds = new HashMap<>();

    /**
     * Filled by loadAdForType before the adapter load starts. hasAvailableAd reads the stored ad
     * type from here, so a placement that was never passed to loadAdForType always reports false.
     */
    public Map<String, PlacementEntity> placements = new HashMap<>();
    /**
     * hasAvailableAd only ever writes true here; the take methods and checkAvailableFlag remove
     * entries.
     */
    public Map<String, Boolean> availabilityFlags =  new HashMap<>();

    /**
     * Lazily creates the singleton on the first call and returns the same object after that.
     */
    public static SpecialOfflineManager getInstance (){
        if (instance == null){
            instance = new SpecialOfflineManager();
        }

        return instance;
    }

    /**
     * Returns null both when the placement was never loaded and when its slot holds null after a
     * take or a failed check.
     */
    public BannerAd getBannerAd (String placementId){
        if (bannerAds.containsKey(placementId)){
            return bannerAds.get(placementId);
        }

        return null;
    }

    public InterstitialAd getInterstitialAd (String placementId){
        if (interstitialAds.containsKey(placementId)){
            return interstitialAds.get(placementId);
        }

        return null;
    }

    public NativeAd getNativeAd (String placementId){
        if (nativeAds.containsKey(placementId)){
            return nativeAds.get(placementId);
        }

        return null;
    }

    public RewardedVideoAd getRewardedVideoAd (String placementId){
        if (rewardedVideoAds.containsKey(placementId)){
            return rewardedVideoAds.get(placementId);
        }

        return null;
    }

    /**
     * Returns the entity registered by the last loadAdForType call for this id, or null if none.
     */
    public final PlacementEntity getPlacement (String placementId){
        if (placements.containsKey(placementId)){
            return placements.get(placementId);
        }

        return null;
    }

    /**
     * SlotId is written as both the source id and the ad unit id, and adType fills both type
     * fields. Both banner auto-refresh flags are copied from the global SDK options when the
     * entity is built, so a later change to the options does not affect entities that already
     * exist.
     */
    public final AdUnitEntity buildAdUnitEntity (String source, String appId, String SlotId, int adType){
        AdUnitEntity adUnitEntity = new AdUnitEntity();
        adUnitEntity.setAdSource(source);
        adUnitEntity.setSourceId(SlotId);
        adUnitEntity.setNetworkAppId(appId);
        adUnitEntity.setAdUnitId(SlotId);
        adUnitEntity.setType(adType);
        adUnitEntity.setAdUnitType(adType);
        adUnitEntity.setBannerAutoRefreshSupport(Noxmobi.getInstance().getNoxmobiOptions().isBannerAutoRefresh());
        adUnitEntity.setThirdBannerAutoRefreshSupport(Noxmobi.getInstance().getNoxmobiOptions().isThirdBannerAutoRefresh());
        return adUnitEntity;
    }

    /**
     * Builds only the id and ad type. loadAdForType stores the result in placements, and the load
     * callbacks read the placement id back from it.
     */
    public final PlacementEntity buildPlacementEntity (String placementId, int adType){
        PlacementEntity  placementEntity = new PlacementEntity();
        placementEntity.setPlacementId(placementId);
        placementEntity.setAdType(adType);
        return placementEntity;
    }

    /**
     * 返回ads是否可用，且缓存
     * */
    public boolean hasAvailableAd (final String placementId){

        // An empty id returns false at once and does not start any reload.
        if (TextUtils.isEmpty(placementId)){
            return false;
        }

        // Without a registered placement the ad type is unknown, so the method returns false and
        // cannot start a reload.
        PlacementEntity entity = getPlacement(placementId);
        if (entity == null){
            return false;
        }

        // result stays false unless one of the type branches confirms a usable ad. Any other ad
        // type falls through the switch and returns false.
        boolean result = false;
        boolean isRuntimeValid;
        int adType = entity.getAdType();

        // 4 banner, 5 interstitial, 3 rewarded video, 2 native
        switch (adType){
            // Banners are judged only by a non-empty ad id; no adapter check is made. A missing or
            // id-less banner triggers reloadPlacement, so a later call may find a fresh ad.
            case 4:
                BannerAd bannerAd = getBannerAd(placementId);
                if (bannerAd != null){
                    if (!TextUtils.isEmpty(bannerAd.getAdId())){
                        result = true ;
                    }else {
                        // Writing null keeps the key but marks the slot empty, so getBannerAd
                        // returns null until a new load succeeds.
                        bannerAds.put(placementId, null); //update cache
                        reloadPlacement(placementId);
                    }
                }else{
                    reloadPlacement(placementId);
                }
                break;
            // Interstitials pass three checks in order: the cached object exists, it has an ad id,
            // and the adapter for the configured source reports that ad id as available. A failure
            // at any step empties the slot and reloads.
            case 5:
                InterstitialAd interstitialAd = getInterstitialAd(placementId);
                if (interstitialAd == null){
                    reloadPlacement(placementId);
                    break;
                }

                String interstitialAdId = interstitialAd.getAdId();
                if (TextUtils.isEmpty(interstitialAdId)){
                    interstitialAds.put(placementId, null);
                    reloadPlacement(placementId);
                    break;
                }

                // The source name comes from remote config for this placement, and the adapter is
                // looked up by that name. If no adapter is registered, isRuntimeValid stays false
                // and the ad is discarded.
                String interstitialSource = RCConfigManager.getInstance().getSpecialOfflineSource(placementId);
                AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(interstitialSource);

                isRuntimeValid = false;
                if (adapter != null)
                    isRuntimeValid = adapter.isAdapterInterstitialAvailable(interstitialAdId);
                // Clearing the slot before reloading means the stale ad is never returned by
                // takeInterstitialAd, even if the reload fails.
                if (!isRuntimeValid){
                    interstitialAds.put(placementId, null);
                    reloadPlacement(placementId);
                }else {
                    result = isRuntimeValid;
                }
                break;
            // Rewarded video follows the same three checks as interstitials, using the adapter's
            // rewarded-video availability test on the ad id.
            case 3:
                RewardedVideoAd video = getRewardedVideoAd(placementId);
                if (video == null){
                    reloadPlacement(placementId);
                    break;
                }

                String rewardAdId = video.getAdId();
                if (TextUtils.isEmpty(rewardAdId)){
                    rewardedVideoAds.put(placementId, null);
                    reloadPlacement(placementId);
                    break;
                }

                String rewardSource = RCConfigManager.getInstance().getSpecialOfflineSource(placementId);
                AbstractAdapter videoAdapter = AdUnitManager.getInstance().getAvailableAdapter(rewardSource);

                isRuntimeValid = false;
                if (videoAdapter != null){
                    isRuntimeValid = videoAdapter.isAdapterRewardedVideoAvailable(rewardAdId);
                }
                if (!isRuntimeValid){
                    rewardedVideoAds.put(placementId, null);
                    reloadPlacement(placementId);
                }else {
                    result = isRuntimeValid;
                }
                break;
            // Native ads have no ad id check; validity depends entirely on the adapter judging the
            // NativeAd object itself.
            case 2:
                NativeAd nativeAd = getNativeAd(placementId);
                if (nativeAd == null){
                    reloadPlacement(placementId);
                    break;
                }

                String nativeSource = RCConfigManager.getInstance().getSpecialOfflineSource(placementId);
                AbstractAdapter adapterNa = AdUnitManager.getInstance().getAvailableAdapter(nativeSource);

                isRuntimeValid = false;
                if (adapterNa != null){
                    isRuntimeValid = adapterNa.isAdapterNativeAdValid(nativeAd);
                }
                if (!isRuntimeValid){
                    nativeAds.put(placementId, null);
                    reloadPlacement(placementId);
                }else{
                    result = isRuntimeValid;
                }
                break;
        }

        // Logs the outcome for every registered placement, including ad types that matched no
        // branch.
        Logger2.log("[SpecialOffline]  work for pid:" + placementId + ",has available,adType:" + adType  + ",result:" + result);
        // Only a positive result is recorded. A false result leaves any earlier true flag in place
        // until a take method or checkAvailableFlag removes it.
        if (result){
            availabilityFlags.put(placementId, true);
        }
        return result;
    }

    /**
     * Returns the last recorded flag, or false when the placement has no entry or a null entry. A
     * stored false is removed on read, so a second call also returns false without finding an
     * entry.
     */
    public boolean checkAvailableFlag (String placementId){
        boolean result = false;

        if (availabilityFlags.containsKey(placementId)){
           Object availableFlag = availabilityFlags.get(placementId);

           if (availableFlag != null){
               try {
                   // The cast unboxes the stored Boolean. The try block logs any exception from it
                   // instead of passing it on, and result stays false.
                   boolean flag = (boolean)availableFlag;
                   result = flag;
                   if (!flag){
                       availabilityFlags.remove(placementId);
                   }
               }catch (Exception e){
                   e.printStackTrace();
               }
           }
        }

        return result;
    }

    /**
     * Returns a clone of the cached banner and empties the slot. A reload is started only when a
     * banner was present and CrazyCacheConfig has request settings for the placement. The
     * availability flag is removed even when no banner was cached.
     */
    public BannerAd takeBannerAd (String placementId){
        BannerAd ad = null;
        if (bannerAds.containsKey(placementId)){
            BannerAd temp = bannerAds.get(placementId);
            if (temp != null){
               // The caller gets a clone, so the object that was in the map is no longer
               // referenced here once the slot is set to null.
               ad = (BannerAd) temp.clone();
                bannerAds.put(placementId, null);
                // The stored request settings supply the size and ad type for the replacement
                // load. Without them the slot stays empty until something else calls
                // loadAdForType.
                ConfigRequestTempEntity requestTempEntity = CrazyCacheConfig.getInstance().getConfigRequestTemp(placementId);
                if (requestTempEntity != null){
                    loadAdForType(placementId, requestTempEntity.getAdSize(), requestTempEntity.getAdType());
                }
            }
        }
        // The show-start event is tracked only when a banner is actually handed out.
        if (ad != null){
            FirebaseLog.getInstance().trackSpecialOfflineShowStart(placementId);
        }

        availabilityFlags.remove(placementId);
        return ad;
    }

    /**
     * Unlike takeBannerAd, this starts no reload. showInterstitialAd starts one on close, on
     * error, or when no ad was cached.
     */
    public InterstitialAd takeInterstitialAd (String placementId){
        InterstitialAd ad = null;
        if (interstitialAds.containsKey(placementId)){
            InterstitialAd temp = interstitialAds.get(placementId);
            if (temp != null){
                ad = (InterstitialAd) temp.clone();
                interstitialAds.put(placementId, null);
            }
        }

        availabilityFlags.remove(placementId);
        return ad;
    }

    /**
     * Like takeInterstitialAd, this starts no reload. showRewardedVideoAd starts one on close, on
     * error, or when no ad was cached.
     */
    public RewardedVideoAd takeRewardedVideoAd (String placementId){
        RewardedVideoAd ad = null;
        if (rewardedVideoAds.containsKey(placementId)){
            RewardedVideoAd temp = rewardedVideoAds.get(placementId);
            if (temp != null){
                ad = (RewardedVideoAd) temp.clone();
                rewardedVideoAds.put(placementId, null);
            }
        }

        availabilityFlags.remove(placementId);
        return ad;
    }

    /**
     * Banner events are routed to the show listener that the default MainContext holds for this
     * placement. Returns null when there is no default context or no registered listener.
     */
    public final OnBannerShowListener findBannerShowListener (String placementId){
        MainContext context = (MainContext) ContextProxy.getDefaultContext();
        if (context != null){
            return  context.getBannerShowListener(placementId);
        }

        return null;
    }

    /**
     * Reads the per-placement switch from remote config. loadAdByType checks it, but loadAdForType
     * and the reload methods do not.
     */
    public final boolean isSpecialOfflineEnabled (String placementId){
        boolean isEnable = RCConfigManager.getInstance().isSpecialOfflineEnable(placementId);

        return  isEnable;
    }

    /*
    * Builds the placement and ad unit from the remote special offline config and starts loading by ad type.
    * */
    public final void loadAdForType (String placementId, AdSize adSize, int adType){
        // The app id, slot id and source all come from remote config for this placement. Both
        // entities are built before the context and adapter checks.
        Logger2.log("[SpecialOffline] ,work for pid:" + placementId + ",start load ad");
        MainContext mainContext = (MainContext) ContextProxy.getDefaultContext();
        PlacementEntity entity = buildPlacementEntity(placementId, adType);
        AdUnitEntity adUnitEntity = buildAdUnitEntity(placementId,RCConfigManager.getInstance().getSpecialOfflineAppId(placementId),
                RCConfigManager.getInstance().getSpecialOfflineSourceId(placementId), adType);
        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(RCConfigManager.getInstance().getSpecialOfflineSource(placementId));
        // With no default context or no adapter for the configured source, the method returns
        // without tracking a request or registering the placement. hasAvailableAd then stays false
        // for a placement that was never loaded.
        if (mainContext == null){
            return;
        }
        if (adapter == null){
            return;
        }

        // Records the request start with status -1 and an empty message. The load callbacks later
        // record 1 for success or 0 with the error text.
        FirebaseLog.getInstance().trackSpecialOfflineRequest(placementId, -1, "");
        // The placement is registered before the asynchronous load, so hasAvailableAd can read its
        // ad type while the load is still pending and trigger another reload if called.
        placements.put(placementId, entity);

        // The adapter is initialised for this placement before any load call. The final argument
        // is passed as null.
        adapter.initAdapter(placementId, mainContext, adUnitEntity, null);

        // An ad type outside 4, 2, 5 and 3 still registers the placement and initialises the
        // adapter, but starts no load.
        switch (adType){
            case 4:
                loadBannerAd(adapter, adUnitEntity, adSize, entity);
                break;
            case 2:
                loadNativeAd(adapter, adUnitEntity, adSize, entity);
                break;
            case 5:
                loadInterstitialAd(adapter, adUnitEntity, adSize, entity);
                break;
            case 3:
                loadRewardedVideoAd( adapter, adUnitEntity, adSize, entity);
                break;
        }
    }

    /**
     * Maps the public format to the internal ad type: BANNER to 4, NATIVE to 2, INTERSTITIAL to 5
     * and REWARD to 3. For example, INTERSTITIAL calls loadAdForType with 5. Nothing is loaded
     * when remote config disables special offline for the placement.
     */
    public  void loadAdByType (OfflineAdManager.AdFormat format, AdSize adSize, String placementId){
        int plaType;

        if (!isSpecialOfflineEnabled(placementId)){
            return;
        }

        switch (format){
            case BANNER:
                plaType = 4 ;
                loadAdForType(placementId, adSize, plaType);
                break;
            case NATIVE:
                plaType = 2 ;
                loadAdForType(placementId, adSize, plaType);
                break;
            case INTERSTITIAL:
                plaType = 5 ;
                loadAdForType(placementId, adSize, plaType);
                break;
            case REWARD:
                plaType = 3 ;
                loadAdForType(placementId, adSize, plaType);
                break;
        }
    }

    /**
     * Show start is tracked before the take. The take empties the slot whether or not the show
     * succeeds, so a second show without a reload reports an error.
     */
    public void showInterstitialAd (final String placementId, final OnInterstitialShowListener interstitialListener){
        Logger2.log("[SpecialOffline] ,work for pid:" + placementId + ",showInterstitialAd start");
        FirebaseLog.getInstance().trackSpecialOfflineShowStart(placementId);
        InterstitialAd interstitialAd = takeInterstitialAd(placementId);
        String source = RCConfigManager.getInstance().getSpecialOfflineSource(placementId);
        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(source);
        // With no cached ad, a reload starts and the caller gets error code -1 right away.
        if (interstitialAd == null){
            refreshInterstitialPlacement(placementId);
            if (interstitialListener != null){
                interstitialListener.onInterstitialError(-1, "source is null");
            }
            return;
        }
        // With an ad taken but no adapter, the caller gets error -1 and no reload is started on
        // this path.
        if (adapter == null){
            if (interstitialListener != null){
                interstitialListener.onInterstitialError(-1, "adapter is null");
            }
            return;
        }

        // Wraps the caller's listener so that each event is logged and tracked before being
        // forwarded. The caller's listener may be null.
        adapter.showAdapterInterstitialAd(interstitialAd, new OnInterstitialShowListener() {
            @Override
            public void onInterstitialImpression() {
                Logger2.log("[SpecialOffline] ,work for pid:" + placementId + ",onInterstitialImpression");
                FirebaseLog.getInstance().trackSpecialOfflineShow(placementId);
                if (interstitialListener != null){
                    interstitialListener.onInterstitialImpression();
                }
            }

            @Override
            public void onInterstitialClick() {
                Logger2.log("[SpecialOffline] ,work for pid:" + placementId + ",onInterstitialClick");
                FirebaseLog.getInstance().trackSpecialOfflineClick(placementId);
                if (interstitialListener != null){
                    interstitialListener.onInterstitialClick();
                }
            }

            @Override
            public void onInterstitialError(int code, String msg) {
                Logger2.log("[SpecialOffline] ,work for pid:" + placementId + ",onInterstitialError code:" + code + ",message:" + msg);
                FirebaseLog.getInstance().trackSpecialOfflineShowError(placementId, code + msg);
                // The reload runs before the caller is notified, so a new load is already in
                // progress when the app reacts to the error.
                refreshInterstitialPlacement(placementId);
                if (interstitialListener != null){
                    interstitialListener.onInterstitialError(code, msg);
                }
            }

            @Override
            public void onInterstitialClose() {
                Logger2.log("[SpecialOffline] ,work for pid:" + placementId + ",onInterstitialClose");
                // Closing the ad starts a replacement load, so the next show can find a cached ad
                // once loading finishes.
                refreshInterstitialPlacement(placementId);
                if (interstitialListener != null){
                    interstitialListener.onInterstitialClose();
                }
            }
        });
    }

    /**
     * Follows the same take, adapter lookup and wrap sequence as showInterstitialAd, mapping
     * adapter video events onto the public rewarded listener.
     */
    public void showRewardedVideoAd (final String placementId, final OnRewardedVideoShowListener rewardedListener){
        Logger2.log("[SpecialOffline] ,work for pid:" + placementId + ",showRewardedVideoAd start");
        FirebaseLog.getInstance().trackSpecialOfflineShowStart(placementId);
        RewardedVideoAd rewardedVideoAd = takeRewardedVideoAd(placementId);
        String source = RCConfigManager.getInstance().getSpecialOfflineSource(placementId);
        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(source);
        // With no cached video, a reload starts and the caller gets error code -1.
        if (rewardedVideoAd == null){
            refreshRewardedVideoPlacement(placementId);
            if (rewardedListener != null){
                rewardedListener.onRewardedVideoError(-1, "source is null");
            }
            return;
        }
        if (adapter == null){
            if (rewardedListener != null){
                rewardedListener.onRewardedVideoError(-1, "adapter is null");
            }
            return;
        }

        // Only start, click and error are tracked; playing, finish and reward events are only
        // logged and forwarded.
        adapter.showAdapterRewardedVideo(rewardedVideoAd, new OnAdapterVideoShowListener() {
            @Override
            public void onVideoStart() {
                Logger2.log("[SpecialOffline] ,work for pid:" + placementId + ",onVideoStart");
                FirebaseLog.getInstance().trackSpecialOfflineShow(placementId);
                if (rewardedListener != null){
                    rewardedListener.onRewardedVideoStart();
                }
            }

            @Override
            public void onVideoRewarded(String currencyType, String currencyAmount) {
                Logger2.log("[SpecialOffline] ,work for pid:" + currencyAmount + ",onVideoRewarded");
                if (rewardedListener != null){
                    rewardedListener.onRewardedVideoRewarded(currencyType);
                }
            }

            @Override
            public void onVideoClick() {
                Logger2.log("[SpecialOffline] ,work for pid:" + placementId + ",onVideoClick");
                FirebaseLog.getInstance().trackSpecialOfflineClick(placementId);
                if (rewardedListener != null){
                    rewardedListener.onRewardedVideoClick();
                }
            }

            @Override
            public void onVideoPlaying() {
                Logger2.log("[SpecialOffline] ,work for pid:" + placementId + ",onVideoPlaying");
                if (rewardedListener != null){
                    rewardedListener.onRewardedVideoPlaying();
                }
            }

            @Override
            public void onVideoFinish() {
                Logger2.log("[SpecialOffline] ,work for pid:" + placementId + ",onVideoFinish");
                if (rewardedListener != null){
                    rewardedListener.onRewardedVideoFinish();
                }
            }

            @Override
            public void onVideoClose() {
                Logger2.log("[SpecialOffline] ,work for pid:" + placementId + ",onVideoClose");
                // As with interstitials, closing the video starts a reload for the next show.
                refreshRewardedVideoPlacement(placementId);
                if (rewardedListener != null){
                    rewardedListener.onRewardedVideoClose();
                }
            }

            @Override
            public void onVideoError(int code, String msg) {
                Logger2.log("[SpecialOffline] ,work for pid:" + placementId + ",onVideoError code:" + code + ",message:" + msg);
                FirebaseLog.getInstance().trackSpecialOfflineShowError(placementId, code + msg);
                refreshRewardedVideoPlacement(placementId);
                if (rewardedListener != null){
                    rewardedListener.onRewardedVideoError(code, msg);
                }
            }
        });
    }

    /**
     * The banner listener covers both loading and later display events, so impressions, clicks and
     * load errors are forwarded to the banner show listener found through the default context.
     */
    public final void loadBannerAd (AbstractAdapter adapter, AdUnitEntity entity, AdSize adSize, PlacementEntity placementEntity){
        AdSizeValidator.validate(adSize);
        final String placementId = placementEntity.getPlacementId();

        Logger2.log("[SpecialOffline] ,work for pid:" + placementId + ",loadBannerAd start");
        adapter.loadAdapterBannerAd(entity, adSize, placementEntity, null, new OnBannerAdListener() {
            @Override
            public void onAdLoaded(BannerAd bannerAd) {
                Logger2.log("[SpecialOffline] ,work for pid:" + placementId + ",loadBannerAd onAdLoaded");
                // The requested size is written onto the loaded banner, so the banner carries the
                // size it was loaded for when it is taken later.
                if (bannerAd != null){
                    bannerAd.setAdSize(adSize);
                }
                // The put happens even if the adapter passed null. A null slot makes
                // hasAvailableAd reload again.
                bannerAds.put(placementId, bannerAd);
                FirebaseLog.getInstance().trackSpecialOfflineRequest(placementId, 1, "");
            }

            @Override
            public void onAdError(int errorCode, String errorMessage) {
                Logger2.log("[SpecialOffline] ,work for pid:" + placementId + ",loadBannerAd onAdError code:" + errorCode + ",message:" + errorMessage);
                // A load failure is tracked through the show-error event with the code and message
                // joined, not through the request-status event. For example, code 3 with message
                // "no fill" gives "3no fill".
                FirebaseLog.getInstance().trackSpecialOfflineShowError(placementId, errorCode + errorMessage);
                OnBannerShowListener listener = findBannerShowListener(placementId);
                if (listener != null){
                    listener.onBannerError(errorCode, errorMessage);
                }
            }

            @Override
            public void onAdImpression() {
                Logger2.log("[SpecialOffline] ,work for pid:" + placementId + ",loadBannerAd onAdImpression");
                FirebaseLog.getInstance().trackSpecialOfflineShow(placementId);
                OnBannerShowListener listener = findBannerShowListener(placementId);
                if (listener != null){
                    listener.onBannerImpression();
                }
            }

            @Override
            public void onAdClick() {
                Logger2.log("[SpecialOffline] ,work for pid:" + placementId + ",loadBannerAd onAdClick");;
                FirebaseLog.getInstance().trackSpecialOfflineClick(placementId);
                OnBannerShowListener listener = findBannerShowListener(placementId);
                if (listener != null){
                    listener.onBannerClick();
                }
            }
        });
    }

    /**
     * adSize is passed through unchanged; only banner loads validate it.
     */
    public final void loadInterstitialAd (AbstractAdapter adapter, AdUnitEntity entity, AdSize adSize, PlacementEntity placementEntity){
        final String placementId = placementEntity.getPlacementId();
        Logger2.log("[SpecialOffline] ,work for pid:" + placementId + ",loadInterstitialAd start");
        adapter.loadAdapterInterstitialAd(entity, adSize, placementEntity, new OnInterstitialLoadListener() {
            @Override
            public void onInterstitialLoadSuccess(InterstitialAd interstitialAd) {
                Logger2.log("[SpecialOffline] ,work for pid:" + placementId + ",loadInterstitialAd success");
                // A successful load overwrites any ad already cached for this placement and
                // records request status 1.
                interstitialAds.put(placementId, interstitialAd);
                FirebaseLog.getInstance().trackSpecialOfflineRequest(placementId, 1, "");
            }

            @Override
            public void onInterstitialLoadFailed(int code, String msg) {
                Logger2.log("[SpecialOffline] ,work for pid:" + placementId + ",loadInterstitialAd failed code:" + code + ",message:" + msg);
                // Failures record status 0 with the code and message joined, and leave the
                // existing slot unchanged.
                FirebaseLog.getInstance().trackSpecialOfflineRequest(placementId, 0,  code + msg);
            }
        });
    }

    /**
     * The fourth argument to the adapter is fixed at -1. Only the first ad of a successful list is
     * cached.
     */
    public final void loadNativeAd (AbstractAdapter adapter, AdUnitEntity entity, AdSize adSize, PlacementEntity placementEntity){
        final String placementId = placementEntity.getPlacementId();
        Logger2.log("[SpecialOffline] ,work for pid:" + placementId + ",loadNaitveAd start");
        adapter.loadAdapterNativeAd(entity, adSize, placementEntity, -1, new OnNativeLoadListener() {
            @Override
            public void onNativeLoadSuccess(List<NativeAd> nativeAdList) {
                Logger2.log("[SpecialOffline] ,work for pid:" + placementId + ",loadNaitveAd success");
                // A null or empty list stores nothing and records no request status, so the slot
                // keeps its previous value.
                if (nativeAdList != null && nativeAdList.size() > 0){
                    nativeAds.put(placementId, nativeAdList.get(0));
                    FirebaseLog.getInstance().trackSpecialOfflineRequest(placementId, 1, "");
                }
            }

            @Override
            public void onNativeLoadFailed(int code, String msg) {
                Logger2.log("[SpecialOffline] ,work for pid:" + placementId + ",loadNaitveAd faild code:" + code + ",message:" + msg);
                FirebaseLog.getInstance().trackSpecialOfflineRequest(placementId, 0,  code + msg);
            }
        });
    }

    /**
     * Uses the same cache-and-track pattern as interstitial loading, storing the result in
     * rewardedVideoAds.
     */
    public final void loadRewardedVideoAd (AbstractAdapter adapter, AdUnitEntity entity, AdSize adSize, PlacementEntity placementEntity){
        final String placementId = placementEntity.getPlacementId();
        Logger2.log("[SpecialOffline] ,work for pid:" + placementId + ",loadRewardedVideoAd start");
        adapter.loadAdapterRewardedVideo(entity, adSize, placementEntity, new OnRewardedVideoLoadListener() {
            @Override
            public void onLoadSuccess(RewardedVideoAd rewardedVideoAd) {
                Logger2.log("[SpecialOffline] ,work for pid:" + placementId + ",loadRewardedVideoAd success");
                // Stores whatever the adapter returns, overwriting the previous video for this
                // placement.
                rewardedVideoAds.put(placementId, rewardedVideoAd);
                FirebaseLog.getInstance().trackSpecialOfflineRequest(placementId, 1, "");
            }

            @Override
            public void onLoadFailed(int code, String msg) {
                Logger2.log("[SpecialOffline] ,work for pid:" + placementId + ",loadRewardedVideoAd failed code:" + code + ",message:" + msg);
                FirebaseLog.getInstance().trackSpecialOfflineRequest(placementId, 0,  code + msg);
            }
        });
    }

    /**
     * Reloads using the size and ad type from the request settings that CrazyCacheConfig stored
     * for the placement. If none are stored, nothing happens and the slot stays empty.
     */
    public final void reloadPlacement (String placementId){
        ConfigRequestTempEntity tempEntity = CrazyCacheConfig.getInstance().getConfigRequestTemp(placementId);
        if (tempEntity != null){
            loadAdForType(placementId, tempEntity.getAdSize(), tempEntity.getAdType());
        }
    }

    /**
     * Has the same body as reloadPlacement. It is called from the interstitial show paths.
     */
    public final void refreshInterstitialPlacement(String placementId){
        ConfigRequestTempEntity tempEntity = CrazyCacheConfig.getInstance().getConfigRequestTemp(placementId);
        if (tempEntity != null){
            loadAdForType(placementId, tempEntity.getAdSize(), tempEntity.getAdType());
        }
    }

    /**
     * Has the same body as reloadPlacement. It is called from the rewarded video show paths.
     */
    public final void refreshRewardedVideoPlacement(String placementId){
        ConfigRequestTempEntity tempEntity = CrazyCacheConfig.getInstance().getConfigRequestTemp(placementId);
        if (tempEntity != null){
            loadAdForType(placementId, tempEntity.getAdSize(), tempEntity.getAdType());
        }
    }
}
