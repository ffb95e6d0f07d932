/*
 * Throttles ad-load requests per placement id and counts ad clicks against a configured limit.
 * postRequest splits each call into a "high" and a "low" request; each one either starts at once
 * or is posted on the main-thread Handler so it runs no sooner than the configured delay after
 * that side's last recorded request time. waitingRequests, keyed by pid plus "high" or "low",
 * blocks a second post while one is pending, and startHighRequest/startLowRequest remove the key
 * when they run. Click counts and the last limit time sit in static maps mirrored into
 * SharedPreferences through SpUtils, and they persist only once setContext has supplied a Context.
 */
package com.talvirio.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talvirio.sdk.cache.AdCacheManager2;
import com.talvirio.sdk.crazycache.config.CrazyCacheConfig;
import com.talvirio.sdk.crazycache.entity.AdRequestTempEntity;
import com.talvirio.sdk.logging.Logger2;
import com.talvirio.sdk.util.TimeUtils2;
import com.talvirio.sdk.setting.SdkConstants;
import com.talvirio.sdk.utils.DeviceInfoUtils;
import com.talvirio.sdk.utils.PidStore;
import com.talvirio.sdk.utils.SpUtils;

import java.util.List;
import java.util.Map;
import java.util.HashMap;

public class SdkLimitManager {

    public static SdkLimitManager instance;

    /**
     * Static and shared by every instance; while it is null, the save methods skip SpUtils and the
     * load methods return 0.
     */
    public static Context context;

    public SdkLimitManager() {

        // Bound to the main looper, so every delayed request runnable runs on the main thread.
        handler = new Handler(Looper.getMainLooper());
    }

    public static SdkLimitManager getInstance() {

        if (instance == null) {
            instance = new SdkLimitManager();
        }
        return instance;
    }

    // record ad's click times.
    public static Map<String, Integer> clickTimes = new HashMap<>();
    // record ad's last limit time.
    public static Map<String, Long> lastLimitTime = new HashMap<>();
    /**
     * Held by recordClick around its read-increment-write so that two concurrent clicks cannot
     * both read the same count.
     */
    public static final Object clickLock = new Object();

    /**
     * A key of pid+"high" or pid+"low" is present from the moment postRequest claims it until
     * startHighRequest/startLowRequest or cancelWaitingRequest removes it.
     */
    public static Map<String, Runnable> waitingRequests = new HashMap<>();
    public static final Object highLock = new Object();
    public static final Object lowLock = new Object();

    /**
     * A missing entry reads as 0, so the interval in postRequest becomes the current epoch time
     * and the first request for a pid starts at once.
     */
    public static Map<String, Long> highRequestTime = new HashMap<>();
    public static Map<String, Long> lowRequestTime = new HashMap<>();
    public Handler handler;


