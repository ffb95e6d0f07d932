/*
 * Holds per-placement ad mediation config, keyed by placement id, in one shared instance, and
 * fetches that config. putPlacement splits a PlacementEntity into either a Noxmobi-policy config
 * or a third-party config, and records the placement's ad source as high or low. A Noxmobi-policy
 * config has high and low request pools of ad units, which are cached and stamped. fetchConfig
 * asks the main context's ConfigRequestContext for an update and allows one request per placement
 * at a time. After a failure it reruns itself on the main-thread handler with a doubling delay.
 * Cache-size and concurrency readers pick pool settings by the per-placement high and low request
 * counters.
 */
package com.talvirio.sdk.crazycache.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.ads.MainContext;
import com.talvirio.sdk.util.AdClickHandler;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.crazycache.entity.ClickLimitEntity;
import com.talvirio.sdk.crazycache.entity.ConfigRequestTempEntity;
import com.talvirio.sdk.crazycache.entity.SSPMediationAdRequestPoolEntity;
import com.talvirio.sdk.crazycache.entity.SSPMediationAdRequestPoolSettingEntity;
import com.talvirio.sdk.crazycache.entity.SSPMediationMopubSettingEntity;
import com.talvirio.sdk.crazycache.entity.SSPNoxmobiMediationAdConfigEntity;
import com.talvirio.sdk.crazycache.entity.SSPThirdMediationAdConfigEntity;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.entity.SDKCheckListEntity;
import com.talvirio.sdk.other.FirebaseLog;
import com.talvirio.sdk.rcconfig.RCConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 *
 * The data of CrazyCache Mediation placement config
 *
 */
public class CrazyCacheConfig {

    /**
     * Shared instance, created lazily by getInstance; it is public, so it can also be read or
     * replaced directly.
     */
    public static CrazyCacheConfig instance;
    /**
     * Builds the five per-placement maps; the other maps are created by their field initializers.
     */
    public CrazyCacheConfig() {
        placements = new HashMap<>();
        placementUpdateTimes = new HashMap<>();
        requestingFlags = new HashMap<>();
        configRequestTemps = new HashMap<>();
        lastRequestTimes = new HashMap<>();
    }
    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static CrazyCacheConfig getInstance() {
        if (instance == null) {
            instance = new CrazyCacheConfig();
        }
        return instance;
    }

    /**
     * Last PlacementEntity stored by putPlacement for each placement id.
     */
    public Map<String, PlacementEntity> placements;
    /**
     * Wall-clock milliseconds of the most recent putPlacement for each placement id.
     */
    public Map<String, Long> placementUpdateTimes;
    /**
     * True while a fetchConfig request for that placement is in flight; both update callbacks set
     * it back to false.
     */
    public Map<String, Boolean> requestingFlags;
    public Map<String, ConfigRequestTempEntity> configRequestTemps;
    /**
     * Start time in milliseconds of each placement's latest fetchConfig, used to report the gap
     * between requests.
     */
    public Map<String, Long> lastRequestTimes;
    /**
     * Retries are posted here, so a retried fetchConfig runs on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Current retry delay in seconds per placement; requestRetry doubles it and resetRetry sets it
     * back to 1.
     */
    public Map<String, Integer> retryMap = new HashMap<>();

    /**
     * Ad source name per placement, written by storeMediationConfig into lowSource or highSource
     * according to its isHighPoolSource flag.
     */
    public Map<String, String> lowSource = new HashMap<>();
    public Map<String, String> highSource = new HashMap<>();
    /**
     * Written by loadClickLimit; 0 when the placement's config gives no usable limit.
     */
    public int clickLimit = 0;

    public boolean hasPlacement(String placementId) {
       return getPlacement(placementId) != null;
    }

    /**
     * Returns null for a null or empty id and for an id with nothing stored, so hasPlacement is
     * false in those cases.
     */
    public PlacementEntity getPlacement(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return null;
        }
        if (placements.containsKey(placementId)) {
            return placements.get(placementId);
        }

