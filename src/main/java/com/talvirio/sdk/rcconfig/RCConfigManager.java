/*
 * Reads per-placement and global ad settings from Firebase Remote Config and answers ad-loading
 * questions from them, through one shared instance. init decides whether the Remote Config client
 * can be used, fetchRCConfig refreshes and activates values, and isABTestThirdMediationBranch
 * copies one placement's values into rcConfigEntityMap. Most per-placement getters read only that
 * map, so they return false, null or 0 until isABTestThirdMediationBranch has stored the
 * placement. Other getters query Remote Config directly on each call. Two id maps let callers pass
 * either the original placement id or the remote ad unit id that replaces it.
 */
package com.talvirio.sdk.rcconfig;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.talvirio.sdk.ads.configration.ConfigCheckHelper;
import com.talvirio.sdk.logging.Logger2;
import com.talvirio.sdk.util.DebugLog;
import com.talvirio.sdk.entity.RCConfigEntity;
import com.talvirio.sdk.other.FirebaseLog;
import com.talvirio.sdk.utils.SpUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RCConfigManager {
    /**
     * prefix
     */
    public static final String RC_KEY_SOURCE_PREFIX = "source_";
    /**
     * Each prefix is joined to a placement id to form one remote key; for placement "p1" this
     * prefix gives "app_id_p1".
     */
    public static final String RC_KEY_APP_ID_PREFIX = "app_id_";
    public static final String RC_KEY_ADUNIT_ID_PREFIX = "adunit_id_";
    public static final String RC_KEY_PREBID_MOPUB_SUPPORT_PREFIX = "pb_mopub_";
    public static final String RC_KEY_PREBID_CRITEO_SUPPORT_PREFIX = "pb_criteo_";
    public static final String RC_KEY_NOX_BIDDING = "nox_pb_";
    public static final String RC_KEY_FETCH_ALL = "nox_fetch_all_";
    public static final String RC_KEY_NOX_BIDDING_LIMIT = "nox_pb_limit_";
    public static final String RC_KEY_DSP_WEB_SHOW = "show_dsp_";
    public static final String RC_KEY_OFFLINE_ENABLE = "offline_enable_";
    public static final String RC_KEY_APP_OPEN_ENABLE = "app_open_enable_";
    public static final String RC_KEY_APP_OPEN_TIMES = "app_open_times_";
    public static final String RC_KEY_APP_OPEN_INTERVAL = "app_open_interval_";
    public static final String RC_KEY_RTA_ENABLE = "nox_rta_enable_";
    public static final String RC_KEY_SPECIAL_OFFLINE_ENABLE = "special_offline_enable_";
    public static final String RC_KEY_SPECIAL_OFFLINE_PARAMS = "special_offline_params_";

    /**
     * function key
     */
    public static final String RC_KEY_SHOW_BEFORE = "nox_bidding_load_before_show";
    /**
     * Unlike the prefixes above, these keys are used as written, with no placement id appended, so
     * one remote value applies to every placement.
     */
    public static final String RC_KEY_RTA_SHOW_TIMES = "nox_rta_show_times";
    public static final String RC_KEY_RTA_MATCH_FLAG = "nox_rta_match_flag";
    public static final String RC_KEY_RTA_MATCH_PKG = "nox_rta_match_pkg";
    public static final String RC_KEY_RTA_CHECK_APP = "nox_rta_app_check";
    public static final String RC_KEY_RTA_PKG_LIST = "nox_rta_pkg_list";
    public static final String RC_KEY_REVENUE_SUMMARY_TIME = "revenue_summary_time";
    public static final String RC_KEY_REVENUE_THRESHOLD = "revenueReportThreshold";
    public static final String RC_KEY_REVENUE_PERCENT_50 = "top50Threshold";
    public static final String RC_KEY_REVENUE_PERCENT_40 = "top40Threshold";
    public static final String RC_KEY_REVENUE_PERCENT_30 = "top30Threshold";
    public static final String RC_KEY_REVENUE_PERCENT_20 = "top20Threshold";
    public static final String RC_KEY_REVENUE_PERCENT_10 = "top10Threshold";
    public static final String RC_KEY_BID_LOG_OPEN ="nox_bid_log_enable";

    /**
     * Lazily created shared instance; getInstance creates it without synchronization on first
     * call.
     */
    public static RCConfigManager instance;

    public static RCConfigManager getInstance() {
        if (instance == null) {
            instance = new RCConfigManager();
        }
        return instance;
    }

    /**
     * True only after init found and obtained the Remote Config client; every direct remote read
     * checks it together with firebaseRemoteConfig.
     */
    public boolean enable = false;
    /**
     * Revenue thresholds in the order top 50, 40, 30, 20, 10 percent; all zero until
     * getRevenueTopThreshold reads them while the client is available.
     */
    public double[] topThreshold = new double[5];
    /**
     * Set only by getRTAConfig, and only when the remote value is non-empty, so an empty remote
     * value keeps the previous setting.
     */
    public boolean checkTargetApp = false;
    /**
     * Raw string cached by getRTAConfig and parsed later by getRTAShowLimitTimes.
     */
    public String rtaShowTimeString;
    /**
     * Last string read by getRevenueSummaryTime; it is kept when later calls find the client
     * unavailable.
     */
    public String revenueSummaryTime;
    public FirebaseRemoteConfig firebaseRemoteConfig;
    /**
     * Stay null until getRTAConfig runs with the client available.
     */
    public String rtaMatchFlag = null;
    public String rtaMatchPkg = null;

    /**
     * Per-placement settings keyed by the original placement id, filled only by saveConfig.
     */
    public Map<String, RCConfigEntity> rcConfigEntityMap = new HashMap<>();

    /**
     * Maps a remote ad unit id back to the original placement id it replaced, so lookups given
     * either id find the same entity.
     */
    public Map<String, String> rawPlacementIdMap = new HashMap<>();

    /**
     * Maps an original placement id to the remote ad unit id that replaces it; filled only for
     * placements whose source matches the case-insensitive check.
     */
    public Map<String, String> realPlacementIdMap = new HashMap<>();


    /**
     * Must run before the other methods; until it succeeds every remote-backed method takes its
     * unavailable fallback.
     */
    public void init(Context context) {
        try {
            // Checks for the Remote Config class before touching it, so a missing library leads to
            // enable staying false instead of a class-loading failure; Error is caught as well as
            // Exception for the same reason.
            if (ConfigCheckHelper.slienceCheckIfPackageClassExist("com.google.firebase.remoteconfig.FirebaseRemoteConfig")) {
                firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                enable = true;
                return;
            }
        } catch (Error e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the class check fails or throws.
        enable = false;
    }

    /**
     * 是否启动noxmobi bidding
     *
     * @param placementId
     * @return
     */
    public boolean isRCConfigNoxBiddingEnable(String placementId) {
        // Callers may pass the remote ad unit id; it is mapped back to the original id before the
        // map lookup, and an unknown placement gives false.
        String rawPid = getRawPlacementId(placementId);
        if (rcConfigEntityMap.containsKey(rawPid)) {
            RCConfigEntity rcConfigEntity = rcConfigEntityMap.get(rawPid);
            if (rcConfigEntity != null) {
                return rcConfigEntity.isNoxPreBidEnable();
            }
        }
        return false;
    }

    /**
     * 是否强制请求Nox广告
     *
     * @param pid
     * @return
     */
    public boolean isFetchAll(String pid) {
        // The direct reads record the unavailable case through trackRCState with code 1 before
        // returning the fallback.
        if (firebaseRemoteConfig == null || !enable) {
            FirebaseLog.getInstance().trackRCState("FetchAll", 1);
            return false;
        }
        String fetchAll = firebaseRemoteConfig.getString(RC_KEY_FETCH_ALL + pid);
        if (!TextUtils.isEmpty(fetchAll)) {
            // Only the exact lowercase string counts as enabled, so "TRUE" or "1" give false.
            return "true".equals(fetchAll);
        }
        return false;
    }

    /**
     * 是否请求第三方聚合
     *
     * @param pid
     * @return
     */
    public boolean isNeedRequestThirdMediation(String pid) {
        // Returns true only when the placement's source key holds a non-empty value other than the
        // exact, case-sensitive "Noxmobi"; a missing key reads as empty and gives false.
        if (firebaseRemoteConfig == null || !enable) {
            return false;
        }
        String adSource = firebaseRemoteConfig.getString(RC_KEY_SOURCE_PREFIX + pid);
        return !TextUtils.isEmpty(adSource) && !"Noxmobi".equals(adSource);

    }

    /**
     * 是否请求nox聚合
     *
     * @param pid
     * @return
     */
    public boolean isNeedRequestNoxMediation(String pid) {
        // Without the third-party path the result is always true; with it, the result follows
        // isFetchAll, so a placement with a third-party source and fetch-all "true" requests both.
        if (!isNeedRequestThirdMediation(pid)) {
            return true;
        }
        return isFetchAll(pid);
    }


    /**
     * Reports onFailed at once when init did not enable the client; the listener may be null.
     */
    public void fetchRCConfig(final OnConfigCompleteListener listener) {
        if (!enable || firebaseRemoteConfig == null) {
            if (listener != null) {
                listener.onFailed();
            }
            return;
        }
        // The completion callback runs later, so values read before it see the previously active
        // configuration.
        firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        Logger2.debug("noxmobi", "firebase rc complete :" + task.isSuccessful());
                        // Success depends only on the task completing successfully; the Boolean
                        // task result is ignored.
                        if (task.isSuccessful()) {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        } else {
                            if (listener != null) {
                                listener.onFailed();
                            }
                        }
                    }
                });

    }


    /**
     * Copies the global targeting values into fields for the getters below; those getters return
     * stale or default values until this runs.
     */
    public void getRTAConfig() {
        if (firebaseRemoteConfig == null || !enable) {
            FirebaseLog.getInstance().trackRCState("RTA", 1);
            return;
        }
        rtaShowTimeString = firebaseRemoteConfig.getString(RC_KEY_RTA_SHOW_TIMES);
        String check = firebaseRemoteConfig.getString(RC_KEY_RTA_CHECK_APP);

        // An empty remote value leaves checkTargetApp unchanged.
        if (!TextUtils.isEmpty(check)) {
            checkTargetApp = "true".equals(check);
        }

        rtaMatchFlag = firebaseRemoteConfig.getString(RC_KEY_RTA_MATCH_FLAG);
        rtaMatchPkg = firebaseRemoteConfig.getString(RC_KEY_RTA_MATCH_PKG);
    }

    /**
     * 是否开启rta
     *
     * @param placementId
     * @return
     */
    public boolean isRTAEnable(String placementId) {
        // Reads the flag stored by saveConfig; placements never saved give false.
        String rawPid = getRawPlacementId(placementId);
        if (rcConfigEntityMap.containsKey(rawPid)) {
            RCConfigEntity rcConfigEntity = rcConfigEntityMap.get(rawPid);
            if (rcConfigEntity != null) {
                return rcConfigEntity.isRtaEnable();
            }
        }
        return false;
    }


    /**
     * Returns an empty list when the client is unavailable or the key is empty.
     */
    public ArrayList<String> getRTACheckPkgs() {
        ArrayList<String> pkgs = new ArrayList<>();
        if (firebaseRemoteConfig == null || !enable) {
            FirebaseLog.getInstance().trackRCState("RTA", 1);
            return pkgs;
        }
        String pkgList = firebaseRemoteConfig.getString(RC_KEY_RTA_PKG_LIST);
        if (!TextUtils.isEmpty(pkgList)) {
            // Splits on ";" and drops empty pieces, so "a;;b;" yields [a, b]; a value without ";"
            // is added whole, e.g. "a" yields [a].
            if (pkgList.contains(";")) {
                String[] pkgArray = pkgList.split(";");
                for (String pkg : pkgArray) {
                    if (!TextUtils.isEmpty(pkg)) {
                        pkgs.add(pkg);
                    }
                }
            } else {
                pkgs.add(pkgList);
            }
        }
        return pkgs;
    }

    /**
     * 是否检测rta app的存在
     *
     * @return
     */
    public boolean isRTACheckApp() {
        // Returns the value cached by getRTAConfig, false until it has read "true".
        return checkTargetApp;
    }


    /**
     * Both values come from getRTAConfig and are null before it runs.
     */
    public String getRTAMatchFlag() {
        return rtaMatchFlag;
    }

    public String getRTAMatchPkg() {
        return rtaMatchPkg;
    }


    /**
     * Parsing a null, empty or non-numeric cached string throws and is caught, so the limit falls
     * back to 5; "3" gives 3.
     */
    public int getRTAShowLimitTimes() {
        try {
            return Integer.parseInt(rtaShowTimeString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 5;
    }


    /**
     * A limit of 0 means no bidding limit in isBiddingLimitOver.
     */
    public static final int DEFAULT_BIDDING_LIMIT = 0;

    public static final int DEFAULT_FETCH_INTERVAL_SECONDS = 10;

    public static final int DEFAULT_FETCH_TIMEOUT_SECONDS = 10;


    /**
     * Builds settings with a minimum fetch interval of 3600 seconds and applies them to the shared
     * client asynchronously.
     */
    private void initRCConfig() {
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(60 * 60)
                .build();
        FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(configSettings);

    }

    /**
     * Wraps the placement's raw remote strings in an RCConfigEntity, stores it under the original
     * pid and records three of the values as user properties.
     */
    private void saveConfig(String pid, String adSource, String appId, String sourceId,
                            String mopubPreBidPid, String criteoPreBidParams, String noxPreBidEnable,
                            String dspWebShowEnable, String offlineEnable,
                            String appOpenEnable, String appOpenTimes,
                            String appOpenInterval, String rtaEnable) {

        RCConfigEntity rcConfigEntity = new RCConfigEntity(pid, adSource, appId, sourceId,
                mopubPreBidPid, criteoPreBidParams, noxPreBidEnable, dspWebShowEnable, offlineEnable,
                appOpenEnable, appOpenTimes, appOpenInterval, rtaEnable);
        // Stored before saveRealPlacementId runs, because that method reads the source and ad unit
        // id back from this map.
        rcConfigEntityMap.put(pid, rcConfigEntity);
        // Called after the put so the lookups it makes see the new entity.
        saveRealPlacementId(pid);

        // Each value is reported under its full remote key, e.g. "source_p1" for placement "p1".
        FirebaseLog.getInstance().setUserProperty(pid, RC_KEY_SOURCE_PREFIX + pid, adSource);
        FirebaseLog.getInstance().setUserProperty(pid, RC_KEY_APP_ID_PREFIX + pid, appId);
        FirebaseLog.getInstance().setUserProperty(pid, RC_KEY_ADUNIT_ID_PREFIX + pid, sourceId);

    }

    /**
     * Registers the ad unit id as the replacement id for pid in both directions, only when the
     * stored source passes isABTestNoxmobiBranch and the ad unit id is non-empty.
     */
    private void saveRealPlacementId(String pid) {
        String realPlacementId = getRCConfigAdUnitId(pid);
        //ab test to config place id
        if (isABTestNoxmobiBranch(pid)) {
            if (!TextUtils.isEmpty(realPlacementId)) {
                saveRawPlacementIdMap(pid, realPlacementId);
                realPlacementIdMap.put(pid, realPlacementId);

            }
        }
    }

    /**
     * 是否是bidding拓展开关
     *
     * @return
     */
    public boolean isBiddingLoadBeforeShow() {
        // Falls back to true when the client is unavailable, while a missing remote key reads as
        // false through getBoolean.
        if (firebaseRemoteConfig == null || !enable) {
            FirebaseLog.getInstance().trackRCState("RTA", 1);
            return true;
        }
        return firebaseRemoteConfig.getBoolean(RC_KEY_SHOW_BEFORE);
    }

    /**
     * 是否工作在AB test noxmobi分支下 开启了noxmobi聚合
     *
     * @param pid
     * @return
     */
    public boolean isABTestNoxmobiBranch(String pid) {
        // Compares ignoring case against the stored source, unlike the case-sensitive check in
        // isNeedRequestThirdMediation; an unsaved placement has a null source and gives false.
        String adSource = getRCConfigSource(pid);
        return "Noxmobi".equalsIgnoreCase(adSource);
    }


    /**
     * 读取并保存该pid的RC配置
     * source、appId、adUnitId都不为空时返回true, 否则返回false
     *
     * @param pid
     * @return
     */
    public boolean isABTestThirdMediationBranch(String pid) {
        // Reads every per-placement key, reports them, and stores them through saveConfig; it is
        // the only path that fills rcConfigEntityMap.
        if (firebaseRemoteConfig == null || !enable) {
            FirebaseLog.getInstance().trackRCState(pid, 1);
            return false;
        }
        try {
            String adSource = firebaseRemoteConfig.getString(RC_KEY_SOURCE_PREFIX + pid);
            String appId = firebaseRemoteConfig.getString(RC_KEY_APP_ID_PREFIX + pid);
            String sourceId = firebaseRemoteConfig.getString(RC_KEY_ADUNIT_ID_PREFIX + pid);

            String mopubPreBidPid = firebaseRemoteConfig.getString(RC_KEY_PREBID_MOPUB_SUPPORT_PREFIX + pid);

            String criteoPreBidParams = firebaseRemoteConfig.getString(RC_KEY_PREBID_CRITEO_SUPPORT_PREFIX + pid);

            String noxPreBidEnable = firebaseRemoteConfig.getString(RC_KEY_NOX_BIDDING + pid);

            String dspWebShowEnable = firebaseRemoteConfig.getString(RC_KEY_DSP_WEB_SHOW + pid);

            String offlineEnable = firebaseRemoteConfig.getString(RC_KEY_OFFLINE_ENABLE + pid);

            String appOpenEnable = firebaseRemoteConfig.getString(RC_KEY_APP_OPEN_ENABLE + pid);

            String appOpenTimes = firebaseRemoteConfig.getString(RC_KEY_APP_OPEN_TIMES + pid);

            String appOpenInterval = firebaseRemoteConfig.getString(RC_KEY_APP_OPEN_INTERVAL + pid);

            String rtaEnable = firebaseRemoteConfig.getString(RC_KEY_RTA_ENABLE + pid);

            Logger2.debug("noxmobi", "pid:" + pid + "source:" + adSource + "," +
                    "appId:" + appId + "," +
                    "adUnitId:" + sourceId + "," +
                    "MoPubPreBid:" + mopubPreBidPid + "," +
                    "CriteoPreBid:" + criteoPreBidParams + "," +
                    "noxPreBid:" + noxPreBidEnable + "," +
                    "dspWebShow:" + dspWebShowEnable + "," +
                    "offlineEnable:" + offlineEnable + "," +
                    "appOpenEnable:" + appOpenEnable + "," +
                    "appOpenTimes:" + appOpenTimes + "," +
                    "appOpenInterval:" + appOpenInterval
            );

            // The values are reported whether or not they turn out complete enough to save.
            FirebaseLog.getInstance().trackRCResult(pid, adSource, appId, sourceId, mopubPreBidPid,
                    criteoPreBidParams, noxPreBidEnable, dspWebShowEnable, offlineEnable,
                    appOpenEnable, appOpenTimes, appOpenInterval);

            // Saving requires all three of source, app id and ad unit id; e.g. a source with an
            // empty app id skips saving and falls through to code 2.
            if (!TextUtils.isEmpty(adSource)
                    && !TextUtils.isEmpty(appId)
                    && !TextUtils.isEmpty(sourceId)) {
                saveConfig(pid, adSource, appId, sourceId, mopubPreBidPid, criteoPreBidParams, noxPreBidEnable,
                        dspWebShowEnable, offlineEnable, appOpenEnable, appOpenTimes, appOpenInterval, rtaEnable);
                return true;
            }
        } catch (Exception e) {
            // Any exception while reading or saving is reported with code 3 and gives false.
            e.printStackTrace();
            FirebaseLog.getInstance().trackRCState(pid, 3);
            return false;
        }
        // Reached only when a required value was empty.
        FirebaseLog.getInstance().trackRCState(pid, 2);
        return false;
    }

    /**
     * 获取channel配置的appId
     *
     * @param pid
     * @return
     */
    public String getRCConfigAppId(String pid) {
        // Like the other entity getters, accepts either the original id or its replacement ad unit
        // id and returns null for placements not saved.
        String rawPid = getRawPlacementId(pid);
        if (rcConfigEntityMap.containsKey(rawPid)) {
            RCConfigEntity rcConfigEntity = rcConfigEntityMap.get(rawPid);
            if (rcConfigEntity != null) {
                return rcConfigEntity.getAppId();
            }
        }
        return null;
    }

    /**
     * 获取channel配置的AdUnitId
     *
     * @param pid
     * @return
     */
    public String getRCConfigAdUnitId(String pid) {
        // Also read by saveRealPlacementId, where pid is still the original id.
        String rawPid = getRawPlacementId(pid);
        if (rcConfigEntityMap.containsKey(rawPid)) {
            RCConfigEntity rcConfigEntity = rcConfigEntityMap.get(rawPid);
            if (rcConfigEntity != null) {
                return rcConfigEntity.getSourceId();

            }
        }
        return null;
    }

    /**
     * 获取channel配置的Source
     *
     * @param pid
     * @return
     */
    public String getRCConfigSource(String pid) {
        String rawPid = getRawPlacementId(pid);
        if (rcConfigEntityMap.containsKey(rawPid)) {
            RCConfigEntity rcConfigEntity = rcConfigEntityMap.get(rawPid);
            if (rcConfigEntity != null) {
                return rcConfigEntity.getAdSource();
            }
        }
        return null;
    }

    /**
     * 获取channel配置的bidding参数给mopub
     *
     * @param pid
     * @return
     */
    public String getRCConfigNoxBiddingMoPubSourceId(String pid) {
        // Both pre-bid getters below take their values from the stored entity, which derives them
        // from the raw pre-bid string saved for the placement.
        String rawPid = getRawPlacementId(pid);
        if (rcConfigEntityMap.containsKey(rawPid)) {
            RCConfigEntity rcConfigEntity = rcConfigEntityMap.get(rawPid);
            if (rcConfigEntity != null) {
                return rcConfigEntity.getNoxPreBidMoPubSourceId();
            }
        }
        return null;
    }

    /**
     * 获取channel配置的bidding参数给mopub
     *
     * @param pid
     * @return
     */
    public String getRCConfigNoxBiddingMoPubAppId(String pid) {
        String rawPid = getRawPlacementId(pid);
        if (rcConfigEntityMap.containsKey(rawPid)) {
            RCConfigEntity rcConfigEntity = rcConfigEntityMap.get(rawPid);
            if (rcConfigEntity != null) {
                return rcConfigEntity.getNoxPreBidMoPubAppId();
            }
        }
        return null;
    }


    /**
     * nox bidding次数是否已达到limit配置, 未达到时计数加一
     *
     * @param pid
     * @return
     */
    public boolean isBiddingLimitOver(Context context, String pid) {
        // Acts as a persistent counter: each call under the limit adds one and returns false, and
        // calls return true once the counter reaches the limit.
        int limit = getBiddingLimit(pid);
        if (limit == DEFAULT_BIDDING_LIMIT) {
            return false;
        }
        // The counter key includes the pid as given, so an original id and its replacement id
        // count separately.
        String biddingTimesKey = "noxmobi_bidding_times_" + pid;
        int biddingTimes = SpUtils.getInt(context, biddingTimesKey, 0);
        DebugLog.print("[RCConfigManager] work for " + pid + ",bidding limit times:" + limit + ",saved bidding times:" + biddingTimes);
        // With limit 3 the stored counts 0, 1 and 2 return false and become 1, 2 and 3; the fourth
        // call sees 3 and returns true. A negative limit returns true at once.
        if (biddingTimes >= limit) {
            return true;
        }
        // Nothing here resets the counter, so it only grows until the limit is reached.
        SpUtils.putInt(context, biddingTimesKey, biddingTimes + 1);
        return false;
    }


    /**
     * 获取nox bidding limit配置
     *
     * @param pid
     * @return
     */
    public int getBiddingLimit(String pid) {
        // An unavailable client, missing key or non-numeric value all give 0, which turns the
        // limit off.
        if (firebaseRemoteConfig == null || !enable) {
            return DEFAULT_BIDDING_LIMIT;
        }
        String limit = firebaseRemoteConfig.getString(RC_KEY_NOX_BIDDING_LIMIT + pid);
        try {
            // An empty string from a missing key throws NumberFormatException, caught below.
            return Integer.parseInt(limit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEFAULT_BIDDING_LIMIT;
    }


    /**
     * 是否启动mopub pre bid
     *
     * @param placementId
     * @return
     */
    public boolean isRCConfigMoPubPreBidSupport(String placementId) {
        // Support means the stored pre-bid value for the placement is non-empty.
        String moPubPid = getRCConfigMoPubPreBidPid(placementId);
        return !TextUtils.isEmpty(moPubPid);
    }

    /**
     * 获取channel配置的mopub pid
     *
     * @param pid
     * @return
     */
    public String getRCConfigMoPubPreBidPid(String pid) {
        String rawPid = getRawPlacementId(pid);
        if (rcConfigEntityMap.containsKey(rawPid)) {
            RCConfigEntity rcConfigEntity = rcConfigEntityMap.get(rawPid);
            if (rcConfigEntity != null) {
                return rcConfigEntity.getMopubPreBid();
            }
        }
        return null;
    }


    /**
     * 是否启动criteo pre bid
     *
     * @param placementId
     * @return
     */
    public boolean isRCConfigCriteoPreBidSupport(String placementId) {
        // All three values come from the same stored entity and must be non-empty for support.
        String criteoPreBidParams = getRCConfigCriteoPreBidParams(placementId);
        String criteoPreBidSourceId = getRCConfigCriteoPreBidAppId(placementId);
        String criteoPreBidAdUnitId = getRCConfigCriteoPreBidAdUnitId(placementId);
        return !TextUtils.isEmpty(criteoPreBidParams) &&
                !TextUtils.isEmpty(criteoPreBidSourceId) &&
                !TextUtils.isEmpty(criteoPreBidAdUnitId);
    }

    public String getRCConfigCriteoPreBidParams(String pid) {
        String rawPid = getRawPlacementId(pid);
        if (rcConfigEntityMap.containsKey(rawPid)) {
            RCConfigEntity rcConfigEntity = rcConfigEntityMap.get(rawPid);
            if (rcConfigEntity != null) {
                return rcConfigEntity.getCriteoPreBidParmas();

            }
        }
        return null;
    }

    public String getRCConfigCriteoPreBidAppId(String pid) {
        String rawPid = getRawPlacementId(pid);
        if (rcConfigEntityMap.containsKey(rawPid)) {
            RCConfigEntity rcConfigEntity = rcConfigEntityMap.get(rawPid);
            if (rcConfigEntity != null) {
                return rcConfigEntity.getCriteoPreBidAppId();
            }
        }
        return null;
    }

    public String getRCConfigCriteoPreBidAdUnitId(String pid) {
        String rawPid = getRawPlacementId(pid);
        if (rcConfigEntityMap.containsKey(rawPid)) {
            RCConfigEntity rcConfigEntity = rcConfigEntityMap.get(rawPid);
            if (rcConfigEntity != null) {
                return rcConfigEntity.getCriteoPreBidAdUnitId();
            }
        }
        return null;
    }


    /**
     * 是否显示dsp web
     *
     * @param placementId
     * @return
     */
    public boolean isDspWebShowEnable(String placementId) {
        // Unsaved placements give false, as do the offline and app-open flags below.
        String rawPid = getRawPlacementId(placementId);
        if (rcConfigEntityMap.containsKey(rawPid)) {
            RCConfigEntity rcConfigEntity = rcConfigEntityMap.get(rawPid);
            if (rcConfigEntity != null) {
                return rcConfigEntity.isDspWebShowEnable();
            }
        }
        return false;
    }

    /**
     * 是否开启离线广告
     *
     * @param placementId
     * @return
     */
    public boolean isOfflineEnable(String placementId) {
        String rawPid = getRawPlacementId(placementId);
        if (rcConfigEntityMap.containsKey(rawPid)) {
            RCConfigEntity rcConfigEntity = rcConfigEntityMap.get(rawPid);
            if (rcConfigEntity != null) {
                return rcConfigEntity.isOfflineEnable();
            }
        }
        return false;
    }

    /**
     * Queried directly from Remote Config on each call; a missing key reads as false.
     */
    public boolean isSpecialOfflineEnable(String placementId) {
        if (firebaseRemoteConfig == null || !enable) {
            FirebaseLog.getInstance().trackRCState("SpecialOffline", 1);
            return false;
        }
        return firebaseRemoteConfig.getBoolean(RC_KEY_SPECIAL_OFFLINE_ENABLE + placementId);
    }

    /**
     * These three getters read named fields of one JSON object stored under the placement's
     * special offline key.
     */
    public String getSpecialOfflineSourceId(String placementId) {
        return getSpecialOfflineParams(placementId, "adUnitId");
    }

    public String getSpecialOfflineSource(String placementId) {
        return getSpecialOfflineParams(placementId, "adSource");
    }

    public String getSpecialOfflineAppId(String placementId) {
        return getSpecialOfflineParams(placementId, "networkAppId");
    }

    /**
     * Returns null when the client is unavailable or the value is not a JSON object, including a
     * missing key, which reads as an empty string.
     */
    private String getSpecialOfflineParams(String placementId, String key) {
        if (firebaseRemoteConfig == null || !enable) {
            FirebaseLog.getInstance().trackRCState("SpecialOffline", 1);
            return null;
        }
        String params = firebaseRemoteConfig.getString(RC_KEY_SPECIAL_OFFLINE_PARAMS + placementId);
        try {
            JSONObject jsonObject = new JSONObject(params);
            // optString gives an empty string, not null, when the JSON lacks the key, so callers
            // can get "" as well as null.
            return jsonObject.optString(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 开屏广告开启状态
     *
     * @param placementId
     * @return
     */
    public boolean isAppOpenAdsEnable(String placementId) {
        String rawPid = getRawPlacementId(placementId);
        if (rcConfigEntityMap.containsKey(rawPid)) {
            RCConfigEntity rcConfigEntity = rcConfigEntityMap.get(rawPid);
            if (rcConfigEntity != null) {
                return rcConfigEntity.isAppOpenEnable();
            }
        }
        return false;
    }

    /**
     * 开屏广告显示次数
     *
     * @param placementId
     * @return
     */
    public int getAppOpenAdsTimes(String placementId) {
        // Times and interval fall back to 0 for placements not saved.
        String rawPid = getRawPlacementId(placementId);
        if (rcConfigEntityMap.containsKey(rawPid)) {
            RCConfigEntity rcConfigEntity = rcConfigEntityMap.get(rawPid);
            if (rcConfigEntity != null) {
                return rcConfigEntity.getAppOpenTimes();
            }
        }
        return 0;
    }

    /**
     * 开屏广告显示间隔
     *
     * @param placementId
     * @return
     */
    public int getAppOpenAdsInterval(String placementId) {

        String rawPid = getRawPlacementId(placementId);
        if (rcConfigEntityMap.containsKey(rawPid)) {
            RCConfigEntity rcConfigEntity = rcConfigEntityMap.get(rawPid);
            if (rcConfigEntity != null) {
                return rcConfigEntity.getAppOpenInterval();
            }
        }
        return 0;
    }


    /**
     * Stores the reverse direction only: the key is the replacement id and the value is the
     * original id.
     */
    public void saveRawPlacementIdMap(String oldPid, String newPid) {
        rawPlacementIdMap.put(newPid, oldPid);
    }

    /**
     * Ids without a mapping, or mapped to an empty value, are returned unchanged, so original ids
     * pass through as themselves.
     */
    public String getRawPlacementId(String newPid) {
        if (rawPlacementIdMap.containsKey(newPid)) {
            String pid = rawPlacementIdMap.get(newPid);
            if (!TextUtils.isEmpty(pid)) {
                return pid;
            }
        }
        return newPid;
    }

    /**
     * Returns the replacement ad unit id for an original pid, or pid itself when none was
     * registered.
     */
    public String getRealSSPPlacementId(String pid) {
        if (realPlacementIdMap.containsKey(pid)) {
            String realPid = realPlacementIdMap.get(pid);
            if (!TextUtils.isEmpty(realPid)) {
                return realPid;
            }
        }
        return pid;
    }


    /**
     * 是否监听bid log
     * @return
     */
    public boolean isBidLogEnable() {
        // Enabled only when the remote value is the exact string "true".
        if (firebaseRemoteConfig != null && enable) {
            String logOpen = firebaseRemoteConfig.getString(RC_KEY_BID_LOG_OPEN);
            if (!TextUtils.isEmpty(logOpen)) {
                return "true".equals(logOpen);
            }
        }
        return false;
    }


    /**
     * 获取汇报广告收益的周期
     *
     * @return
     */
    public int getRevenueSummaryTime() {
        // When the client is unavailable the last cached string is still parsed, so an earlier
        // successful read keeps applying.
        if (firebaseRemoteConfig == null || !enable) {
            FirebaseLog.getInstance().trackRCState("RevenueSummaryTime", 1);
        } else {
            revenueSummaryTime = firebaseRemoteConfig.getString(RC_KEY_REVENUE_SUMMARY_TIME);
            DebugLog.print("get revenue summary time:" + revenueSummaryTime);
        }
        // Defaults to 1 for an empty value and also for a non-numeric one, since a failed parse
        // leaves this value in place; "7" gives 7.
        int summaryTime = 1;
        if (TextUtils.isEmpty(revenueSummaryTime)) {
            return summaryTime;
        }
        try {
            summaryTime = Integer.parseInt(revenueSummaryTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return summaryTime;

    }

    /**
     * 获取Top 50%到Top 10%的收益阈值
     *
     * @return
     */
    public double[] getRevenueTopThreshold() {
        // Returns the shared field array, so its contents change on the next successful call and
        // any caller writing into it changes what later callers see.
        if (firebaseRemoteConfig == null || !enable) {
            FirebaseLog.getInstance().trackRCState("RevenueTopThreshold", 1);
        } else {
            double top50 = firebaseRemoteConfig.getDouble(RC_KEY_REVENUE_PERCENT_50);
            double top40 = firebaseRemoteConfig.getDouble(RC_KEY_REVENUE_PERCENT_40);
            double top30 = firebaseRemoteConfig.getDouble(RC_KEY_REVENUE_PERCENT_30);
            double top20 = firebaseRemoteConfig.getDouble(RC_KEY_REVENUE_PERCENT_20);
            double top10 = firebaseRemoteConfig.getDouble(RC_KEY_REVENUE_PERCENT_10);

            // A key missing remotely reads as 0.0 through getDouble.
            topThreshold[0] = top50;
            topThreshold[1] = top40;
            topThreshold[2] = top30;
            topThreshold[3] = top20;
            topThreshold[4] = top10;
            DebugLog.print("get revenue top threshold top50:" + top50 + ",top40:" + top40 + ",top30:" + top30 + ",top20:" + top20 + ",top10:" + top10);
        }
        // When the client is unavailable the array holds the previous values, all zeros if never
        // read.
        return topThreshold;

    }


    /**
     * 获取汇报广告收益的阈值
     *
     * @return
     */
    public double getRevenueThreshold() {
        // Reports under the same state label as getRevenueTopThreshold and returns 0 when the
        // client is unavailable.
        if (firebaseRemoteConfig == null || !enable) {
            FirebaseLog.getInstance().trackRCState("RevenueTopThreshold", 1);
        } else {
            double revenueThreshold = firebaseRemoteConfig.getDouble(RC_KEY_REVENUE_THRESHOLD);
            return revenueThreshold;
        }
        return 0;

    }


}