    public static String pid;
    /**
     * Resolves a process-wide id once and caches it in the static pid. With a Context, a stored id
     * is reused, or a new one is generated and saved, and it is also handed to PidStore. Without a
     * Context, the generated id lives only in memory, so a later process gets a different one.
     */
    public String getPid() {

        if (!TextUtils.isEmpty(pid)) {

            return pid;
        }
        if (context != null) {
            String currentPid = SpUtils.getString(context, SdkConstants.PID_KEY, "");
            if (TextUtils.isEmpty(currentPid)) {

                currentPid = DeviceInfoUtils.generateId();
                SpUtils.putString(context, SdkConstants.PID_KEY, currentPid);
            }

            PidStore.save(currentPid);
            pid = currentPid;

        } else {
            pid = DeviceInfoUtils.generateId();
        }
        return pid;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * postRequest multiplies this value by 1000, so it is treated as seconds; 0 or less means no
     * delay.
     */
    public int getRequestDelay(String pid) {

        return CrazyCacheConfig.getInstance().getRequestDelayTime(pid);
    }
    
    public boolean hasRequestDelay(String pid) {
        return getRequestDelay(pid) > 0;
    }

    public void postRequest(String pid) {

        // Recreates the handler if it was cleared, because postDelayed below needs it.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        long highLastRequestTime = getHighRequestTime(pid);

        long lowLastRequestTime = getLowRequestTime(pid);
        // Determine whether the time interval has reached the set delay time
        long requestHighInterval = System.currentTimeMillis() - highLastRequestTime;
        // Determine whether the time interval has reached the set delay time
        long requestLowInterval = System.currentTimeMillis() - lowLastRequestTime;
        int requestDelayTime = getRequestDelay(pid);
        Logger2.debug( "[SDKLimitManager]" + "highLastRequestTime:" + highLastRequestTime + ",lowLastRequestTime:" + lowLastRequestTime + ",requestDelayTime:" + requestDelayTime);

        // Postpone a request to prevent the request time from being too frequent
        boolean isWaiting = false;
        // The same runnable object is stored in the map and posted, so cancelWaitingRequest can
        // remove it from the queue by reference.
        HighRequestRunnable highRequestRunnable = new HighRequestRunnable(pid);
        synchronized (highLock) {

            // A duplicate call while a high request is still pending does nothing; the pending
            // runnable serves both calls.
            if (waitingRequests.containsKey(pid + "high")) {
                isWaiting = true;
                Logger2.debug( "[SDKLimitManager]" + "postToWaitingRequest is waiting");
            } else {
                waitingRequests.put(pid + "high", highRequestRunnable);
            }
        }
        if (!isWaiting) {
            if (requestHighInterval < requestDelayTime * 1000) {
                long postTime = requestDelayTime * 1000 - requestHighInterval;
                Logger2.debug("[SDKLimitManager]" + "high ready to post : " + postTime);
                handler.postDelayed(highRequestRunnable, postTime);
            } else {
                Logger2.debug("[SDKLimitManager]" + "high ready to load");
                // Runs synchronously on the caller's thread and clears the key it just claimed, so
                // the next call can schedule again.
                startHighRequest(pid);
            }

        }

        // The low path repeats the same claim, delay and start steps independently, using its own
        // lock, key suffix and last-request time.
        isWaiting = false;
        LowRequestRunnable lowRequestRunnable = new LowRequestRunnable(pid);
        synchronized (lowLock) {
            if (waitingRequests.containsKey(pid + "low")) {
                isWaiting = true;
                Logger2.debug("[SDKLimitManager]" + "postToWaitingRequest is waiting");
            } else {
                waitingRequests.put(pid + "low", lowRequestRunnable);
            }
        }
        if (!isWaiting) {
            if (requestLowInterval < requestDelayTime * 1000) {
                long postTime = requestDelayTime * 1000 - requestLowInterval;
                Logger2.debug("[SDKLimitManager]" + "low ready to post : " + postTime);
                handler.postDelayed(lowRequestRunnable, postTime);
            } else {
                Logger2.debug("[SDKLimitManager]" + "low ready to load");
                startLowRequest(pid);
            }
        }
    }
    
    /**
     * Posted by postRequest; when the delay elapses, it starts the high request for the pid it
     * captured.
     */
    public class HighRequestRunnable implements  Runnable {

        public String pid;
        
        public HighRequestRunnable(String pid) {
            this.pid = pid;
        }
        @Override
        public void run() {
            startHighRequest(pid);
        }
    }

    public class LowRequestRunnable implements  Runnable {

        public String pid;

        public LowRequestRunnable(String pid) {
            this.pid = pid;
        }
        @Override
        public void run() {
            startLowRequest(pid);
        }
    }

    /**
     * Empty arguments are ignored. A non-null type list that lacks adType skips counting, while a
     * null list counts every type. The pid argument is only tested for emptiness; the count is
     * kept under getPid().
     */
    public void recordClick(String pid, String adType) {

        if (TextUtils.isEmpty(pid) || TextUtils.isEmpty(adType)) {
            return;
        }
        List<String> types = CrazyCacheConfig.getInstance().getClickLimitAdTypes();
        if (types != null && !types.contains(adType)) {
            return;
        }


        synchronized (clickLock) {
            int currentTimes = 0;
            String currentPid = getPid();
            try {
                if (clickTimes.containsKey(currentPid)) {

                    Object clickTime = clickTimes.get(currentPid);
                    if (clickTime != null) {
                        // The in-memory count is used when present. Otherwise the stored count is
                        // loaded, so a fresh process resumes counting from the saved value.
                        currentTimes = (int) clickTime;
                    }
                } else {
                    currentTimes = loadClickTimes(currentPid);
                }
            } catch (Exception e) {

            }
            // For example, if no in-memory entry exists and the stored count is 2, loadClickTimes
            // returns 2, the count becomes 3, and 3 is written to both the map and the
            // preferences.
            currentTimes++;

            clickTimes.put(currentPid, currentTimes);
            saveClickTimes(currentPid, currentTimes);
        }
    }

    /**
     * postRequest reads these times to compute how long the next request must wait; they are
     * written without a lock.
     */
    public void recordHighRequestTime(String pid) {
        highRequestTime.put(pid, System.currentTimeMillis());
    }

    public void recordLowRequestTime(String pid) {
        lowRequestTime.put(pid, System.currentTimeMillis());
    }

    /**
     * Requests only if request parameters were stored for this pid. The waiting key is removed
     * either way, so a missing entity does not block later posts. It differs from startLowRequest
     * only in the second requestAd argument (1 versus 0).
     */
    public void startHighRequest(String pid) {

        Logger2.debug( "[SDKLimitManager]" + "start ad high request");
        AdRequestTempEntity entity = AdCacheManager2.getInstance().getRequestTempEntity(pid);
        if (entity != null) {

            AdCacheManager2.getInstance().requestAd(0, 1, entity.getAdSize(), pid, entity.getNativeType());
        }
        waitingRequests.remove(pid + "high");
    }

    public void startLowRequest(String pid) {

        Logger2.debug( "[SDKLimitManager]" + "start ad low request");
        AdRequestTempEntity entity = AdCacheManager2.getInstance().getRequestTempEntity(pid);
        if (entity != null) {

            AdCacheManager2.getInstance().requestAd(0, 0, entity.getAdSize(), pid, entity.getNativeType());
        }
        waitingRequests.remove(pid + "low");

    }

    /**
     * Drops both pending runnables from the handler queue and clears their keys. If a runnable
     * already ran, its key is gone and nothing happens for that side.
     */
    public void cancelWaitingRequest(String pid) {

        Logger2.debug( "[SDKLimitManager]" + "cancelWaitingRequest ----pid:" + pid);
        if (waitingRequests.containsKey(pid + "high")) {
            HighRequestRunnable runnable = (HighRequestRunnable) waitingRequests.get(pid + "high");
            if (runnable != null) {
                handler.removeCallbacks(runnable);
            }
            Logger2.debug("[SDKLimitManager]" + "cancelWaitingRequest high cancel----pid:" + pid);
            waitingRequests.remove(pid + "high");
        }

        if (waitingRequests.containsKey(pid + "low")) {
            LowRequestRunnable runnable = (LowRequestRunnable) waitingRequests.get(pid + "low");
            if (runnable != null) {
                handler.removeCallbacks(runnable);
            }
            Logger2.debug("[SDKLimitManager]" + "cancelWaitingRequest low cancel----pid:" + pid);
            waitingRequests.remove(pid + "low");
        }
    }

    /**
     * An in-memory hit wins. On a miss the count is loaded from preferences and cached only when
     * it is greater than 0, so a zero count is reloaded on every call. If an exception is caught,
     * the method returns whatever value it had reached, which is 0 unless a count was already
     * read.
     */
    public int getClickTimes() {
        int currentTimes = 0;
        try {
            String currentPid = getPid();
            if (clickTimes.containsKey(currentPid)) {
                Object clickTime = clickTimes.get(currentPid);
                if (clickTime != null) {
                    currentTimes = (int) clickTime;
                }
            }else {
                currentTimes = loadClickTimes(currentPid);
                if (currentTimes > 0) {
                    clickTimes.put(currentPid, currentTimes);
                }
            }
        } catch (Exception e) {

        }
        return currentTimes;
    }

    /**
     * Returns 0 when no high request time was recorded for the pid, which postRequest treats as
     * "long ago".
     */
    public long getHighRequestTime(String pid) {

        long lastClickTime = 0;
        try {
            if (highRequestTime.containsKey(pid)) {
                Object clickTime = highRequestTime.get(pid);
                if (clickTime != null) {
                    lastClickTime = (long) clickTime;
                }
            }

        } catch (Exception e) {

        }
        return lastClickTime;
    }

    public long getLowRequestTime(String pid) {

        long lastClickTime = 0;
        try {
            if (lowRequestTime.containsKey(pid)) {
                Object clickTime = lowRequestTime.get(pid);
                if (clickTime != null) {
                    lastClickTime = (long) clickTime;
                }
            }
        } catch (Exception e) {
        }
        return lastClickTime;
    }

    /**
     * An empty pid gives 0. An in-memory time above 0 wins; otherwise the value stored under
     * "last_limit_time"+pid is read, and the result is 0 if there is no Context.
     */
    public long getLastLimitTime(String pid) {

        if (TextUtils.isEmpty(pid)) {
            return 0;
        }
        long lastClickTime = 0;
        try {
            if (lastLimitTime.containsKey(pid)) {
                Object clickTime = lastLimitTime.get(pid);
                if (clickTime != null) {
                    lastClickTime = (long) clickTime;
                }
            }

        } catch (Exception e) {

        }
        if (lastClickTime > 0) {
            return lastClickTime;
        }
        if (context != null) {
            lastClickTime = SpUtils.getLong(context, "last_limit_time" + pid, 0L);
        }
        return lastClickTime;
    }

    /**
     * Stored under "click_limit_times"+pid; loadClickTimes reads the same key.
     */
    public void saveClickTimes(String pid, int clickTime) {

        if (context != null) {
            SpUtils.putInt(context, "click_limit_times" + pid, clickTime);
        }
    }

    public int loadClickTimes(String pid) {
        int currentTimes = 0;
        if (context != null) {
            currentTimes = SpUtils.getInt(context, "click_limit_times" + pid, 0);
        }
        return currentTimes;
    }



    public void saveLastLimitTime(String pid, long clickTime) {
        lastLimitTime.put(pid, clickTime);
        if (context != null) {
            SpUtils.putLong(context, "last_limit_time" + pid, clickTime);
        }
    }

    /**
     * A limit of 0 means no limit. Only ad types in the configured list are checked, and a null
     * list disables the check here. The count is read under getPid(), not under the pid argument.
     */
    public boolean isLimitReached(String pid, String adType) {
        int limitCount = CrazyCacheConfig.getInstance().getClickLimit();

        if (limitCount == 0) {
            return false;
        }
        List<String> types = CrazyCacheConfig.getInstance().getClickLimitAdTypes();

        String currentPid = getPid();

        if (types != null && types.contains(adType)) {

            long lastClickTime = getLastLimitTime(currentPid);
            // When TimeUtils2.isExpired reports the stored limit time as expired, the count is
            // zeroed in both the preferences and memory before the comparison.
            if (TimeUtils2.isExpired(lastClickTime)) {
                saveClickTimes(currentPid, 0);
                clickTimes.put(currentPid, 0);
            }
            // The limit time is restamped on every check of a listed type, not only when the count
            // is reset.
            saveLastLimitTime(currentPid, System.currentTimeMillis());

            // For example, with a limit of 3 and 3 recorded clicks, 3 <= 3 is true and the limit
            // counts as reached.
            if (limitCount <= getClickTimes()) {
                return true;
            }
        }

        return false;
    }
}
