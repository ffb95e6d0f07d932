/*
 * Runs an ad-request waterfall for each placement over an ordered list of ad units, filling one
 * cache pool chosen by requestFlag (1 checks the primary/high pool, 0 the fallback/low pool).
 * loadAdAt picks the unit at a position and skips it if it is already pending, out of attempts or
 * already filled; otherwise loadPriorityAd starts an AdRequestExecutor. The executor's callbacks
 * and the cache manager's timeout callback each pick the next position with nextLoopIndex and call
 * loadAdAt again, so the waterfall moves forward by recursion from callbacks. Per-placement maps
 * hold the rotation position, the round count, duplicate-pending hits, in-flight requests, cached
 * successes and remaining fills, and the pending-unit lists live in AdCacheManager2's map.
 * initPlacement must run for a placement before loadAdAt, and when a round ends advanceLoop
 * chooses between scheduling a RetryManager retry and asking the listener to request again.
 */
package com.talvirio.sdk.cache;

import com.talvirio.sdk.ads.MainContext;
import com.talvirio.sdk.crazycache.config.CrazyCacheConfig;
import com.talvirio.sdk.crazycache.entity.AdRequestTempEntity;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.logging.Logger2;
import com.talvirio.sdk.other.FirebaseLog;
import com.talvirio.sdk.utils.DeviceInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdRequestPolicyExecutor implements AdCacheManager2.CacheCallback {
    /**
     * Owns the per-placement pending-unit lists and the executor map that this class reads and
     * writes.
     */
    public AdCacheManager2 cacheManager;
    public Map<String, Integer> rotationIndex; // <placementId,index>
    public Map<String, Integer> loopCount; //<placementId,index> 轮次序次
    public Map<String, Integer> commonCount;//<placementId,index> 相同source重复数
    public MainContext mainContext;
    /**
     * 1 selects the primary/high pool for fill checks and retries, 0 the fallback/low pool; any
     * other value, including the initial -1, skips fill checks, cache-size checks and retry
     * scheduling.
     */
    public int requestFlag;
    /**
     * Fills still wanted per placement: initPlacement sets it, and it drops by one on each success
     * and each time a round ends; the success path calls onRequestAgain when it reaches 0.
     */
    public Map<String, Integer> pendingCount;//<placementId,pendingCount>
    public RetryListener listener;
    /**
     * Static, so it is shared by every instance; only isSourcePending's scan of the pending list
     * takes it.
     */
    public final static Object globalLock = new Object();
    /**
     * Per-instance lock that only nextLoopIndex takes.
     */
    public final Object indexLock;
    /**
     * A missing entry reads as not finished.
     */
    public volatile Map<String, Boolean> finishedFlags;
    /**
     * Raised by one in loadPriorityAd and lowered by one on failure, success or timeout, so it can
     * go below zero if a request ends more than once.
     */
    public Map<String, Integer> inFlightCount;  // <placementId,requestCount>
    /**
     * Successes since the last initPlacement or resetCachedCount.
     */
    public Map<String, Integer> cachedCount;  // <placementId,cachedCount>

    public AdRequestPolicyExecutor(MainContext context, AdCacheManager2 adCacheManager) {

        mainContext = null;
        rotationIndex = new HashMap<>();
        loopCount = new HashMap<>();
        commonCount = new HashMap<>();
        requestFlag = -1;
        pendingCount = new HashMap<>();
        indexLock = new Object();
        finishedFlags = new HashMap<>();
        inFlightCount = new HashMap<>();
        cachedCount = new HashMap<>();
        mainContext = context;
        cacheManager = adCacheManager;
        // Registering lets the cache manager call onRequestTimeout on this instance.
        cacheManager.addCallback(this);
    }

    public void setRequestFlag(int flag) {
        requestFlag = flag;
    }

    /**
     * Returns the position after the stored one, but never stores it; loadAdAt raises the stored
     * value when it loads that position. With 3 units, stored 1 gives 2; stored 2 (the last)
     * resets the stored value to 0 and returns 0, wrapping the waterfall.
     */
    public final int nextLoopIndex(String placementId, List<AdUnitEntity> entityList) {
        synchronized (indexLock) {
            try {
                int index = 0;
                // No entry counts as position 0.
                Integer currentIndex = rotationIndex.get(placementId);

                if (currentIndex == null) {
                    currentIndex = 0;
                }

                if (currentIndex < entityList.size() - 1) {
                    index = currentIndex + 1;
                } else {
                    rotationIndex.put(placementId, 0);
                }
                return index;
            } catch (Exception e) {

            }
        }

        // Reached only when the body threw, for example on a null list, so the waterfall restarts
        // at 0.
        return 0;
    }

    public final Map<String, List<String>> getPendingAdUnits() {
        return cacheManager.getPendingMap();
    }

    /**
     * Entry point of one waterfall step; a position at or past the list size ends this path with
     * no request.
     */
    public void loadAdAt(int poolIndex, final AdSize adSize, final PlacementEntity placementEntity, final List<AdUnitEntity> adNetworkList, final int nativeType, final int concurrentNum, final int retryCount) {
        String placementId = placementEntity.getPlacementId();
        // Unboxes the stored index, so initPlacement must have created an entry for this placement
        // first. The stored index only grows here, so nextLoopIndex later continues from the
        // highest position loaded.
        if (rotationIndex.get(placementId) < poolIndex) {
            rotationIndex.put(placementId, poolIndex);
        }
        if (poolIndex >= adNetworkList.size()) {
            return;
        }
        final AdUnitEntity adUnitEntity = adNetworkList.get(poolIndex);
        // Each attempt gets a new bid request id, written onto the shared placement entity before
        // the request starts.
        String bidRequestId = DeviceInfoUtils.generateBidRequestId();
        placementEntity.setBidRequestId(bidRequestId);
        // Loading position 0 starts a new round, so the round counter used by advanceLoop goes
        // back to 0.
        if (poolIndex == 0) {
            loopCount.put(placementId, 0);
        }
        String adSource = adUnitEntity.getAdUnitId();
        adUnitEntity.setConcurrentNum(concurrentNum);

        // A unit whose id is already pending is not requested twice; the check also raises
        // commonCount, which handleCommonSource uses to decide when to stop.
        if (isSourcePending (placementId, adSource)) {
            handleCommonSource(adSize, placementEntity, adNetworkList, nativeType,
                    concurrentNum, retryCount, placementId);
            return;
        }
        int loopTime = adUnitEntity.getLoopTime();
        // 0 means this unit has no attempts left, whether it ran out or was set to 0 after a fill
        // or success, so the round moves on instead of requesting.
        if (loopTime == 0) {
            advanceLoop(adSize, placementEntity, adNetworkList, nativeType,
                    concurrentNum, retryCount, placementId, adSource, loopTime);
            return;
        }

        // Stays false for any requestFlag other than 0 or 1.
        boolean hasFilled = false;
        if (this.requestFlag == 1) {
            hasFilled = AdCacheManager.getInstance().hasPrimaryCache(placementId, poolIndex);
        } else if (this.requestFlag == 0) {
            hasFilled = AdCacheManager.getInstance().hasFallbackCache(placementId, poolIndex);
        }
        if (hasFilled) {
            // Zeroing the attempts sends later visits of this position to advanceLoop.
            adUnitEntity.setLoopTime(0);
            int index = nextLoopIndex(placementId, adNetworkList);
            Logger2.debug("AdRequestPolicyExecutorwork for pid:" + placementId + ",load priority ad,has filled,next load,position:" + index + "---fillPosition:" + poolIndex);

            loadAdAt(index, adSize, placementEntity, adNetworkList, nativeType,
                    concurrentNum, retryCount);
            return;
        }

        loadPriorityAd(poolIndex, adSize, placementEntity, adNetworkList, nativeType,
                concurrentNum, retryCount, placementId, adUnitEntity, adSource, loopTime);
    }

    /**
     * Starts one request for the unit at poolIndex and wires its result back into the waterfall.
     */
    public final void loadPriorityAd(int poolIndex, final AdSize adSize, final PlacementEntity placementEntity,
                                final List<AdUnitEntity> adNetworkList, final int nativeType, final int concurrentNum,
                                final int retryCount, final String placementId, final AdUnitEntity adUnitEntity,
                                final String adSource, int loopTime) {
        List<String> tempPendingList = new ArrayList<>();
        if (getPendingAdUnits().containsKey(placementId)) {
            tempPendingList = getPendingAdUnits().get(placementId);
        }
        boolean hasExist = false;
        if (tempPendingList == null) {
            tempPendingList = new ArrayList<>();
        }
        // The source is appended unless it is already pending. An absent or empty list starts a
        // new pending list for the placement.
        if (tempPendingList.size() > 0) {
            int size = tempPendingList.size();
            for (int i = 0; i < size; i++) {
                String str = tempPendingList.get(i);
                if (adSource.equals(str)) {
                    hasExist = true;
                    break;
                }
            }
        }
        if (!hasExist) {
            tempPendingList.add(adSource);
            // Putting the list back is needed when it was newly created; it goes into the cache
            // manager's pending map, which isSourcePending and removeSource read.
            getPendingAdUnits().put(placementId, tempPendingList);
        }

        // Uses one attempt of this unit; at 0 the next visit goes to advanceLoop.
        adUnitEntity.setLoopTime(loopTime - 1);
        final int currentIndex = poolIndex;
        final AdRequestExecutor executor = new AdRequestExecutor();
        // Plain string concatenation: placement "p1", position 2 and flag 1 give key "p121".
        String key = placementId + currentIndex + this.requestFlag;
        cacheManager.getExecutorMap().put(key, executor);

        int currentCount = inFlightCount.containsKey(placementId) ? inFlightCount.get(placementId) : 0;
        inFlightCount.put(placementId, ++currentCount);
        Logger2.debug("AdRequestPolicyExecutorwork for pid:" + placementId + ",load priority ad,position:" + currentIndex + ",loop time:" + loopTime);

        // The listener's onStart leads to the failure path (handleCacheFailed) and onFinish to the
        // success path (handleCacheSuccess).
        executor.executeRequest(this.requestFlag, mainContext, adUnitEntity, adSize, placementEntity,
                nativeType, new ExecutorListener() {
                    @Override
                    public void onStart() {
                        handleCacheFailed(executor, placementId, adUnitEntity, adNetworkList, adSize, placementEntity,
                                nativeType, concurrentNum, retryCount);
                    }

                    @Override
                    public void onFinish() {
                        handleCacheSuccess(placementId, executor, adUnitEntity, adSource);
                    }
                });
    }

    /**
     * Called when the chosen unit is already pending; it ends the round once visited positions
     * plus duplicate hits cover the list, and otherwise moves to the next position.
     */
    public final void handleCommonSource(AdSize adSize, PlacementEntity placementEntity, List<AdUnitEntity> adNetworkList,
                                    int nativeType, int concurrentNum, int retryCount, String placementId) {
        int loopSum = 0;
        if (loopCount.containsKey(placementId)) {
            loopSum = loopCount.get(placementId);
        }
        int commonSum = 0;
        commonSum = getCommonCount(placementId);

        Logger2.debug("AdRequestPolicyExecutorwork for pid:" + placementId + ",load priority ad has common source --- loopSum:" + loopSum + ",commonSum:" + commonSum);

        // With 3 units, loopSum 1 and commonSum 2 make 3, so the round ends: duplicate hits are
        // cleared, the pending list is emptied and one wanted fill is dropped.
        if ((loopSum + commonSum) >= adNetworkList.size()) {
            commonCount.put(placementId, 0);
            getPendingAdUnits().put(placementId, new ArrayList<String>());
            if (pendingCount.containsKey(placementId)) {
                int pendingSize = pendingCount.get(placementId);
                pendingCount.put(placementId, pendingSize - 1);
            }
            return;
        }

        int index = nextLoopIndex(placementId, adNetworkList);
        Logger2.debug("AdRequestPolicyExecutorwork for pid:" + placementId + ",load priority ad,common source id requesting,next load,position:" + index);
        loadAdAt(index, adSize, placementEntity, adNetworkList, nativeType,
                concurrentNum, retryCount);
    }

    /**
     * Called for a unit with no attempts left; it counts the round forward and either ends the
     * round or loads the next position.
     */
    public final void advanceLoop(AdSize adSize, PlacementEntity placementEntity, List<AdUnitEntity> adNetworkList,
                             int nativeType, int concurrentNum, int retryCount, String placementId,
                             String adSource, int loopTime) {
        int loopSize = loopCount.containsKey(placementId) ? loopCount.get(placementId) + 1 : 0;   //首次会被置为0，但是在轮询的时候会进行加1 得到正确的轮询次序
        loopCount.put(placementId, loopSize);
        // With 3 units, a round count of 2 plus 1 duplicate hit reaches 3 and ends the round; a
        // count of 2 with no hits loads the next position.
        if ((loopSize + getCommonCount(placementId)) >= adNetworkList.size()) {
            setPlacementFinished(placementId,false);
            Logger2.debug("AdRequestPolicyExecutorwork for pid:" + placementId + ",load finish,cachedSize:" + getCachedCount(placementId));

            // The retry or request-again decision runs only when the round count exactly equals
            // the list size, not when duplicate hits brought the sum over.
            if (loopSize == adNetworkList.size()) {
                boolean criticalNoFill = false;
                if (this.requestFlag == 1) {
                    criticalNoFill = AdCacheManager.getInstance().countPrimaryAds(placementId) < CrazyCacheConfig.getInstance().getHighCacheSize(placementId);
                } else if (this.requestFlag == 0) {
                    criticalNoFill = AdCacheManager.getInstance().countFallbackAds(placementId) < CrazyCacheConfig.getInstance().getLowCacheSize(placementId);
                }
                // Acts only with nothing in flight and the pool holding fewer ads than its
                // configured size; the count is then clamped back to 0.
                if (inFlightCount.get(placementId) <= 0 && criticalNoFill) {
                    inFlightCount.put(placementId, 0);
                    int nowSize = getCachedCount(placementId);
                    // No success since the last reset means waiting for a scheduled retry;
                    // otherwise the count is reset and the listener asks for another pass.
                    if (nowSize == 0) {
                        //广告缓存池为空

                        if (listener != null) {
                            listener.onWaitRetry();
                        }
                        Logger2.debug("AdRequestPolicyExecutorwork for pid:" + placementId + ",load priority ad,networks exec finish,ad cached not enough,wait for retry");
                        if (this.requestFlag == 1) {
                            RetryManager.getInstance().scheduleHighRetry(cacheManager.createRetryEntity(placementId));   //达到重试机制
                        } else if (this.requestFlag == 0) {
                            RetryManager.getInstance().scheduleLowRetry(cacheManager.createRetryEntity(placementId));   //达到重试机制
                        }
                    } else {
                        //广告缓存池不是为空的
                        Logger2.debug("AdRequestPolicyExecutorwork for pid:" + placementId + ",load priority ad,networks exec finish,ad cached not enough,request again");
                        resetCachedCount(placementId);
                        if (listener != null) {
                            listener.onRequestAgain();
                        }
                    }
                }
            }
            // Ending a round clears duplicate hits and the pending list and drops one wanted fill,
            // the same as in handleCommonSource.
            commonCount.put(placementId, 0);
            getPendingAdUnits().put(placementId, new ArrayList<String>());
            if (pendingCount.containsKey(placementId)) {
                int pendingSize = pendingCount.get(placementId);
                pendingCount.put(placementId, pendingSize - 1);
            }
            return;
        }

        int index = nextLoopIndex(placementId, adNetworkList);
        Logger2.debug("AdRequestPolicyExecutorwork for pid:" + placementId + ",load priority ad,judge loop,next load,position:" + index +
                ",loop time:" + loopTime + ",sourceId:" + adSource);
        loadAdAt(index, adSize, placementEntity, adNetworkList, nativeType,
                concurrentNum, retryCount);
    }

    /**
     * Failure path of a request: stops the executor, frees the unit from the pending list, lowers
     * the in-flight count and continues the waterfall at the next position.
     */
    public final void handleCacheFailed(AdRequestExecutor executor, String placementId, AdUnitEntity adUnitEntity,
                                   List<AdUnitEntity> adNetworkList, AdSize adSize, PlacementEntity placementEntity,
                                   int nativeType, int concurrentNum, int retryCount) {
        executor.setStopped(true);
        String adSource = adUnitEntity.getAdUnitId();
        removeSource(placementId, adSource);
        Logger2.debug("AdRequestPolicyExecutorwork for pid:" + placementId + ",load priority ad,cache failed");

        int currentCount = inFlightCount.containsKey(placementId) ? inFlightCount.get(placementId) : 0;
        inFlightCount.put(placementId, --currentCount);

        int index = nextLoopIndex(placementId, adNetworkList);
        Logger2.debug("AdRequestPolicyExecutorwork for pid:" + placementId + ",load priority ad failed,next load,position:" + index);

        loadAdAt(index, adSize, placementEntity, adNetworkList, nativeType,
                concurrentNum, retryCount);
    }

    public void setListener(RetryListener listen) {
        listener = listen;
    }

    /**
     * Must run before loadAdAt for a placement; it restarts rotation at 0, clears the success
     * count and sets how many fills are wanted.
     */
    public void initPlacement(String placementId, int pendingSize) {
        rotationIndex.put(placementId, 0);
        cachedCount.put(placementId,0);
        pendingCount.put(placementId, pendingSize);
    }

    /**
     * Timeout callback from the cache manager: records the timeout, then treats it like a failure
     * and continues with the pool list that matches the executor's mode.
     */
    @Override
    public void onRequestTimeout(AdRequestTempEntity entity, AdRequestExecutor executor) {
        if (entity == null) {
            return;
        }
        String placementId = entity.getPlacementId();
        AdSize adSize = entity.getAdSize();
        PlacementEntity placementEntity = entity.getPlacement();
        int nativeType = entity.getNativeType();
        int tempFlag = executor.getLoadMode();
        // Every registered instance receives the timeout; only the one whose requestFlag matches
        // the executor's load mode handles it.
        if (this.requestFlag != tempFlag) {
            return;
        }
        Logger2.debug("AdRequestPolicyExecutorwork for pid:" + placementId + ",timeout scan  timeout ---requestFlag:" + tempFlag);
        String tempSourceId = executor.getAdUnitEntity().getAdUnitId();
        String tempAppId = executor.getAdUnitEntity().getNetworkAppId();
        int totalLoopTime = executor.getAdUnitEntity().getTotalLoopTime();
        int currentLoopTime = executor.getAdUnitEntity().getLoopTime();
        int currentConcurrentNum = executor.getAdUnitEntity().getConcurrentNum();
        int currentCacheFlag = executor.getAdUnitEntity().getCachePoolFlag();
        // Milliseconds since the executor started, sent with the timeout record.
        long costTime = System.currentTimeMillis() - executor.getStartTime();

        FirebaseLog.getInstance().trackSDKWaterfallRequest(placementId, tempSourceId, tempAppId,
                0, "timeout", totalLoopTime, currentLoopTime,currentCacheFlag,currentConcurrentNum, costTime);

        // Mode 1 continues over the high-pool list and mode 0 over the low-pool list; the unit's
        // concurrency and the executor's retry count are passed on to the next load.
        if (1 == tempFlag) {
            List<AdUnitEntity> originalList = entity.getHighPoolAdNetworks();
            removeSource(placementId, executor.getAdUnitEntity().getAdUnitId());
            int currentCount = inFlightCount.containsKey(placementId) ? inFlightCount.get(placementId) : 0;
            inFlightCount.put(placementId, --currentCount);
            int nextIndex = nextLoopIndex(placementId, originalList);
            Logger2.debug("AdRequestPolicyExecutorwork for pid:" + placementId + ",load priority ad time out failed,next load,position:" + nextIndex);
            loadAdAt(nextIndex, adSize, placementEntity, originalList, nativeType,
                    executor.getAdUnitEntity().getConcurrentNum(), executor.getRetryCount());
        } else if (0 == tempFlag) {
            List<AdUnitEntity> originalList = entity.getLowPoolAdNetworks();
            removeSource(placementId, executor.getAdUnitEntity().getAdUnitId());
            int currentCount = inFlightCount.containsKey(placementId) ? inFlightCount.get(placementId) : 0;
            inFlightCount.put(placementId, --currentCount);
            int nextIndex = nextLoopIndex(placementId, originalList);
            Logger2.debug("AdRequestPolicyExecutorwork for pid:" + placementId + ",load priority ad time out failed,next load,position:" + nextIndex);

            loadAdAt(nextIndex, adSize, placementEntity, originalList, nativeType,
                    executor.getAdUnitEntity().getConcurrentNum(), executor.getRetryCount());
        }
    }


    /**
     * Success path of a request: stops the executor, zeroes the unit's attempts, frees it from the
     * pending list, clears duplicate hits and updates the success, in-flight and wanted-fill
     * counts.
     */
    public final void handleCacheSuccess(String placementId, AdRequestExecutor executor, AdUnitEntity adUnitEntity, String adSource) {
        Logger2.debug("AdRequestPolicyExecutorwork for pid:" + placementId + ",load priority ad,cached success");
        executor.setStopped(true);
        adUnitEntity.setLoopTime(0);
        removeSource(placementId, adSource);
        commonCount.put(placementId, 0);

        incrementCachedCount(placementId);  //缓存池数目
        int currentCount = inFlightCount.containsKey(placementId) ? inFlightCount.get(placementId) : 0;
        inFlightCount.put(placementId, --currentCount);

        if (pendingCount.containsKey(placementId)) {
            int pendingSize = pendingCount.get(placementId);
            pendingCount.put(placementId, pendingSize - 1);
        }
        boolean againFill = false;
        if (this.requestFlag == 1) {
            // Exact equality, so the request-again trigger fires only when the pool count equals
            // its configured size at this moment.
            againFill = AdCacheManager.getInstance().countPrimaryAds(placementId) == CrazyCacheConfig.getInstance().getHighCacheSize(placementId);
        } else if (this.requestFlag == 0) {
            againFill = AdCacheManager.getInstance().countFallbackAds(placementId) == CrazyCacheConfig.getInstance().getLowCacheSize(placementId);
        }
        // Either the wanted fills are used up or the pool just reached its size; the flag is set
        // and the listener is asked to request again.
        if (pendingCount.get(placementId) == 0 || againFill) {
            setPlacementFinished(placementId,false);
            Logger2.debug("AdRequestPolicyExecutorwork for pid:" + placementId + ",load success callback,CachedSize:" + AdCacheManager.getInstance().countFallbackAds(placementId)
                    + ",request again");
            if (listener != null) {
                listener.onRequestAgain();
            }
        }
    }

    /**
     * Notified when a round ends with too few ads: onWaitRetry when a retry was scheduled,
     * onRequestAgain when another pass should start now.
     */
    public interface RetryListener {
        void onRequestAgain();

        void onWaitRetry();
    }

    public void setPlacementFinished(String pid, boolean isFinished) {
        finishedFlags.put(pid, isFinished);
    }

    public boolean isPlacementFinished(String pid) {
        if (finishedFlags.containsKey(pid)) {
            return finishedFlags.get(pid);
        }
        return false;
    }

    /**
     * Reports whether the unit id is in the placement's pending list; every matching entry, not
     * just the first, raises commonCount, since the scan does not stop at a match.
     */
    public final boolean isSourcePending(String placementId, String sourceId) {
        boolean flag = false;
        synchronized (globalLock) {
            if (getPendingAdUnits().containsKey(placementId)) {
                List<String> tempPendingList = getPendingAdUnits().get(placementId);
                if (tempPendingList != null && tempPendingList.size() > 0) {
                    for (int j = 0; j < tempPendingList.size(); j++) {
                        String str = tempPendingList.get(j);
                        if (str != null && str.equals(sourceId)) {
                            incrementCommonCount(placementId);
                            flag = true;
                        }
                    }
                }
            }
        }

        return flag;
    }

    public final int getCommonCount(String placementId) {
        if (commonCount.containsKey(placementId)) {
            return commonCount.get(placementId);
        }
        return 0;
    }


    /**
     * Removes every entry equal to the id through the iterator, so duplicates all go; null entries
     * and a missing list are skipped.
     */
    public final void removeSource(String placementId, String adSourceId) {
        if (getPendingAdUnits().containsKey(placementId)) {
            List<String> tempPendingList = getPendingAdUnits().get(placementId);
            if (tempPendingList != null && tempPendingList.size() > 0) {
                for (Iterator<String> iterator = tempPendingList.iterator(); iterator.hasNext(); ) {
                    String str = iterator.next();
                    if (str != null && str.equals(adSourceId)) {
                        iterator.remove();
                    }
                }
            }
        }
    }
    /**
     * A missing entry or any exception reads as 0.
     */
    public final int getCachedCount(String placementId) {
        try {
            if (cachedCount.containsKey(placementId)) {
                return cachedCount.get(placementId);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Starts from 0 when the placement has no entry yet.
     */
    public final void incrementCachedCount(String placementId) {
        int tempSize = getCachedCount(placementId);
        tempSize++;
        cachedCount.put(placementId, tempSize);
    }

    /**
     * Called when a finished round found cached ads but not enough, just before the listener is
     * told to request again.
     */
    public final void resetCachedCount(String placementId) {
        cachedCount.put(placementId, 0);
    }
    /**
     * Starts from 0 when the placement has no entry; handleCacheSuccess and the round-ending paths
     * put it back to 0.
     */
    public final void incrementCommonCount(String placementId) {
        int tempSize = 0;
        if (commonCount.containsKey(placementId)) {
            tempSize = commonCount.get(placementId);
        }
        tempSize++;
        commonCount.put(placementId, tempSize);
    }
}
