/*
 * startCache stores an AdRequestTempEntity per placement, then calls requestAd for each pool;
 * requestAd reads that entity back, so startCache must come first. Each flag gets one
 * AdRequestPolicyExecutor shared by all placements, which loads branches 0 to concurrency minus 1.
 * executorMap is exposed through getExecutorMap, and here it is only read and pruned. A one-second
 * main-thread scan removes timed-out executors and notifies every CacheCallback.
 */
package com.talvirio.sdk.cache;

import android.os.Handler;
import android.os.Looper;

import com.talvirio.sdk.ads.MainContext;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.crazycache.config.CrazyCacheConfig;
import com.talvirio.sdk.crazycache.entity.AdRequestTempEntity;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.logging.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Drives the waterfall of a placement: it keeps what the placement was asked with (size, native
 * type, high and low pool ad units), starts one pass per pool (flag 1 high, 0 low) with as many
 * parallel branches as the pool's concurrency, and tells the policy executors about requests
 * that ran past their timeout.
 */
public class AdCacheManager2 {
    /**
     * Created lazily under the class lock in getInstance.
     */
    public static AdCacheManager2 instance;
    /**
     * Latest request per placement; a new startCache for the same placement replaces it.
     */
    public final Map<String, AdRequestTempEntity> requestTemps = new ConcurrentHashMap<>();
    public final Map<String, List<String>> pendingMap = new ConcurrentHashMap<>();
    /**
     * Requests watched for timeout; the scan removes an entry once it has timed out.
     */
    public final Map<String, AdRequestExecutor> executorMap = new ConcurrentHashMap<>();
    /**
     * The scan iterates over a copy, so a callback may add callbacks while it is being notified.
     */
    public final List<CacheCallback> callbacks = new ArrayList<>();
    /**
     * One executor per flag value, shared across placements; startCache only uses flags 1 and 0.
     */
    public final Map<Integer, AdRequestPolicyExecutor> policyExecutors = new HashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True while a scan is posted, so scheduleTimeoutScan does not queue a second one.
     */
    public boolean scanning;

    public static synchronized AdCacheManager2 getInstance() {
        if (instance == null) {
            instance = new AdCacheManager2();
        }
        return instance;
    }

    public interface CacheCallback {
        void onRequestTimeout(AdRequestTempEntity entity, AdRequestExecutor executor);
    }

    public void addCallback(CacheCallback callback) {
        callbacks.add(callback);
    }

    public Map<String, List<String>> getPendingMap() {
        return pendingMap;
    }

    public Map<String, AdRequestExecutor> getExecutorMap() {
        return executorMap;
    }

    public AdRequestTempEntity getRequestTempEntity(String placementId) {
        return placementId == null ? null : requestTemps.get(placementId);
    }

    /**
     * Returns the stored entity itself, not a new one, so changes made to it are seen by later
     * passes.
     */
    public AdRequestTempEntity createRetryEntity(String placementId) {
        return getRequestTempEntity(placementId);
    }

    /**
     * Remembers the request and starts a pass over both pools.
     */
    public void startCache(AdSize adSize, String placementId, int nativeType) {
        PlacementEntity placement = CrazyCacheConfig.getInstance().getPlacement(placementId);
        // With no placement config nothing is stored, so later requestAd calls for this placement
        // return at once.
        if (placement == null) {
            Logger2.log("[AdCacheManager2] no config for pid:" + placementId);
            return;
        }
        AdRequestTempEntity entity = new AdRequestTempEntity();
        entity.setPlacementId(placementId);
        entity.setPlacement(placement);
        entity.setAdSize(adSize);
        entity.setNativeType(nativeType);
        entity.setHighPoolAdNetworks(CrazyCacheConfig.getInstance().getHighPoolAdUnits(placementId));
        entity.setLowPoolAdNetworks(CrazyCacheConfig.getInstance().getLowPoolAdUnits(placementId));
        // Must be stored before the passes, since requestAd reads it back by placement id.
        requestTemps.put(placementId, entity);
        // The high pool is started first, then the low one; both run at the same time, and neither
        // waits for the other to finish.
        requestAd(0, 1, adSize, placementId, nativeType);
        requestAd(0, 0, adSize, placementId, nativeType);
    }

    /**
     * One pass over the high (flag 1) or low (flag 0) pool; retryCount counts the retries that led
     * to it. A pool with no ad units starts nothing.
     */
    public void requestAd(int retryCount, int flag, AdSize adSize, String placementId, int nativeType) {
        AdRequestTempEntity entity = getRequestTempEntity(placementId);
        MainContext mainContext = (MainContext) ContextProxy.getDefaultContext();
        // Nothing starts while no default context is set.
        if (entity == null || mainContext == null) {
            return;
        }
        List<AdUnitEntity> units = flag == 1 ? entity.getHighPoolAdNetworks() : entity.getLowPoolAdNetworks();
        if (units == null || units.isEmpty()) {
            return;
        }
        int concurrent = flag == 1 ? CrazyCacheConfig.getInstance().getHighConcurrentNum(placementId)
                : CrazyCacheConfig.getInstance().getLowConcurrentNum(placementId);
        // Clamped to between 1 and the number of units: concurrency 3 with 2 units gives 2, and 0
        // or a negative value gives 1.
        concurrent = Math.max(1, Math.min(concurrent, units.size()));
        AdRequestPolicyExecutor executor = getPolicyExecutor(mainContext, flag);
        // The placement is set up and marked unfinished before the first branch loads.
        executor.initPlacement(placementId, concurrent);
        executor.setPlacementFinished(placementId, false);
        for (int i = 0; i < concurrent; i++) {
            // Each branch receives its index along with the whole unit list and the concurrency,
            // for example branches 0 and 1 when there are two units.
            executor.loadAdAt(i, adSize, entity.getPlacement(), units, nativeType, concurrent, retryCount);
        }
        // Called after every pass; the scanning flag keeps only one scan queued.
        scheduleTimeoutScan();
    }

    /**
     * Synchronized so that two threads starting passes for one flag cannot create two executors;
     * the first MainContext passed in is the one kept.
     */
    public final synchronized AdRequestPolicyExecutor getPolicyExecutor(MainContext mainContext, int flag) {
        AdRequestPolicyExecutor executor = policyExecutors.get(flag);
        if (executor == null) {
            executor = new AdRequestPolicyExecutor(mainContext, this);
            executor.setRequestFlag(flag);
            policyExecutors.put(flag, executor);
        }
        return executor;
    }

    /**
     * Every second while requests are out, a timed-out request is dropped and reported.
     */
    public final void scheduleTimeoutScan() {
        if (scanning) {
            return;
        }
        scanning = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Cleared before iterating, so the reschedule at the end can post the next scan.
                scanning = false;
                // executorMap is a ConcurrentHashMap, so removing through its iterator is allowed
                // while other threads add entries.
                Iterator<Map.Entry<String, AdRequestExecutor>> iterator = executorMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    AdRequestExecutor executor = iterator.next().getValue();
                    if (executor.isTimedOut()) {
                        iterator.remove();
                        // Null when the executor has no placement id or nothing is stored for it;
                        // callbacks receive it as is.
                        AdRequestTempEntity entity = getRequestTempEntity(executor.placementId);
                        for (CacheCallback callback : new ArrayList<>(callbacks)) {
                            callback.onRequestTimeout(entity, executor);
                        }
                    }
                }
                // The scan repeats each second only while requests remain; it stops on an empty
                // map and restarts with the next pass.
                if (!executorMap.isEmpty()) {
                    scheduleTimeoutScan();
                }
            }
        }, 1000);
    }
}