        return null;
    }

    public ConfigRequestTempEntity getConfigRequestTemp(String placementId) {
        if (configRequestTemps.containsKey(placementId)) {
            return configRequestTemps.get(placementId);
        }

        return null;
    }

    public void setConfigRequestTemp(String placementId, ConfigRequestTempEntity entity) {
        configRequestTemps.put(placementId, entity);
    }

    /**
     * isFirstLoad is passed on as isHighPoolSource, so true files the ad source under highSource
     * and false under lowSource.
     */
    public void putPlacement(String placementId, PlacementEntity entity, boolean isFirstLoad) {
        //marked for ad source
        storeMediationConfig(placementId, entity, isFirstLoad);
        // refreshPoolFlags reads the pools that storeMediationConfig has just cached, so it must
        // run after it; otherwise it would stamp the pools left from the previous config.
        refreshPoolFlags(placementId);

        placements.put(placementId, entity);
        long currentTime = System.currentTimeMillis();
        placementUpdateTimes.put(placementId, currentTime);
    }

    /**
     * An unknown key or a null value both count as not requesting.
     */
    public final boolean isRequesting(String key) {
        if (requestingFlags.containsKey(key)) {
            Object value = requestingFlags.get(key);
            if (value != null) {
                return (boolean) (Boolean) value;
            }
        }
        return false;
    }

    public final void putRequesting(String key, boolean isRequesint) {
        requestingFlags.put(key, isRequesint);
    }

    /**
     * The default context is cast to MainContext. With no context, the caller's callback gets
     * onUpdateFailed once and no retry is scheduled.
     */
    public void fetchConfig(final String placement, final ConfigUpdateCallback callback) {
        MainContext mainContext = (MainContext) ContextProxy.getDefaultContext();
        if (mainContext == null) {
            if (callback != null) {
                callback.onUpdateFailed();
            }
            return;
        }

        // A second call for a placement whose request is still running fails at once instead of
        // queuing. The running request still finishes with its own callback.
        if (isRequesting(placement)) {
            if (callback != null) {
                callback.onUpdateFailed();
            }
            return;
        }

        // The flag is set before the request starts, and each callback below clears it.
        putRequesting(placement, true);

        //track EXP- 结构数据分析
        long tempLastRequestTime = -1;
        long currentTime = System.currentTimeMillis();
        if (lastRequestTimes.containsKey(placement)) {
            tempLastRequestTime = currentTime - (long)lastRequestTimes.get(placement);
        }else {
            tempLastRequestTime = 0;
        }

        final long lastRequestTime = tempLastRequestTime;

        // Recorded only after the gap is computed, so the gap compares against the earlier start.
        lastRequestTimes.put(placement, System.currentTimeMillis());

        // Logs the request start; the callbacks log the outcome as 0 for failure or 1 for success,
        // with the gap and the request duration.
        FirebaseLog.getInstance().trackSDKConfigRequest(placement, -1, 0, -1);

        ConfigRequestContext configRequestContext = mainContext.getConfigRequestContext();
        configRequestContext.updateConfig(placement, new ConfigUpdateCallback() {

            @Override
            public void onUpdateFailed() {
                // The flag must be cleared before the retry, because the retried fetchConfig would
                // otherwise see it set and fail immediately.
                putRequesting(placement, false);

                //time for request
                long requestConsume = System.currentTimeMillis() - currentTime;

                //track EXP- 结构数据分析
                FirebaseLog.getInstance().trackSDKConfigRequest(placement,
                        0, lastRequestTime, requestConsume);

                // The caller's onUpdateFailed is not called here; a reported failure is retried
                // with the same callback, so the caller hears only of success or of an immediate
                // failure.
                requestRetry(placement, callback);
            }

            @Override
            public void onUpdateSuccess() {
               // Leaves the stored delay at 1, so the next failure waits 2 seconds.
               resetRetry(placement);

                putRequesting(placement, false);

                //cost time for request
                long requestConsume = System.currentTimeMillis() - currentTime;

                //track EXP- 结构数据分析
                FirebaseLog.getInstance().trackSDKConfigRequest(placement,
                        1, lastRequestTime, requestConsume);

                //load click limit from the placement config
                loadClickLimit(placement);

                if (callback != null) {
                    callback.onUpdateSuccess();
                }
            }
        });
    }

    /**
     * A placement with no entry waits 2 seconds. Each later consecutive failure doubles the stored
     * value: 2, 4, 8, 16 seconds. After resetRetry stores 1, the next wait is 2 seconds again.
     */
    public final void requestRetry(final String placement, final ConfigUpdateCallback callback) {
        int retryTime = 2;
        if (retryMap.containsKey(placement)) {
            Object value = retryMap.get(placement);
            if (value != null) {
                 retryTime = (int) value;
            }
            // the delay doubles only once a retry has been recorded
            retryTime = retryTime * 2;
        }

        //put retry time to storage
        retryMap.put(placement, retryTime);

        // The handler is a public field; if it is null, a new one is made on the main looper so
        // the retry still runs on the main thread.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        // The retry goes through fetchConfig again, with the same placement and callback, so it
        // passes the same context and in-flight checks.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchConfig(placement, callback);
            }
        }, retryTime * 1000);
    }

    /**
     * Only placements that have failed before are touched. Storing 1 instead of removing the entry
     * makes the next failure double it to 2 seconds, the same as a first failure.
     */
    public final void resetRetry(final String placement) {
        if (retryMap.containsKey(placement)) {
            retryMap.put(placement, 1);
        }
    }

    /**
     * Ad Network list
     */
    public List<String> adNetworks;

    /**
     * Fills the three default names on first use and returns the same list object afterwards, so a
     * caller's changes to it persist.
     */
    public List<String> getAdNetworks() {
        if (adNetworks == null) {
            adNetworks = new ArrayList<>();
            adNetworks.add("AdMob");
            adNetworks.add("Facebook");
            adNetworks.add("GoogleDFP");
        }
        return adNetworks;
    }

    /**
     * Every entry's ad source goes into clickLimitAdTypes, but the count comes only from the first
     * entry. Example: entries (A, limit 3) and (B, limit 5) give types [A, B] and clickLimit 3.
     * clickLimitAdTypes is replaced only when the list is non-empty; otherwise it keeps its
     * earlier value while clickLimit resets to 0.
     */
    public void loadClickLimit(String placement) {
        SSPNoxmobiMediationAdConfigEntity entity = getNoxmobiConfig(placement);
        if (entity != null) {
            List<ClickLimitEntity> limit = entity.getClickLimit();
            if (limit != null && limit.size() > 0) {
                clickLimitAdTypes = new ArrayList<>();
                for (ClickLimitEntity item : limit) {
                    clickLimitAdTypes.add(item.getAdSource());
                }
                ClickLimitEntity limitEntity = limit.get(0);
                if (limitEntity != null) {
                    int limitCount = limitEntity.getLimit();
                    // A negative count is not stored and falls through to 0.
                    if (limitCount >= 0) {
                        this.clickLimit = limitCount;
                        return;
                    }
                }
            }
        }
        // Reached when there is no config, no list, an empty list, a null first entry or a
        // negative count.
        this.clickLimit = 0;
    }

    /**
     * Ad sources the click limit counts; null (every source) until a limit list is loaded.
     */
    public List<String> clickLimitAdTypes;

    public List<String> getClickLimitAdTypes() {
        return clickLimitAdTypes;
    }

    /**
     * The cache policy version of the placement ("2.0.0" is the one handled).
     */
    public String getVersion(String placementId) {
        SSPNoxmobiMediationAdConfigEntity entity = getNoxmobiConfig(placementId);
        return entity == null ? null : entity.getPolicyCode();
    }

    /**
     * Seconds to wait before a placement's next request; 0 for none.
     */
    public int getRequestDelayTime(String placementId) {
        SSPNoxmobiMediationAdConfigEntity entity = getNoxmobiConfig(placementId);
        // requestTiming can be null and then counts as 0.
        return entity == null || entity.getRequestTiming() == null ? 0 : entity.getRequestTiming();
    }

    /**
     * The ad unit the third-party mediation config names for the placement, if any.
     */
    public String getAdUnitId(String placementId) {
        SSPThirdMediationAdConfigEntity entity = getThirdConfig(placementId);
        if (entity == null || entity.getAdRequestSettings() == null || entity.getAdRequestSettings().isEmpty()) {
            return null;
        }
        // Only the first request setting is consulted.
        return entity.getAdRequestSettings().get(0).getAdUnitId();
    }

    public int getClickLimit() {
        return this.clickLimit;
    }

    /**
     * data for request placement
     */
    public Map<String, SSPNoxmobiMediationAdConfigEntity> noxmobiConfigs = new HashMap<>();
    /**
     * Third-party config per placement, filled only when the placement carries no Noxmobi config.
     */
    public Map<String, SSPThirdMediationAdConfigEntity> thirdConfigs = new HashMap<>();
    /**
     * Ad-unit lists of each placement's high and low request pools, set by cacheRequestPools.
     */
    public Map<String, List<AdUnitEntity>> highRequestPoolAds = new HashMap<>();
    public Map<String, List<AdUnitEntity>> lowRequestPoolAds = new HashMap<>();

    /**
     * Per-placement request counters read by getHighTimes and getLowTimes, which report 1 for a
     * missing entry. The cache-size and concurrency readers match these counters against pool
     * ranges.
     */
    public Map<String, Integer> highTimes = new HashMap<>();
    public Map<String, Integer> lowTimes = new HashMap<>();

    public final SSPNoxmobiMediationAdConfigEntity getNoxmobiConfig(String placementId) {
        if (noxmobiConfigs.containsKey(placementId)) {
            return noxmobiConfigs.get(placementId);
        }
        return null;
    }

    public final SSPThirdMediationAdConfigEntity getThirdConfig(String placementId) {
        if (thirdConfigs.containsKey(placementId)) {
            return thirdConfigs.get(placementId);
        }
        return null;
    }

    /**
     * A Noxmobi config wins; the third-party config is examined only when there is none. Neither
     * branch removes the placement from the other config map. An empty source name records nothing
     * in highSource or lowSource.
     */
    public final void storeMediationConfig(String placementId, PlacementEntity placementEntity, boolean isHighPoolSource) {
        SSPNoxmobiMediationAdConfigEntity noxmobiMediationConfig = placementEntity.getNoxmobiMediationConfig();
        String sourceName = "";
        if (noxmobiMediationConfig != null) {
            // adSource receives the policy code, not the name "Noxmobi", so getSourceName returns
            // the policy code for these placements.
            setSourceName(placementId, noxmobiMediationConfig.getPolicyCode());
            noxmobiConfigs.put(placementId, noxmobiMediationConfig);
            cacheRequestPools(placementId, noxmobiMediationConfig);
            sourceName = "Noxmobi";
        }else {
            SSPThirdMediationAdConfigEntity thirdConfig = placementEntity.getThirdMediationConfig();
            if (thirdConfig != null) {
                List<AdUnitEntity> adRequestSettings = thirdConfig.getAdRequestSettings();
                if (adRequestSettings != null && adRequestSettings.size() > 0) {
                    // The first request setting's ad source names the source, for example "AdMob"
                    // when that entry's source is "AdMob".
                    AdUnitEntity adUnitEntity = adRequestSettings.get(0);
                    if (adUnitEntity != null) {
                        sourceName = adUnitEntity.getAdSource();
                    }
                }
                thirdConfigs.put(placementId, thirdConfig);
            }
        }

        if (!TextUtils.isEmpty(sourceName)) {
            if (isHighPoolSource) {
                highSource.put(placementId, sourceName);
            }else {
                lowSource.put(placementId, sourceName);
            }
        }
    }

    /**
     * Each pool is replaced only if the config has it with a non-null settings list; otherwise the
     * list cached earlier for the placement stays.
     */
    public final void cacheRequestPools(String placementId, SSPNoxmobiMediationAdConfigEntity noxmobiEntity) {
        cacheHighRequestPool(placementId, noxmobiEntity);
        cacheLowRequestPool(placementId, noxmobiEntity);
    }

    public final void cacheHighRequestPool(String placementId, SSPNoxmobiMediationAdConfigEntity noxmobiEntity) {
        SSPMediationAdRequestPoolEntity highRequestPoolEntity = noxmobiEntity.getHighRequestPool();
        if (highRequestPoolEntity != null) {
            ArrayList<AdUnitEntity> adRequestSettings = highRequestPoolEntity.getAdRequestSettings();
            if (adRequestSettings != null) {
                highRequestPoolAds.put(placementId, adRequestSettings);
            }
        }
    }

    public final void cacheLowRequestPool(String placementId, SSPNoxmobiMediationAdConfigEntity noxmobiEntity) {
        SSPMediationAdRequestPoolEntity lowRequestPoolEntity = noxmobiEntity.getLowRequestPool();
        if (lowRequestPoolEntity != null) {
            ArrayList<AdUnitEntity> adRequestSettings = lowRequestPoolEntity.getAdRequestSettings();
            if (adRequestSettings != null) {
                lowRequestPoolAds.put(placementId, adRequestSettings);
            }
        }
    }

    /**
     * Marks every cached high-pool unit with flag 1 and every low-pool unit with flag 0. It copies
     * each unit's ad unit type into its type and gives it its list index as sort position. Null
     * entries are skipped but still use up an index: [A, null, B] gives A position 0 and B
     * position 2. It reads through getInstance(), which returns the cached objects themselves, so
     * the marks land on the stored units.
     */
    public void refreshPoolFlags(String placementId) {
        //high source pool flag
        List<AdUnitEntity> highAds = CrazyCacheConfig.getInstance().getHighAdUnits(placementId);
        if (highAds != null && highAds.size() != 0) {
            for (int i = 0; i < highAds.size(); i++) {
                AdUnitEntity entity = highAds.get(i);
                if (entity != null) {
                    entity.setCachePoolFlag(1);
                    entity.setSortPosition(i);
                    entity.setType(entity.getAdUnitType());
                }
            }
        }

        //low source pool flag
        List<AdUnitEntity> lowAds = CrazyCacheConfig.getInstance().getLowAdUnits(placementId);
        if (lowAds != null && lowAds.size() != 0) {
            for (int i = 0; i < lowAds.size(); i++) {
                AdUnitEntity entity = lowAds.get(i);
                if (entity != null) {
                    entity.setCachePoolFlag(0);
                    entity.setSortPosition(i);
                    entity.setType(entity.getAdUnitType());
                }
            }
        }
    }

    /**
     * The loop does not stop at a match, so the last unit whose ad source equals adType is
     * returned. Every match is stamped with its source id and the current banner auto-refresh
     * options. Example: two "AdMob" entries return the second. Returns null for no third-party
     * config, an empty adType or no match.
     */
    public AdUnitEntity findAdUnit(String placementId, String adType) {
        SSPThirdMediationAdConfigEntity thirdMediationAdConfigEntity = getThirdConfig(placementId);

        if (thirdMediationAdConfigEntity == null || TextUtils.isEmpty(adType)) {
            return null;
        }

        AdUnitEntity resultEntity = null;
        List<AdUnitEntity> adRequestSettings = thirdMediationAdConfigEntity.getAdRequestSettings();
        if (adRequestSettings != null && adRequestSettings.size() > 0) {
            for (int i = 0; i < adRequestSettings.size(); i++) {
                AdUnitEntity adUnitEntity = adRequestSettings.get(i);
                if (adUnitEntity != null && adType.equals(adUnitEntity.getAdSource())) {
                    adUnitEntity.setSourceId(adUnitEntity.getAdUnitId());
                    adUnitEntity.setBannerAutoRefreshSupport(Noxmobi.getInstance().getNoxmobiOptions().isBannerAutoRefresh());
                    adUnitEntity.setThirdBannerAutoRefreshSupport(Noxmobi.getInstance().getNoxmobiOptions().isThirdBannerAutoRefresh());
                    resultEntity = adUnitEntity;
                }
            }
        }
        return resultEntity;
    }

    /**
     * With no entry, decrementing starts from 2 and incrementing from 0, so the first call of
     * either stores 1. That is the same value getHighTimes already reports for a missing entry. No
     * lower bound is applied.
     */
    public void decrementHighTimes(String placementId) {
        int times = 2;
        if (highTimes.containsKey(placementId)) {
            Object value = highTimes.get(placementId);
            if (value != null) {
                times = (int) value;
            }
        }
        highTimes.put(placementId, --times);
    }

    /**
     * Same rules as decrementHighTimes, applied to the low-pool counter.
     */
    public void decrementLowTimes(String placementId) {
        int times = 2;
        if (lowTimes.containsKey(placementId)) {
            Object value = lowTimes.get(placementId);
            if (value != null) {
                times = (int) value;
            }
        }
        lowTimes.put(placementId, --times);
    }

    /**
     * Same rules as decrementHighTimes: a missing entry becomes 1.
     */
    public void incrementHighTimes(String placementId) {
        int times = 0;
        if (highTimes.containsKey(placementId)) {
            Object value = highTimes.get(placementId);
            if (value != null) {
                times = (int) value;
            }
        }
        highTimes.put(placementId, ++times);
    }

    /**
     * Low-pool counterpart of incrementHighTimes.
     */
    public void incrementLowTimes(String placementId) {
        int times = 0;
        if (lowTimes.containsKey(placementId)) {
            Object value = lowTimes.get(placementId);
            if (value != null) {
                times = (int) value;
            }
        }
        lowTimes.put(placementId, ++times);
    }

    public List<AdUnitEntity> getHighRequestPoolAds(String id) {
        if (highRequestPoolAds.containsKey(id)) {
            return highRequestPoolAds.get(id);
        }
        return null;
    }

    public List<AdUnitEntity> getLowRequestPoolAds(String id) {
        if (lowRequestPoolAds.containsKey(id)) {
            return lowRequestPoolAds.get(id);
        }
        return null;
    }

    /**
     * Sets each cached high-pool unit's source id, total loop time and banner auto-refresh flags
     * from the current Noxmobi options. It then returns their clone() results rather than the
     * cached objects. Null entries are skipped, and an empty list comes back when nothing is
     * cached.
     */
    public List<AdUnitEntity> getHighPoolAdUnits(String placementId) {
        List<AdUnitEntity> originAds = getHighRequestPoolAds(placementId);
        List<AdUnitEntity> adUnitEntityList = new ArrayList<>();
        if (originAds != null && originAds.size() > 0) {
            for (int i = 0; i < originAds.size(); i++) {
                AdUnitEntity entity = originAds.get(i);
                if (entity == null) continue;

                //add origin source id
                entity.setSourceId(entity.getAdUnitId());
                //add total loop time
                entity.setTotalLoopTime(entity.getLoopTime());
                entity.setBannerAutoRefreshSupport(Noxmobi.getInstance().getNoxmobiOptions().isBannerAutoRefresh());
                entity.setThirdBannerAutoRefreshSupport(Noxmobi.getInstance().getNoxmobiOptions().isThirdBannerAutoRefresh());

                adUnitEntityList.add((AdUnitEntity) entity.clone());
            }
        }
        return adUnitEntityList;
    }

    /**
     * Unlike getHighPoolAdUnits, returns the cached objects themselves, setting only their source
     * id. refreshPoolFlags relies on this to mark the stored units.
     */
    public List<AdUnitEntity> getHighAdUnits(String placementId) {
        List<AdUnitEntity> originAds = getHighRequestPoolAds(placementId);
        List<AdUnitEntity> adUnitEntityList = new ArrayList<>();
        if (originAds != null && originAds.size() > 0) {
            for (int i = 0; i < originAds.size(); i++) {
                AdUnitEntity entity = originAds.get(i);
                if (entity == null) continue;
                entity.setSourceId(entity.getAdUnitId());
                adUnitEntityList.add(entity);
            }
        }
        return adUnitEntityList;
    }

    /**
     * Low-pool counterpart of getHighPoolAdUnits: cached units are stamped and clone() results are
     * returned.
     */
    public List<AdUnitEntity> getLowPoolAdUnits(String placementId) {
        List<AdUnitEntity> originAds = getLowRequestPoolAds(placementId);
        List<AdUnitEntity> adUnitEntityList = new ArrayList<>();
        if (originAds != null && originAds.size() > 0) {
            for (int i = 0; i < originAds.size(); i++) {
                AdUnitEntity entity = originAds.get(i);
                if (entity == null) continue;
                //add origin source id
                entity.setSourceId(entity.getAdUnitId());
                //add total loop time
                entity.setTotalLoopTime(entity.getLoopTime());
                entity.setTotalLoopTime(entity.getLoopTime());
                entity.setBannerAutoRefreshSupport(Noxmobi.getInstance().getNoxmobiOptions().isBannerAutoRefresh());
                entity.setThirdBannerAutoRefreshSupport(Noxmobi.getInstance().getNoxmobiOptions().isThirdBannerAutoRefresh());

                adUnitEntityList.add((AdUnitEntity) entity.clone());
            }
        }
        return adUnitEntityList;
    }

    /**
     * Returns the cached low-pool objects themselves, as getHighAdUnits does for the high pool.
     */
    public List<AdUnitEntity> getLowAdUnits(String placementId) {
        List<AdUnitEntity> originAds = getLowRequestPoolAds(placementId);
        List<AdUnitEntity> adUnitEntityList = new ArrayList<>();
        if (originAds != null && originAds.size() > 0) {
            for (int i = 0; i < originAds.size(); i++) {
                AdUnitEntity entity = originAds.get(i);
                if (entity == null) continue;
                entity.setSourceId(entity.getAdUnitId());
                adUnitEntityList.add(entity);
            }
        }
        return adUnitEntityList;
    }

    /**
     * Without a Noxmobi config for the placement, this and getRetryInterval return 0.
     */
    public int getRequestInterval(String placementId) {
        SSPNoxmobiMediationAdConfigEntity noxmobiMediationAdConfig = getNoxmobiConfig(placementId);
        if (noxmobiMediationAdConfig != null) {
            return noxmobiMediationAdConfig.getRequestInterval();
        }
        return 0;
    }

    public int getRetryInterval(String placementId) {
        SSPNoxmobiMediationAdConfigEntity noxmobiMediationAdConfig = getNoxmobiConfig(placementId);
        if (noxmobiMediationAdConfig != null) {
            return noxmobiMediationAdConfig.getRetryInterval();
        }
        return 0;
    }

    /**
     * A retry time of zero or below is reported as 0.
     */
    public int getRetryTime(String placementId) {
        SSPNoxmobiMediationAdConfigEntity noxmobiMediationAdConfig = getNoxmobiConfig(placementId);
        if (noxmobiMediationAdConfig != null && noxmobiMediationAdConfig.getRetryTime() > 0) {
            return noxmobiMediationAdConfig.getRetryTime();
        }
        return 0;
    }

    /**
     * Picks the first pool setting whose inclusive range holds the current high counter, and
     * otherwise falls back to the last setting. Example: settings (1 to 3, size 2) and (4 to 6,
     * size 3) give 2 for a count of 2, 3 for 5, and 3 for 9. With no config, pool or settings the
     * result is 1.
     */
    public int getHighCacheSize(String placementId) {
        int defaultReturnValue = 1;
        SSPNoxmobiMediationAdConfigEntity noxmobiMediationAdConfig = getNoxmobiConfig(placementId);
        if (noxmobiMediationAdConfig != null) {
            SSPMediationAdRequestPoolEntity highRequestPool = noxmobiMediationAdConfig.getHighRequestPool();
            if (highRequestPool != null) {
                List<SSPMediationAdRequestPoolSettingEntity> pools = highRequestPool.getAdRequestPoolSettings();
                if (pools != null && pools.size() > 0) {
                    int poolSize = pools.size();
                    for (int i = 0; i < poolSize; i++) {
                        SSPMediationAdRequestPoolSettingEntity entity = pools.get(i);
                        int startIndex = entity.getRequestCountMin();
                        int endIndex = entity.getRequestCountMax();

                        int requestTimes = getHighTimes(placementId);
                        if ((requestTimes >= startIndex && requestTimes <= endIndex) || poolSize - 1 == i) {
                            return entity.getCacheSize();
                        }
                    }
                }
            }
        }
        return defaultReturnValue;
    }

    /**
     * Same range selection as getHighCacheSize, returning the concurrent number; the default with
     * no settings is 0.
     */
    public int getHighConcurrentNum(String placementId) {
        int defaultReturnValue = 0;
        SSPNoxmobiMediationAdConfigEntity noxmobiMediationAdConfig = getNoxmobiConfig(placementId);
        if (noxmobiMediationAdConfig != null) {
            SSPMediationAdRequestPoolEntity highRequestPool = noxmobiMediationAdConfig.getHighRequestPool();
            if (highRequestPool != null) {
                List<SSPMediationAdRequestPoolSettingEntity> pools = highRequestPool.getAdRequestPoolSettings();
                if (pools != null && pools.size() > 0) {
                    int poolSize = pools.size();
                    for (int i = 0; i < poolSize; i++) {
                        SSPMediationAdRequestPoolSettingEntity entity = pools.get(i);
                        int startIndex = entity.getRequestCountMin();
                        int endIndex = entity.getRequestCountMax();

                        int requestTimes = getHighTimes(placementId);
                        if ((requestTimes >= startIndex && requestTimes <= endIndex) || poolSize - 1 == i) {
                            return entity.getConcurrentNum();
                        }
                    }
                }
            }
        }
        return defaultReturnValue;
    }

    /**
     * Same selection as getHighCacheSize, driven by the low counter and the low pool; the default
     * is 1.
     */
    public int getLowCacheSize(String placementId) {
        int defaultReturnValue = 1;
        SSPNoxmobiMediationAdConfigEntity noxmobiMediationAdConfig = getNoxmobiConfig(placementId);
        if (noxmobiMediationAdConfig != null) {
            SSPMediationAdRequestPoolEntity lowRequestPool = noxmobiMediationAdConfig.getLowRequestPool();
            if (lowRequestPool != null) {
                List<SSPMediationAdRequestPoolSettingEntity> pools = lowRequestPool.getAdRequestPoolSettings();
                if (pools != null && pools.size() > 0) {
                    int poolSize = pools.size();
                    for (int i = 0; i < poolSize; i++) {
                        SSPMediationAdRequestPoolSettingEntity entity = pools.get(i);
                        int startIndex = entity.getRequestCountMin();
                        int endIndex = entity.getRequestCountMax();

                        int requestTimes = getLowTimes(placementId);
                        if ((requestTimes >= startIndex && requestTimes <= endIndex) || poolSize - 1 == i) {
                            return entity.getCacheSize();
                        }
                    }
                }
            }
        }
        return defaultReturnValue;
    }

    /**
     * Low-pool concurrent number, chosen the same way; the default is 0.
     */
    public int getLowConcurrentNum(String placementId) {
        int defaultReturnValue = 0;
        SSPNoxmobiMediationAdConfigEntity noxmobiMediationAdConfig = getNoxmobiConfig(placementId);
        if (noxmobiMediationAdConfig != null) {
            SSPMediationAdRequestPoolEntity lowRequestPool = noxmobiMediationAdConfig.getLowRequestPool();
            if (lowRequestPool != null) {
                List<SSPMediationAdRequestPoolSettingEntity> pools = lowRequestPool.getAdRequestPoolSettings();
                if (pools != null && pools.size() > 0) {
                    int poolSize = pools.size();
                    for (int i = 0; i < poolSize; i++) {
                        SSPMediationAdRequestPoolSettingEntity entity = pools.get(i);
                        int startIndex = entity.getRequestCountMin();
                        int endIndex = entity.getRequestCountMax();

                        int requestTimes = getLowTimes(placementId);
                        if ((requestTimes >= startIndex && requestTimes <= endIndex) || poolSize - 1 == i) {
                            return entity.getConcurrentNum();
                        }
                    }
                }
            }
        }
        return defaultReturnValue;
    }


    /**
     * 0 when the placement has no Noxmobi config.
     */
    public int getMaxConcurrent(String placementId) {
        SSPNoxmobiMediationAdConfigEntity noxmobiMediationAdConfig = getNoxmobiConfig(placementId);
        if (noxmobiMediationAdConfig != null) {
            return noxmobiMediationAdConfig.getMaxConcurrent();
        }
        return 0;
    }

    /**
     * Static, so it is shared by every instance, unlike highSource and lowSource. putSourceName
     * keeps the first value stored for an id, while setSourceName overwrites it.
     */
    public static Map<String, String> adSource = new HashMap<>();
    public void putSourceName(String placementId, String source) {
        if (!adSource.containsKey(placementId)) {
            adSource.put(placementId, source);
        }
    }

    public final void setSourceName(String placementId, String source) {
        adSource.put(placementId, source);
    }

    /**
     * Returns "" both for a missing id and for a null value.
     */
    public String getSourceName(String placementId) {
        String source = "";
        if (adSource.containsKey(placementId)) {
            source = adSource.get(placementId);
        }
        return source == null ? "" : source;
    }

    /**
     * Returns "default" only when the id is absent; an id stored with a null value returns null.
     */
    public String getHighSourceOrDefault(String placementId) {
        if (highSource.containsKey(placementId)) {
            return highSource.get(placementId);
        }
        return "default";
    }

    /**
     * Unlike getLowSourceOrDefault, returns null when nothing is stored.
     */
    public String getLowSource(String placementId) {
        if (lowSource.get(placementId) != null) {
            return lowSource.get(placementId);
        }
        return null;
    }

    public String getLowSourceOrDefault(String placementId) {
        if (lowSource.containsKey(placementId)) {
            return lowSource.get(placementId);
        }
        return "default";
    }

    /**
     * A missing or null entry reads as 1, the value the first increment or decrement stores.
     */
    public int getHighTimes(String placementId) {
        if (highTimes.containsKey(placementId)) {
            Object value = highTimes.get(placementId);
            if (value != null) {
                return (int) value;
            }
        }
        return 1;
    }

    public int getLowTimes(String placementId) {
        if (lowTimes.containsKey(placementId)) {
            Object value = lowTimes.get(placementId);
            if (value != null) {
                return (int) value;
            }
        }
        return 1;
    }

    /**
     * Static cache for isFbLogEnabled. After the first check that finds a placement, the answer is
     * fixed for all instances.
     */
    public static boolean fbLogEnabled = false;
    public static boolean fbLogChecked = false;
    /**
     * Reads fbLog from whichever placement the HashMap iterates first; with several placements the
     * choice is not defined by key. While no placement is stored it returns false without caching.
     * fbLogChecked is set before getFbLog is read, so if that read throws, false is kept for later
     * calls.
     */
    public boolean isFbLogEnabled() {
        if (fbLogChecked) {
            return fbLogEnabled;
        }else {
            try {
                if (placements != null && placements.size() > 0) {
                    PlacementEntity placementEntity = placements.values().iterator().next();
                    fbLogChecked = true;
                    fbLogEnabled = placementEntity.getFbLog() == 1;
                    return fbLogEnabled;
                }
            }catch (Exception | Error e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Mopub config
     */
    public String getMopub(String placementId) {
        // null when the placement has no third-party config or that config has no Mopub setting.
        SSPMediationMopubSettingEntity mopubSetting = getMopubSetting(placementId);
        if (mopubSetting != null) {
            return mopubSetting.getMopub();
        }
        return null;
    }

    public SSPMediationMopubSettingEntity getMopubSetting(String placementId) {
        SSPThirdMediationAdConfigEntity thirdConfig = getThirdConfig(placementId);
        if (thirdConfig != null) {
            return thirdConfig.getMopubSetting();
        }
        return null;
    }

    /**
     * Makes one entry per package name listed by RCConfigManager, with its state set to whether
     * the package is installed. The list is empty when none are listed.
     */
    public ArrayList<SDKCheckListEntity> buildSDKCheckListRTA(Context context) {
        ArrayList<SDKCheckListEntity> entities = new ArrayList<>();
        ArrayList<String> rtaCheckPkgs = RCConfigManager.getInstance().getRTACheckPkgs();
        if (rtaCheckPkgs != null && rtaCheckPkgs.size() > 0) {
            for (String pkg : rtaCheckPkgs) {
                SDKCheckListEntity entity = new SDKCheckListEntity();
                boolean hasInstall = AdClickHandler.isPackageInstalled(context, pkg);
                entity.setName(pkg);
                entity.setState(hasInstall);
                entities.add(entity);
            }
        }
        return entities;
    }
}
