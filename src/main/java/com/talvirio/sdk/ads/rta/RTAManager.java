/*
 * Keeps per-placement RTA state: listeners that inspect loaded AdMob interstitials, enabled flags,
 * and show counters stored through SpUtils. registerAdMobAdLoadListener installs a listener that
 * parses each interstitial with AdMobAdParser and, when the result contains the match flag,
 * triggers startRtaLoad; once rtaStarted is set, later registrations start loading directly.
 * recordRTAShowTime increments the in-memory and stored counts and stamps a first-show time when
 * the count is zero. isOverShowLimit resets the count once that stamp has expired and otherwise
 * compares it with the remote limit. ensureContext fills the shared context lazily, so most
 * methods call it before touching storage.
 */
package com.talvirio.sdk.ads.rta;

import android.content.Context;
import android.text.TextUtils;

import com.talvirio.sdk.ads.MainContext;
import com.talvirio.sdk.ads.bidding.NoxBiddingManager;
import com.talvirio.sdk.ads.bidding.cache.BidConfig;
import com.talvirio.sdk.ads.rta.listener.OnAdMobAdLoadListener;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.util.AdClickHandler;
import com.talvirio.sdk.util.TimeUtils2;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.logging.Logger2;
import com.talvirio.sdk.other.FirebaseLog;
import com.talvirio.sdk.rcconfig.RCConfigManager;
import com.talvirio.sdk.utils.SpUtils;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.HashMap;
import java.util.Map;

public class RTAManager {
    public static RTAManager instance;
    public Context context;
    /**
     * Listeners keyed by placement id; defaultListener is the one created by the most recent
     * registration.
     */
    public Map<String, OnAdMobAdLoadListener> adMobListeners = new HashMap<>();
    public OnAdMobAdLoadListener defaultListener;
    /**
     * In-memory copy of the "rta_show_times_" counts, empty after a restart.
     */
    public Map<String, Integer> showCounts = new HashMap<>();
    /**
     * Filled only by registerAdMobAdLoadListener; a placement that is absent counts as disabled.
     */
    public Map<String, Boolean> rtaEnabledMap = new HashMap<>();

    /**
     * Once true, the listener ignores further matches and new registrations go straight to
     * startRtaLoad.
     */
    public boolean rtaStarted = false;

    public static RTAManager getInstance() {
        if (instance == null) {
            instance = new RTAManager();
        }
        return instance;
    }

    /**
     * The cast assumes the default context is a MainContext; context stays null when there is no
     * default.
     */
    public final void ensureContext() {
        if (context == null) {
            BaseContext baseContext = ContextProxy.getDefaultContext();
            if (baseContext != null) {
                context = ((MainContext) baseContext).getContext();
            }
        }
    }

    /**
     * 开始rta广告load
     *
     * @param placementId 广告id
     * @param adSize      广告大小
     */
    public final void startRtaLoad(String placementId, AdSize adSize) {
        rtaStarted = true;
        // The config is stored under the placement id before the prebid request that uses that id.
        BidConfig config = new BidConfig(placementId, adSize);
        NoxBiddingManager.getInstance().putBidConfig(placementId, config);
        NoxBiddingManager.getInstance().requestPrebid(placementId, adSize, 2);
    }

    public final boolean matchesRtaKeyword(String admobKeyword) {
        Logger2.log("[RTAManager] ," + "admob parsed keywords:" + admobKeyword);

        if (!TextUtils.isEmpty(admobKeyword)) {
            String matchText = RCConfigManager.getInstance().getRTAMatchFlag();
            // Falls back to "lazada" when the remote flag is empty. The case-sensitive substring
            // test makes "com.lazada.android" match.
            if (TextUtils.isEmpty(matchText)) {
                matchText = "lazada";
            }
            Logger2.log("[RTAManager] ," + "admob parsed match flag:" + matchText);
            return admobKeyword.contains(matchText);
        }
        return false;
    }

    /**
     * 判断记录的第一次显示时间是否已过期
     */
    public final boolean isFirstShowDayExpired(String placementId) {
        ensureContext();
        String spKey = "rta_day_first_show_time_" + placementId;
        // A missing key reads as 0, and that 0 is what isExpired receives.
        long firstTime = SpUtils.getLong(context, spKey, 0L);
        return TimeUtils2.isExpired(firstTime);
    }

    /**
     * 重置rta显示次数
     */
    public final void resetShowTimes(String placementId) {
        ensureContext();
        showCounts.put(placementId, 0);
        String spKey = "rta_show_times_" + placementId;
        SpUtils.putInt(context, spKey, 0);
    }

    public OnAdMobAdLoadListener getAdMobAdLoadListener(String placementId) {
        if (adMobListeners.containsKey(placementId)) {
            return adMobListeners.get(placementId);
        }
        // Placements that were never registered get the most recent listener, or null if none has
        // been registered.
        return defaultListener;
    }

