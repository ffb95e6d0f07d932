/*
 * Tracks per-placement retry budgets for two separate request tiers, high and low, and re-requests
 * an ad after a configured delay until the budget runs out. Each schedule call takes the budget
 * from CrazyCacheConfig on first use and counts it down on later calls. While budget remains it
 * posts a delayed task to a main-thread Handler, and that task calls AdCacheManager2.requestAd.
 * When the budget is spent it records the time with SdkLimitManager and stops posting. The getters
 * read the same maps to report the attempt number, the last schedule time and whether a retry is
 * pending.
 */
package com.talvirio.sdk.cache;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talvirio.sdk.SdkLimitManager;
import com.talvirio.sdk.crazycache.config.CrazyCacheConfig;
import com.talvirio.sdk.crazycache.entity.AdRequestTempEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.logging.Logger2;

import java.util.HashMap;
import java.util.Map;

public class RetryManager {

    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static RetryManager instance;

    /**
     * Bound to the main looper, so every retry task and the map updates inside it run on the main
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The four high maps are keyed by placement id: left is the retries still allowed, waiting is
     * whether a delayed retry is pending, total is the budget read from config on first schedule,
     * and time is the millisecond timestamp of the last schedule, set to 0 once the budget is
     * spent.
     */
    private Map<String, Integer> highRetryLeft = new HashMap<>();
    private Map<String, Boolean> highRetryWaiting = new HashMap<>();
    private Map<String, Integer> highRetryTotal = new HashMap<>();
    private Map<String, Long> highRetryTime = new HashMap<>();
    /**
     * These low maps mirror the high ones field for field.
     */
    private Map<String, Integer> lowRetryLeft = new HashMap<>();
    private Map<String, Boolean> lowRetryWaiting = new HashMap<>();
    private Map<String, Integer> lowRetryTotal = new HashMap<>();
    private Map<String, Long> lowRetryTime = new HashMap<>();

    /**
     * Pending runnables are kept so a cancel can remove them from the handler. There is one entry
     * per placement, so a newer post replaces the older reference.
     */
    private Map<String, Runnable> highRetryTasks = new HashMap<>();
    private Map<String, Runnable> lowRetryTasks = new HashMap<>();

    public static RetryManager getInstance() {
        if (instance == null) {
            instance = new RetryManager();
        }

        return instance;
    }

    /**
     * 记录一次重试，次数未用尽时延迟执行重试
     */
    public void scheduleHighRetry(AdRequestTempEntity result) {
        if (result == null) return;

        final String placementId = result.getPlacementId();
        if (TextUtils.isEmpty(placementId)) return;

        // Set before counting. Only the exhaustion branch below turns it back off in this method.
        highRetryWaiting.put(placementId, true);
        int leftCount;
        // Worked example with a configured budget of 3: the first call stores 3, the second lowers
        // it to 2 and the third to 1, and each of these posts a retry. The fourth call takes the
        // exhaustion branch, so a budget of N gives N scheduled retries.
        if (highRetryLeft.containsKey(placementId)) {
            Integer leftCounts = highRetryLeft.get(placementId);
            leftCount = leftCounts != null ? leftCounts.intValue() : 0;

            // The check is <= 1 and not == 0, so a stored 1, 0 or null all end the series on this
            // call.
            if (leftCount <= 1) {
                // 重试次数用尽
                SdkLimitManager.getInstance().recordHighRequestTime(placementId);

                leftCount = 0;
                highRetryLeft.put(placementId, 0);
                highRetryWaiting.put(placementId, false);
            } else {
                leftCount--;
                highRetryLeft.put(placementId, leftCount);
            }
        } else {
            // This runs on the first call for a placement or after clearHighRetryCount removed the
            // entry. It stores the full budget, and this call also schedules a retry.
            leftCount = CrazyCacheConfig.getInstance().getRetryTime(placementId);
            highRetryLeft.put(placementId, leftCount);
            highRetryTotal.put(placementId, leftCount);
        }

        Integer leftCounts = highRetryLeft.get(placementId);
        // The budget is zero, either spent or configured as 0. Storing 0 lets getHighRetryTime
        // tell "exhausted" (0) from "never scheduled" (-1), and no task is posted.
        if (leftCounts != null && (leftCounts == 0)) {
            highRetryTime.put(placementId, 0l);
            return;
        }

        Logger2.log("wait for high retry,retry time:" + highRetryLeft.get(placementId) + ",isHighRetryWaiting:" + highRetryWaiting.get(placementId));
        highRetryTime.put(placementId, System.currentTimeMillis());

        // The interval is multiplied by 1000 because postDelayed takes milliseconds.
        startHighRetry(result.getAdSize(), placementId, result.getNativeType(), CrazyCacheConfig.getInstance().getRetryInterval(placementId) * 1000);
    }

