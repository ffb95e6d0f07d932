/*
 * Keeps loaded ads in two cache pools and hands them out. The execute methods store a new ad in
 * the primary pool (PrimaryCachePool, sized from CrazyCacheConfig's high pool ad units) or the
 * fallback pool (SecondaryCachePool, sized from the low pool units). They then fire wait callbacks
 * for the placement if any ad is cached. The obtain methods poll the primary pool first and the
 * fallback pool second, then cancel the placement's waiting request and restart caching from the
 * request parameters kept by AdCacheManager2, so the pools are refilled. Native and mixed ads can
 * be bound to a display position through AdCacheModel entries, so asking again for the same
 * position returns the same ad instead of consuming another one. The peek methods read without
 * removing and start no refill.
 */
package com.talvirio.sdk.cache;

import android.text.TextUtils;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.SdkLimitManager;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.configration.AdUnitManager;
import com.talvirio.sdk.ads.entity.AppOpenAd;
import com.talvirio.sdk.ads.entity.AudioAd;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.entity.NoxAd;
import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.logging.Logger2;
import com.talvirio.sdk.crazycache.config.CrazyCacheConfig;
import com.talvirio.sdk.crazycache.entity.AdCacheModel;
import com.talvirio.sdk.crazycache.entity.AdRequestTempEntity;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdCacheManager {

    /**
     * Created lazily by getInstance on first use and shared by every caller after that.
     */
    public static AdCacheManager instance;
    /**
     * Placement IDs with no duplicates, maintained by addPendingPlacement and
     * removePendingPlacement and read by isPending.
     */
    public List<String> pendingPlacements = new ArrayList<>();
    /**
     * Insertion-ordered map from the key placementId + position to the AdCacheModel bound to that
     * slot. saveCacheModel adds or replaces entries, and only clearNativeAdsByPrefix removes them.
     */
    public Map<String, AdCacheModel> cacheModels = new LinkedHashMap<>();

    public static AdCacheManager getInstance() {
        if (instance == null) {
            instance = new AdCacheManager();
        }

        return instance;
    }

    // pool 1 is the primary pool, pool 0 the fallback pool
    public void executeAppOpenAd(int pool, AdSize adSize, PlacementEntity placementEntity, int priority, int sortRank, AppOpenAd appOpenAd) {
        // Any pool value other than 1 or 0 stores nothing, but clearPlacement below still runs.
        if (pool == 1) {
            prepareAppOpenAd(adSize, placementEntity, priority, sortRank, appOpenAd);
        } else if (pool == 0) {
            prepareFallbackAppOpenAd(adSize, placementEntity, priority, sortRank, appOpenAd);
        }

        // Runs after the ad is stored, so the new ad counts toward the check in
        // releasePlacementIfEmpty that fires the waiting callbacks.
        clearPlacement(placementEntity);
    }

    /**
     * Same routing as executeAppOpenAd, applied to audio ads.
     */
    public void executeAudioAd(int pool, AdSize adSize, PlacementEntity placementEntity, int priority, int sortRank, AudioAd audioAd) {
        if (pool == 1) {
            prepareAudioAd(adSize, placementEntity, priority, sortRank, audioAd);
        } else if (pool == 0) {
            prepareFallbackAudioAd(adSize, placementEntity, priority, sortRank, audioAd);
        }

        clearPlacement(placementEntity);
    }

    /**
     * Same routing as executeAppOpenAd, applied to interstitial ads.
     */
    public void executeInterstitialAd(int pool, AdSize adSize, PlacementEntity placementEntity, int priority, int sortRank, InterstitialAd interstitialAd) {
        if (pool == 1) {
            prepareInterstitialAd(adSize, placementEntity, priority, sortRank, interstitialAd);
        } else if (pool == 0) {
            prepareFallbackInterstitialAd(adSize, placementEntity, priority, sortRank, interstitialAd);
        }

        clearPlacement(placementEntity);
    }

    /**
     * Same routing, and the native path is one of the two that passes priority on to the pool.
     */
    public void executeNativeAd(int pool, AdSize adSize, PlacementEntity placementEntity, int priority, int sortRank, NativeAd nativeAd) {
        if (pool == 1) {
            prepareNativeAd(adSize, placementEntity, priority, sortRank, nativeAd);
        } else if (pool == 0) {
            prepareFallbackNativeAd(adSize, placementEntity, priority, sortRank, nativeAd);
        }

        clearPlacement(placementEntity);
    }

    /**
     * Same routing as executeAppOpenAd, applied to rewarded video ads.
     */
    public void executeRewardedVideoAd(int pool, AdSize adSize, PlacementEntity placementEntity, int priority, int sortRank, RewardedVideoAd videoAd) {
        if (pool == 1) {
            prepareRewardedVideoAd(adSize, placementEntity, priority, sortRank, videoAd);
        } else if (pool == 0) {
            prepareFallbackRewardedVideoAd(adSize, placementEntity, priority, sortRank, videoAd);
        }

        clearPlacement(placementEntity);
    }

    /**
     * Same routing for generic NoxAd objects, which take no priority argument.
     */
    public void executeNoxAd(int pool, AdSize adSize, PlacementEntity placementEntity, int sortRank, NoxAd noxAd) {
        if (pool == 1) {
            prepareNoxAd(adSize, placementEntity, sortRank, noxAd);
        } else if (pool == 0) {
            prepareFallbackNoxAd(adSize, placementEntity, sortRank, noxAd);
        }

        clearPlacement(placementEntity);
    }

    /**
     * Releases a native or banner ad through the adapter of the network that served it. It returns
     * early on a null ad, on an empty network name, ad ID or placement ID, or when no adapter is
     * available for that network. Any other ad type passes through with only the log lines.
     */
    public final void destroyAd(NoxAd noxAd) {
        Logger2.logWarn("[AdRequestExecutor]", "destroy ad start");
        if (noxAd == null) {
            return;
        }
        String networkName = noxAd.getNetworkSourceName();
        final String adUnitId = noxAd.getAdId();
        final String placementId = noxAd.getPlacementId();
        if (TextUtils.isEmpty(networkName) || TextUtils.isEmpty(adUnitId) || TextUtils.isEmpty(placementId)) {
            return;
        }
        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(networkName);
        if (adapter != null) {
            if (noxAd instanceof NativeAd) {
                adapter.destroyAdapterNativeAd((NativeAd) noxAd);
            } else if (noxAd instanceof BannerAd) {
                adapter.destroyAdapterBannerAd((BannerAd) noxAd);
            }
        }


        Logger2.logWarn("[AdRequestExecutor]", "destroy ad end ");
    }

    /**
     * Removes nothing itself. It only forwards the placement ID, or null for a null entity, to
     * releasePlacementIfEmpty.
     */
    public final void clearPlacement(PlacementEntity placementEntity) {
        releasePlacementIfEmpty(placementEntity != null ? placementEntity.getPlacementId() : null);
    }

    /**
     * Resizes the placement's app open list in the primary pool from the configured high pool
     * units on every insert, then stores the ad under orderId. A null source throws
     * NullPointerException at the first line.
     */
    public void prepareAppOpenAd(AdSize size, PlacementEntity source, int priority, int orderId, AppOpenAd appOpenAd) {
        String placementId = source.getPlacementId();
        List<AdUnitEntity> units = CrazyCacheConfig.getInstance().getHighPoolAdUnits(placementId);
        PrimaryCachePool.getInstance().resizeAppOpenAdList(placementId, units);
        PrimaryCachePool.getInstance().putAppOpenAd(size, source, orderId, appOpenAd);
    }

    /**
     * Same two steps as prepareAppOpenAd, applied to the audio list of the primary pool.
     */
    public void prepareAudioAd(AdSize size, PlacementEntity source, int priority, int orderId, AudioAd audioAd) {
        String placementId = source.getPlacementId();
        List<AdUnitEntity> units = CrazyCacheConfig.getInstance().getHighPoolAdUnits(placementId);
        PrimaryCachePool.getInstance().resizeAudioAdList(placementId, units);
        PrimaryCachePool.getInstance().putAudioAd(size, source, orderId, audioAd);
    }

    /**
     * Same two steps as prepareAppOpenAd, applied to the interstitial list of the primary pool.
     */
    public void prepareInterstitialAd(AdSize size, PlacementEntity source, int priority, int orderId, InterstitialAd interstitialAd) {
        String placementId = source.getPlacementId();
        List<AdUnitEntity> units = CrazyCacheConfig.getInstance().getHighPoolAdUnits(placementId);
        PrimaryCachePool.getInstance().resizeInterstitialAdList(placementId, units);
        PrimaryCachePool.getInstance().putInterstitialAd(size, source, orderId, interstitialAd);
    }

    /**
     * Only this method and prepareFallbackNativeAd forward priority to the pool's put call.
     */
    public void prepareNativeAd(AdSize size, PlacementEntity source, int priority, int orderId, NativeAd nativeAd) {
        String placementId = source.getPlacementId();
        List<AdUnitEntity> units = CrazyCacheConfig.getInstance().getHighPoolAdUnits(placementId);
        PrimaryCachePool.getInstance().resizeNativeAdList(placementId, units);
        PrimaryCachePool.getInstance().putNativeAd(size, source, orderId, nativeAd, priority);
    }

    /**
     * Same two steps as prepareAppOpenAd, applied to the rewarded video list of the primary pool.
     */
    public void prepareRewardedVideoAd(AdSize size, PlacementEntity source, int priority, int orderId, RewardedVideoAd rewardedVideoAd) {
        String placementId = source.getPlacementId();
        List<AdUnitEntity> units = CrazyCacheConfig.getInstance().getHighPoolAdUnits(placementId);
        PrimaryCachePool.getInstance().resizeRewardedVideoAdList(placementId, units);
        PrimaryCachePool.getInstance().putRewardedVideoAd(size, source, orderId, rewardedVideoAd);
    }

    /**
     * Same two steps, applied to the generic NoxAd list of the primary pool.
     */
    public void prepareNoxAd(AdSize size, PlacementEntity source, int orderId, NoxAd noxAd) {
        String placementId = source.getPlacementId();
        List<AdUnitEntity> units = CrazyCacheConfig.getInstance().getHighPoolAdUnits(placementId);
        PrimaryCachePool.getInstance().resizeNoxAdList(placementId, units);
        PrimaryCachePool.getInstance().putNoxAd(size, source, orderId, noxAd);
    }

    /**
     * Keeps each placement ID at most once, using a linear contains check on the list.
     */
    public void addPendingPlacement(String placementId) {
        if (!pendingPlacements.contains(placementId)) {
            pendingPlacements.add(placementId);
        }
    }

    /**
     * The key is the placement ID joined with the position: "home" and 3 give "home3". Saving
     * again for the same slot replaces the earlier binding. The log lines print the whole map
     * before and after the put.
     */
    public void saveCacheModel(String placementId, int position, AdCacheModel cacheModel) {
        String modelKey = placementId + position;
        Logger2.logWarn("[AdRequestExecutor]", "saveDataToCacheModes----models:" + position);
        Logger2.logWarn("[AdRequestExecutor]", "saveDataToCacheModes----models left:" + cacheModels);
        cacheModels.put(modelKey, cacheModel);
        Logger2.logWarn("[AdRequestExecutor]", "saveDataToCacheModes----models final:" + cacheModels);
    }


    /**
     * True only when the key exists and maps to a non-null model, so a stored null counts as
     * unbound.
     */
    public boolean hasCacheModel(String placementId, int position) {
        String modelKey = placementId + position;
        return cacheModels.containsKey(modelKey) && cacheModels.get(modelKey) != null;

    }

    /**
     * Returns null for a null or empty placement ID, or when the slot has no entry.
     */
    public AdCacheModel getCacheModel(String placementId, int position) {
        if (TextUtils.isEmpty(placementId)) {
            return null;
        }
        String modelKey = placementId + position;
        AdCacheModel cacheModel = null;
        if (cacheModels.containsKey(modelKey)) {
            cacheModel = cacheModels.get(modelKey);
        }
        return cacheModel;
    }

    /**
     * Mirror of prepareAppOpenAd against SecondaryCachePool, sized from the low pool units instead
     * of the high ones.
     */
    public void prepareFallbackAppOpenAd(AdSize size, PlacementEntity source, int priority, int orderId, AppOpenAd appOpenAd) {
        String placementId = source.getPlacementId();
        List<AdUnitEntity> units = CrazyCacheConfig.getInstance().getLowPoolAdUnits(placementId);
        SecondaryCachePool.getInstance().resizeAppOpenAdList(placementId, units);
        SecondaryCachePool.getInstance().putAppOpenAd(size, source, orderId, appOpenAd);
    }

    /**
     * Mirror of prepareAudioAd against the fallback pool and the low pool units.
     */
    public void prepareFallbackAudioAd(AdSize size, PlacementEntity source, int priority, int orderId, AudioAd audioAd) {
        String placementId = source.getPlacementId();
        List<AdUnitEntity> units = CrazyCacheConfig.getInstance().getLowPoolAdUnits(placementId);
        SecondaryCachePool.getInstance().resizeAudioAdList(placementId, units);
        SecondaryCachePool.getInstance().putAudioAd(size, source, orderId, audioAd);
    }

    /**
     * Mirror of prepareInterstitialAd against the fallback pool and the low pool units.
     */
    public void prepareFallbackInterstitialAd(AdSize size, PlacementEntity source, int priority, int orderId, InterstitialAd interstitialAd) {
        String placementId = source.getPlacementId();
        List<AdUnitEntity> units = CrazyCacheConfig.getInstance().getLowPoolAdUnits(placementId);
        SecondaryCachePool.getInstance().resizeInterstitialAdList(placementId, units);
        SecondaryCachePool.getInstance().putInterstitialAd(size, source, orderId, interstitialAd);
    }

    /**
     * Mirror of prepareNativeAd against the fallback pool, and it also passes priority through.
     */
    public void prepareFallbackNativeAd(AdSize size, PlacementEntity source, int priority, int orderId, NativeAd nativeAd) {
        String placementId = source.getPlacementId();
        List<AdUnitEntity> units = CrazyCacheConfig.getInstance().getLowPoolAdUnits(placementId);
        SecondaryCachePool.getInstance().resizeNativeAdList(placementId, units);
        SecondaryCachePool.getInstance().putNativeAd(size, source, orderId, nativeAd, priority);
    }

    /**
     * Mirror of prepareRewardedVideoAd against the fallback pool and the low pool units.
     */
    public void prepareFallbackRewardedVideoAd(AdSize size, PlacementEntity source, int priority, int orderId, RewardedVideoAd rewardedVideoAd) {
        String placementId = source.getPlacementId();
        List<AdUnitEntity> units = CrazyCacheConfig.getInstance().getLowPoolAdUnits(placementId);
        SecondaryCachePool.getInstance().resizeRewardedVideoAdList(placementId, units);
        SecondaryCachePool.getInstance().putRewardedVideoAd(size, source, orderId, rewardedVideoAd);
    }

    /**
     * Mirror of prepareNoxAd against the fallback pool and the low pool units.
     */
    public void prepareFallbackNoxAd(AdSize size, PlacementEntity source, int orderId, NoxAd noxAd) {
        String placementId = source.getPlacementId();
        List<AdUnitEntity> units = CrazyCacheConfig.getInstance().getLowPoolAdUnits(placementId);
        SecondaryCachePool.getInstance().resizeNoxAdList(placementId, units);
        SecondaryCachePool.getInstance().putNoxAd(size, source, orderId, noxAd);
    }

    /**
     * Destroys and unbinds every position binding whose key starts with prefix; for example,
     * "home" matches both "home0" and "home12". The cached ad is looked up through
     * getNativeCachedPlacementSource whatever its stored type. Afterwards the template native
     * listener registered under the prefix is removed. A null or empty prefix returns before
     * anything is touched.
     */
    public void clearNativeAdsByPrefix(String prefix) {
        if (cacheModels == null) {
            return;
        }

        if (TextUtils.isEmpty(prefix)) {
            return;
        }

        Iterator<String> iterKey = cacheModels.keySet().iterator();
        while (iterKey.hasNext()) {
            String key = iterKey.next();
            if (key.startsWith(prefix)) {
                AdCacheModel model = cacheModels.get(key);
                // Entries holding a null model are skipped and stay in the map.
                if(model == null){
                    continue;
                }
                String sourceKey = model.getAdId();
                NoxAd cachedAd = AdPlacementManager.getInstance().getNativeCachedPlacementSource(sourceKey);
                destroyAd(cachedAd);
                // Removing through the iterator allows deletion during the walk, where removing
                // through the map would make the iterator fail with
                // ConcurrentModificationException.
                iterKey.remove();
            }
        }
        Noxmobi.getInstance().removeTemplateNativeListener(prefix);
    }

    /**
     * A position of -1 means no binding: an ad is simply polled. For any other position, an
     * existing binding returns the same ad again and exits early, which skips the waiting-request
     * cancel and the refill. Without a binding, a newly polled ad is bound to that position.
     */
    public NoxAd obtainNoxAd(String placementId, int position) {
        NoxAd noxAd = null;
        if (position != -1) {
            if (hasCacheModel(placementId, position)) {
                AdCacheModel model = getCacheModel(placementId, position);
                String sourceKey = model.getAdId();
                //判断广告类别
                if (2 == model.getAdType()) {
                    noxAd = AdPlacementManager.getInstance().getCurrentNativePlacementSource(sourceKey);
                } else {
                    noxAd = AdPlacementManager.getInstance().getCurrentBannerPlacementSource(sourceKey);
                }
                return noxAd;
            }
        }

        // The primary pool is polled first, and the fallback pool only when the primary one
        // returns nothing.
        noxAd = PrimaryCachePool.getInstance().pollNoxAd(placementId);
        if (noxAd == null) {
            noxAd = SecondaryCachePool.getInstance().pollNoxAd(placementId);
        }

        // A null ad leaves the slot unbound, so the next call for this position polls again.
        if (position != -1 && noxAd != null) {
            AdCacheModel model = new AdCacheModel();
            model.setAdId(noxAd.getAdId());
            model.setPlacementId(noxAd.getPlacementId());
            model.setShowPosition(position);
            model.setAdType(noxAd.getType());
            saveCacheModel(placementId, position, model);
        }
        // Runs whether or not an ad was found. It cancels any waiting request, then restarts
        // caching with the stored request parameters so the pools refill.
        SdkLimitManager.getInstance().cancelWaitingRequest(placementId);
        AdRequestTempEntity enity = AdCacheManager2.getInstance().getRequestTempEntity(placementId);
        if (enity != null) {
            AdCacheManager2.getInstance().startCache(enity.getAdSize(), enity.getPlacementId(), enity.getNativeType());
        }
        return noxAd;
    }

    public void removePendingPlacement(String placementId) {
        pendingPlacements.remove(placementId);
    }

    /**
     * Polls the primary pool, then the fallback one. The follow-up steps match finishRequest,
     * written inline.
     */
    public AppOpenAd obtainAppOpenAd(String placementId) {
        AppOpenAd appOpenAd = PrimaryCachePool.getInstance().pollAppOpenAd(placementId);
        if (appOpenAd == null) {
            appOpenAd = SecondaryCachePool.getInstance().pollAppOpenAd(placementId);
        }

        SdkLimitManager.getInstance().cancelWaitingRequest(placementId);
        AdRequestTempEntity enity = AdCacheManager2.getInstance().getRequestTempEntity(placementId);
        if (enity != null) {
            AdCacheManager2.getInstance().startCache(enity.getAdSize(), enity.getPlacementId(), enity.getNativeType());
        }
        return appOpenAd;
    }

    /**
     * Same lookup as obtainNoxAd, but it reads without removing, binds nothing and starts neither
     * the cancel nor the refill.
     */
    public NoxAd peekNoxAd(String placementId, int position) {
        NoxAd noxAd = null;

        if (position != -1) {
            if (hasCacheModel(placementId, position)) {
                AdCacheModel model = getCacheModel(placementId, position);
                String sourceKey = model.getAdId();
                //判断广告类别
                if (2 == model.getAdType()) {
                    noxAd = AdPlacementManager.getInstance().getCurrentNativePlacementSource(sourceKey);
                } else {
                    noxAd = AdPlacementManager.getInstance().getCurrentBannerPlacementSource(sourceKey);
                }

                return noxAd;
            }
        }

        noxAd = PrimaryCachePool.getInstance().peekNoxAd(placementId);

        if (noxAd == null) {
            noxAd = SecondaryCachePool.getInstance().peekNoxAd(placementId);
        }
        return noxAd;
    }

    /**
     * Polls the primary pool, then the fallback one, and runs the same cancel-and-refill steps as
     * finishRequest even when no ad was found.
     */
    public AudioAd obtainAudioAd(String placementId) {
        AudioAd audioAd = PrimaryCachePool.getInstance().pollAudioAd(placementId);

        if (audioAd == null) {
            audioAd = SecondaryCachePool.getInstance().pollAudioAd(placementId);
        }

        SdkLimitManager.getInstance().cancelWaitingRequest(placementId);
        AdRequestTempEntity enity = AdCacheManager2.getInstance().getRequestTempEntity(placementId);
        if (enity != null) {
            AdCacheManager2.getInstance().startCache(enity.getAdSize(), enity.getPlacementId(), enity.getNativeType());
        }
        return audioAd;
    }

    /**
     * Works like obtainNoxAd, except that a bound slot is always resolved through the native
     * source lookup, whatever its stored type.
     */
    public NativeAd obtainNativeAd(String placementId, int position) {
        NativeAd nativeAd = null;
        if (position != -1) {
            if (hasCacheModel(placementId, position)) {
                AdCacheModel model = getCacheModel(placementId, position);
                String sourceKey = model.getAdId();
                nativeAd = AdPlacementManager.getInstance().getCurrentNativePlacementSource(sourceKey);
                return nativeAd;
            }
        }

        nativeAd = PrimaryCachePool.getInstance().pollNativeAd(placementId);

        if (nativeAd == null) {
            nativeAd = SecondaryCachePool.getInstance().pollNativeAd(placementId);
        }

        if (position != -1 && nativeAd != null) {
            AdCacheModel model = new AdCacheModel();
            model.setAdId(nativeAd.getAdId());
            model.setPlacementId(nativeAd.getPlacementId());
            model.setShowPosition(position);
            model.setAdType(nativeAd.getType());
            saveCacheModel(placementId, position, model);
        }
        SdkLimitManager.getInstance().cancelWaitingRequest(placementId);
        AdRequestTempEntity enity = AdCacheManager2.getInstance().getRequestTempEntity(placementId);
        if (enity != null) {
            AdCacheManager2.getInstance().startCache(enity.getAdSize(), enity.getPlacementId(), enity.getNativeType());
        }
        return nativeAd;
    }

    /**
     * Sum of both pools. Unlike countPrimaryAds and countFallbackAds, it passes a null or empty ID
     * straight to the pools.
     */
    public int countAllAds(String placementId) {
        return PrimaryCachePool.getInstance().countCachedAds(placementId) + SecondaryCachePool.getInstance().countCachedAds(placementId);
    }

    /**
     * A null or empty ID answers false without consulting the pool; sortRank is passed through
     * unchanged.
     */
    public boolean hasPrimaryCache(String placementId, int sortRank) {
        if (TextUtils.isEmpty(placementId)) {
            return false;
        }
        return PrimaryCachePool.getInstance().hasCachedAd(placementId, sortRank);
    }

    /**
     * A null or empty ID counts as zero without asking the primary pool.
     */
    public int countPrimaryAds(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return 0;
        }
        return PrimaryCachePool.getInstance().countCachedAds(placementId);
    }

    /**
     * Fallback counterpart of hasPrimaryCache, with the same empty-ID guard.
     */
    public boolean hasFallbackCache(String placementId, int sortRank) {
        if (TextUtils.isEmpty(placementId)) {
            return false;
        }
        return SecondaryCachePool.getInstance().hasCachedAd(placementId, sortRank);
    }

    /**
     * finishRequest runs even when both pools come back empty.
     */
    public InterstitialAd obtainInterstitialAd(String placementId) {
        InterstitialAd interstitialAd = PrimaryCachePool.getInstance().pollInterstitialAd(placementId);

        if (interstitialAd == null) {
            interstitialAd = SecondaryCachePool.getInstance().pollInterstitialAd(placementId);
        }
        finishRequest(placementId);
        return interstitialAd;
    }

    /**
     * Uses the pools' getAvailable lookup instead of poll, so the ad stays cached and no refill
     * starts.
     */
    public InterstitialAd peekInterstitialAd(String placementId) {
        InterstitialAd interstitialAd = PrimaryCachePool.getInstance().getAvailableInterstitialAd(placementId);

        if (interstitialAd == null) {
            interstitialAd = SecondaryCachePool.getInstance().getAvailableInterstitialAd(placementId);
        }

        return interstitialAd;
    }

    /**
     * A null or empty ID counts as zero without asking the fallback pool.
     */
    public int countFallbackAds(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return 0;
        }
        return SecondaryCachePool.getInstance().countCachedAds(placementId);
    }

    public RewardedVideoAd obtainRewardedVideoAd(String placementId) {
        RewardedVideoAd rewardedVideoAd = PrimaryCachePool.getInstance().pollRewardedVideoAd(placementId);

        if (rewardedVideoAd == null) {
            rewardedVideoAd = SecondaryCachePool.getInstance().pollRewardedVideoAd(placementId);
        }

        finishRequest(placementId);
        return rewardedVideoAd;
    }

    /**
     * Same read-only lookup as peekInterstitialAd, applied to rewarded video ads.
     */
    public RewardedVideoAd peekRewardedVideoAd(String placementId) {
        RewardedVideoAd interstitialAd = PrimaryCachePool.getInstance().getAvailableRewardedVideoAd(placementId);

        if (interstitialAd == null) {
            interstitialAd = SecondaryCachePool.getInstance().getAvailableRewardedVideoAd(placementId);
        }

        return interstitialAd;
    }

    public boolean isPending(String placementId) {
        return pendingPlacements.contains(placementId);
    }

    /**
     * Both pools are queried before the results are combined.
     */
    public boolean hasAnyCachedAd(String placementId) {
        boolean hasPrimaryAd = PrimaryCachePool.getInstance().hasAvailableAd(placementId);
        boolean hasFallbackAd = SecondaryCachePool.getInstance().hasAvailableAd(placementId);
        return hasPrimaryAd || hasFallbackAd;
    }

    /**
     * Shared tail of the obtain paths. It cancels the placement's waiting request first; then, if
     * AdCacheManager2 kept the original request parameters, it starts caching again with them.
     * Without stored parameters, no refill happens.
     */
    public void finishRequest(String placementId) {
        SdkLimitManager.getInstance().cancelWaitingRequest(placementId);
        AdRequestTempEntity enity = AdCacheManager2.getInstance().getRequestTempEntity(placementId);
        if (enity != null) {
            AdCacheManager2.getInstance().startCache(enity.getAdSize(), enity.getPlacementId(), enity.getNativeType());
        }
    }

    /**
     * Fires triggerWaitBack only when the ID is non-empty and at least one ad sits in either pool.
     * For example, primary 0 plus fallback 1 fires it, while 0 plus 0 does not.
     */
    public final void releasePlacementIfEmpty(String placementId) {
        if (!TextUtils.isEmpty(placementId) && countPrimaryAds(placementId) + countFallbackAds(placementId) > 0) {
            WaitListenerRegistry.getInstance().triggerWaitBack(placementId);
        }
    }
}