    public boolean hasTargetApp(String placementId) {
        // The install check and its tracking run only when remote config asks for them; otherwise
        // the result is always true.
        boolean checkAppExist = RCConfigManager.getInstance().isRTACheckApp();
        if (checkAppExist) {
            boolean isAppExist = RTAManager.getInstance().isTargetAppExist();
            FirebaseLog.getInstance().trackTargetAppState(placementId, isAppExist);
            if (!isAppExist) {
                Logger2.log("[RTAManager] " + "rta target app not exist");
                return false;
            }
        }
        return true;
    }

    public boolean isOverShowLimit(String placementId) {
        int limit = RCConfigManager.getInstance().getRTAShowLimitTimes();
        String logMsg = "isOverShowLimit pid:" + placementId + ",limit:" + limit;
        ensureContext();
        // An expired first-show stamp resets the count and allows the show.
        boolean firstDayOverTime = isFirstShowDayExpired(placementId);
        if (firstDayOverTime) {
            resetShowTimes(placementId);
            return false;
        }
        int showTimes = 0;

        if (context != null) {
            String spKey = "rta_show_times_" + placementId;
            showTimes = SpUtils.getInt(context, spKey, 0);
            String logMsg2 = "isOverShowLimit pid:" + placementId + ",cached:" + showTimes;

            // With a limit of 3, a stored count of 3 blocks the show and 2 allows it; with no
            // context the result is always false.
            if (showTimes >= limit) {
                return true;
            }
        }
        return false;
    }

    public boolean isRtaEnable(String ocpPlacementId) {
        try {
            // Missing placements return false; the unboxing runs inside the try.
            if (rtaEnabledMap.containsKey(ocpPlacementId)) {
                return rtaEnabledMap.get(ocpPlacementId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isSupportRTA(String placementId) {
        boolean isEnable = RCConfigManager.getInstance().isRTAEnable(placementId);
        return isEnable;
    }

    public boolean isTargetAppExist() {
        ensureContext();
        boolean exist = AdClickHandler.isPackageInstalled(context, "com.lazada.android");
        return exist;
    }

    public void recordRTAShowTime(String ocpPlacementId) {
        // Only placements enabled through registration are counted.
        if (!isRtaEnable(ocpPlacementId)) {
            return;
        }

        int showTimes = 0;
        try {
            if (showCounts.containsKey(ocpPlacementId)) {
                showTimes = showCounts.get(ocpPlacementId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ensureContext();
        // Falls back to the persisted count after a restart, when the memory map is empty.
        if (showTimes == 0) {
            String spKey = "rta_show_times_" + ocpPlacementId;
            showTimes = SpUtils.getInt(context, spKey, 0);
        }

        ensureContext();
        // A zero count marks the first show of a period, so the time is stamped before
        // incrementing; a stored 0 becomes a stamp of now and a count of 1.
        if (showTimes == 0) {
            String spKey = "rta_day_first_show_time_" + ocpPlacementId;
            SpUtils.putLong(context, spKey, System.currentTimeMillis());
        }
        showTimes = showTimes + 1;
        String logMsg = "recordRTAShowTime pid:" + ocpPlacementId + ",record 111:" + showTimes;
        showCounts.put(ocpPlacementId, showTimes);
        String logMsg2 = "recordRTAShowTime pid:" + ocpPlacementId + ",record 222:" + showTimes;

        // The count is persisted only when a context exists; otherwise it lives only in memory.
        if (context != null) {
            String logMsg3 = "recordRTAShowTime pid:" + ocpPlacementId + ",record sp:" + showTimes;

            String spKey = "rta_show_times_" + ocpPlacementId;
            SpUtils.putInt(context, spKey, showTimes);
        }
    }

    public void registerAdMobAdLoadListener(String placementId, AdSize adSize) {

        // Once loading has started, the placement gets no listener and loads immediately.
        if (rtaStarted) {
            startRtaLoad(placementId, adSize);
            return;
        }

        defaultListener = new OnAdMobAdLoadListener() {
            @Override
            public void onAdLoaded(Object admobAd) {
                // Only interstitials are parsed, and each one gets a new parser, so its visited
                // list starts empty.
                if (admobAd != null && admobAd instanceof InterstitialAd) {
                    String parseResult = new AdMobAdParser().getAdMobAdKeywords((InterstitialAd) admobAd);
                    Logger2.log("[RTAManager]  listen admob ad loaded keywords:" + parseResult);
                    if (!TextUtils.isEmpty(parseResult) && matchesRtaKeyword(parseResult)) {
                        // Rechecking the flag means only the first matching ad triggers a load.
                        if (rtaStarted) {
                            return;
                        }

                        Logger2.log("[RTAManager]" + " start rta load");

                        FirebaseLog.getInstance().trackRTAStart(placementId);
                        startRtaLoad(placementId, adSize);
                    }
                }
            }
        };

        // The same listener serves as both the keyed entry and the fallback, and the placement is
        // marked enabled for show counting.
        adMobListeners.put(placementId, defaultListener);
        rtaEnabledMap.put(placementId, true);
    }
}