    public void startHighRetry(final AdSize adSize, final String placementId, final int nativeType, int delay) {
        Logger2.log("start high retry,placementId:" + placementId + ",interval:" + delay);

        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        // The task clears the waiting flag and its own task entry before requesting, so
        // isHighRetryWaiting is already false when requestAd runs.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                highRetryWaiting.put(placementId, false);
                highRetryTasks.remove(placementId);

                // The high tier passes 1 as the second argument and the low tier passes 0. This is
                // the only difference between the two tiers' requests.
                AdCacheManager2.getInstance().requestAd(1, 1, adSize, placementId, nativeType);
            }
        };

        highRetryTasks.put(placementId, task);
        mainHandler.postDelayed(task, delay);
    }

    public void cancelHighRetry(String placementId) {
        // Removing the remaining count makes the next schedule restart from the config budget. It
        // also makes isHighRetryWaiting return false at once. Total and time are left as they are.
        clearHighRetryCount(placementId);

        // Only the task last stored for the placement is removed from the handler, and its map
        // entry stays in place.
        if (highRetryTasks.containsKey(placementId)) {
            Runnable runnable = highRetryTasks.get(placementId);
            if (runnable != null) {
                mainHandler.removeCallbacks(runnable);
            }
        }
    }

    /**
     * Same counting as scheduleHighRetry, but on the low maps, and exhaustion is reported through
     * recordLowRequestTime.
     */
    public void scheduleLowRetry(AdRequestTempEntity result) {
        if (result == null) return;

        final String placementId = result.getPlacementId();
        if (TextUtils.isEmpty(placementId)) return;

        lowRetryWaiting.put(placementId, true);

        int leftCount;
        if (lowRetryLeft.containsKey(placementId)) {
            Integer leftCounts = lowRetryLeft.get(placementId);
            leftCount = leftCounts != null ? leftCounts : 0;

            if (leftCount <= 1) {
                // 重试次数用尽
                SdkLimitManager.getInstance().recordLowRequestTime(placementId);

                leftCount = 0;
                lowRetryLeft.put(placementId, 0);
                lowRetryWaiting.put(placementId, false);
            } else {
                leftCount--;
                lowRetryLeft.put(placementId, leftCount);
            }
        } else {
            leftCount = CrazyCacheConfig.getInstance().getRetryTime(placementId);
            lowRetryLeft.put(placementId, leftCount);
            lowRetryTotal.put(placementId, leftCount);
        }

        Integer leftCounts = lowRetryLeft.get(placementId);
        if (leftCounts != null && (leftCounts == 0)) {
            lowRetryTime.put(placementId, 0l);
            return;
        }

        Logger2.log("wait for low retry,retry time:" + lowRetryLeft.get(placementId) + ",isLowRetryWaiting:" + lowRetryWaiting.get(placementId));
        lowRetryTime.put(placementId, System.currentTimeMillis());

        startLowRetry(result.getAdSize(), placementId, result.getNativeType(), CrazyCacheConfig.getInstance().getRetryInterval(placementId) * 1000);
    }

    /**
     * Same as startHighRetry, but the task is tracked in lowRetryTasks and requestAd receives 0 as
     * its second argument.
     */
    public void startLowRetry(final AdSize adSize, final String placementId, final int nativeType, int delay) {
        Logger2.log("start low retry,placementId:" + placementId + ",interval:" + delay);

        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        Runnable task = new Runnable() {
            @Override
            public void run() {
                lowRetryWaiting.put(placementId, false);
                lowRetryTasks.remove(placementId);

                AdCacheManager2.getInstance().requestAd(1, 0, adSize, placementId, nativeType);
            }
        };

        lowRetryTasks.put(placementId, task);
        mainHandler.postDelayed(task, delay);
    }

    /**
     * Same as cancelHighRetry, applied to the low maps and the low handler task.
     */
    public void cancelLowRetry(String placementId) {
        clearLowRetryCount(placementId);

        if (lowRetryTasks.containsKey(placementId)) {
            Runnable runnable = lowRetryTasks.get(placementId);
            if (runnable != null) {
                mainHandler.removeCallbacks(runnable);
            }
        }
    }

    // 当前是第几次重试
    public int getHighRetryCount(String placementId) {
        // A missing or null entry counts as 0 for both total and left.
        Integer totalValue;
        int total = (highRetryTotal.containsKey(placementId) && (totalValue = highRetryTotal.get(placementId)) != null) ? totalValue : 0;
        Integer leftValue;
        int left = (highRetryLeft.containsKey(placementId) && (leftValue = highRetryLeft.get(placementId)) != null) ? leftValue : 0;

        // With total 3 and left 2 this gives 3 - 2 + 1 = 2, meaning the second retry. After
        // exhaustion (left 0) or a cancel (left removed) it returns 0.
        if (total != 0 && left != 0) {
            int num = total - left + 1;
            return num > 0 ? num : 0;
        } else {
            return 0;
        }
    }

    /**
     * Returns -1 if no time was recorded, 0 after the budget ran out, and otherwise the
     * millisecond time of the latest schedule.
     */
    public long getHighRetryTime(String placementId) {
        if (highRetryTime.containsKey(placementId)) {
            Long time = highRetryTime.get(placementId);
            if (time != null) {
                return time;
            }
        }
        return -1L;
    }

    // 当前是第几次重试
    public int getLowRetryCount(String placementId) {
        Integer totalValue;
        int total = (lowRetryTotal.containsKey(placementId) && (totalValue = lowRetryTotal.get(placementId)) != null) ? totalValue : 0;
        Integer leftValue;
        int left = (lowRetryLeft.containsKey(placementId) && (leftValue = lowRetryLeft.get(placementId)) != null) ? leftValue : 0;

        if (total != 0 && left != 0) {
            int num = total - left + 1;
            return num > 0 ? num : 0;
        } else {
            return 0;
        }
    }

    public long getLowRetryTime(String placementId) {
        if (lowRetryTime.containsKey(placementId)) {
            Long time = lowRetryTime.get(placementId);
            if (time != null) {
                return time;
            }
        }
        return -1L;
    }

    /**
     * True only when retries remain and a posted task has not run yet. A spent or cleared count
     * yields false even if the flag is still true.
     */
    public boolean isHighRetryWaiting(String placementId) {
        Integer leftCount = highRetryLeft.get(placementId);
        Boolean retryWaiting = highRetryWaiting.get(placementId);
        return leftCount != null && (leftCount != 0) && retryWaiting != null && retryWaiting;
    }

    public boolean isLowRetryWaiting(String placementId) {
        Integer leftCount = lowRetryLeft.get(placementId);
        Boolean retryWaiting = lowRetryWaiting.get(placementId);
        return leftCount != null && (leftCount != 0) && retryWaiting != null && retryWaiting;
    }

    /**
     * Only the remaining count is removed. The next schedule treats the placement as new.
     */
    public void clearHighRetryCount(String placementId) {
        highRetryLeft.remove(placementId);
    }

    public void clearLowRetryCount(String placementId) {
        lowRetryLeft.remove(placementId);
    }
}
