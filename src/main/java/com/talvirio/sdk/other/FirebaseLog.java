/*
 * Reports ad SDK lifecycle events, user properties and revenue to Firebase Analytics, and can also
 * forward named events to Adjust. A lazily created singleton holds the enable flags and the
 * FirebaseAnalytics handle. `init` sets both flags from manifest meta-data and from whether each
 * library's class is present. Every track method builds a Bundle and passes it to `sendEvent`,
 * which drops everything until `init` has enabled Firebase, so `init` must run before tracking.
 * Many events share `fillPlacementParams`, which adds placement fields from CrazyCacheConfig and
 * RCConfigManager, and some events are also gated by `CrazyCacheConfig.isFbLogEnabled()`.
 */
package com.talvirio.sdk.other;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.talvirio.sdk.ads.bidding.cache.BidInfo;
import com.talvirio.sdk.ads.configration.ConfigCheckHelper;
import com.talvirio.sdk.ads.entity.NoxAd;
import com.talvirio.sdk.crazycache.config.CrazyCacheConfig;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.AdSource;
import com.talvirio.sdk.logging.Logger2;
import com.talvirio.sdk.rcconfig.RCConfigManager;
import com.google.firebase.analytics.FirebaseAnalytics;

//上报数据到Fireabase和adjust
public class FirebaseLog {
    /**
     * State codes sent as the integer `fa_state` or `rc_state` value; `setUserProperty` sends
     * NOT_ENABLE when Firebase is off or its handle is missing, and EXCEPTION when setting the
     * property throws.
     */
    public static final int RC_STATE_ENABLE = 0;
    public static final int RC_STATE_NOT_ENABLE = 1;
    public static final int RC_STATE_PARAMS_ERROR = 2;
    public static final int RC_STATE_EXCEPTION = 3;

    public static final int REQUEST_NOT_AVAILABLE = 0;
    public static final int REQUEST_AVAILABLE = 1;

    /**
     * These work as bits: HIGH is 1, LOW is 2, BOTH is 3 (1 | 2), and 0 means neither is
     * available.
     */
    public static final int AVAILABLE_STATUS_NOT_AVAILABLE_BOTH = 0;
    public static final int AVAILABLE_STATUS_AVAILABLE_HIGH = 1;
    public static final int AVAILABLE_STATUS_AVAILABLE_LOW = 2;
    public static final int AVAILABLE_STATUS_AVAILABLE_BOTH = 3;

    public static final int BIDDING_FLAG_UNKNOWN = 0;
    public static final int BIDDING_FLAG_DSP = 1;
    public static final int BIDDING_FLAG_MAX = 2;
    public static final int BIDDING_FLAG_NOXMOBI = 3;

    public static final int CACHE_POOL_FLAG_LOW = 0;
    public static final int CACHE_POOL_FLAG_HIGH = 1;

    public static final int EXCEPTION_POINT_DSP_WEBVIEW = 1;

    /**
     * The third-party request events use this scale: `trackThirdMediationRequestStart` sends -1,
     * and `trackThirdMediationRequest` sends 1 or 0 for success or failure.
     */
    public static final int REQUEST_RESULT_FLAG_START = -1;
    public static final int REQUEST_RESULT_FLAG_FAILED = 0;
    public static final int REQUEST_RESULT_FLAG_SUCCESS = 1;

    /**
     * Null until the first `getInstance` call creates it; every tracker reads state from this one
     * object.
     */
    public static FirebaseLog instance;

    /**
     * Set only by a successful `init`; `sendEvent` and `setUserProperty` both check it for null
     * before use.
     */
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Master switch for every Firebase event: false until `init` succeeds, and reset to false if a
     * later `init` fails.
     */
    public boolean firebaseEnabled = false;
    /**
     * Checked only by `adjustTrack`; set by `initAdjust`.
     */
    public boolean adjustEnabled = false;

    /**
     * Creates the instance on the first call and returns that same object after that; the instance
     * starts with both flags false until `init` runs.
     */
    public static FirebaseLog getInstance() {
        if (instance == null) {
            instance = new FirebaseLog();
        }
        return instance;
    }

    /**
     * Caps strings at 100 characters by keeping the start, so a 250-character message becomes its
     * first 100 characters. Null or empty input is returned unchanged. Used on error messages
     * before they go into events.
     */
    public final String truncate(String value) {
        try {
            if (!TextUtils.isEmpty(value)) {
                int limit = 100;
                if (value.length() > limit)
                    return value.substring(0, limit);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return value;
    }


    /**
     * Turns Adjust forwarding on only when the manifest flag is true and the Adjust class can be
     * found; any other result, or any thrown Error or Exception, leaves `adjustEnabled` false.
     */
    public final void initAdjust(Context context) {
        try {
            // Short-circuit order means the class lookup runs only when the manifest flag is on.
            if (readAdjustLogEnabled(context) && ConfigCheckHelper.slienceCheckIfPackageClassExist("com.adjust.sdk.Adjust")) {
                adjustEnabled = true;
                return;
            }
        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on a false condition or after a caught failure, so a repeat call can turn
        // forwarding off again.
        adjustEnabled = false;
    }


    /**
     * Adds the common placement fields to a caller's bundle. It writes `ad_sdk_placement_type`
     * only for a known placement, `bucket_ids` ("" if absent), a fixed branch of 0, and a joined
     * `policy_code`. It always writes `ad_sdk_placement_id` as the raw ID from RCConfigManager,
     * and adds `source_pid` when the caller's ID differs from that raw ID.
     */
    public final void fillPlacementParams(String placementId, Bundle bundle) {
        int adType = 0;
        String bucketIds = "";
        // A null entity means CrazyCacheConfig has no placement for this ID; the bundle then has
        // no type key, and bucket IDs stay empty.
        PlacementEntity entity = CrazyCacheConfig.getInstance().getPlacement(placementId);
        if (entity != null) {
            adType = entity.getAdType();
            bundle.putInt("ad_sdk_placement_type", adType);
            if (entity.getBucketIds() != null)
                bucketIds = entity.getBucketIds();
        }

        // The main source name and the low source name; either may be empty.
        String firstPolicy = CrazyCacheConfig.getInstance().getSourceName(placementId);
        String secondPolicy = CrazyCacheConfig.getInstance().getLowSource(placementId);

        // Joins the two names with "+": "A" and "B" give "A+B", only "B" gives "B", and two empty
        // names give "".
        String policyCode = "";
        if (!TextUtils.isEmpty(firstPolicy))
            policyCode = firstPolicy;
        if (!TextUtils.isEmpty(secondPolicy)) {
            if (!TextUtils.isEmpty(policyCode))
                policyCode = (policyCode + "+" + secondPolicy);
            else
                policyCode = secondPolicy;
        }
        bundle.putString("bucket_ids", bucketIds);
        bundle.putInt("sdk_mediation_branch", 0);
        bundle.putString("policy_code", policyCode);

        // Maps the caller's ID to a raw placement ID; the two can differ, and that case is
        // reported next.
        String realPid = RCConfigManager.getInstance().getRawPlacementId(placementId);
        // If caller ID "p1" resolves to raw "p9", the event carries source_pid "p1" and
        // ad_sdk_placement_id "p9". An empty caller ID adds no source_pid.
        if (!TextUtils.isEmpty(placementId) && !placementId.equals(realPid))
            bundle.putString("source_pid", placementId);

        bundle.putString("ad_sdk_placement_id", realPid);
    }


    /**
     * Sends a bare Adjust event with the given token, only when `initAdjust` turned Adjust on;
     * otherwise it does nothing.
     */
    public void adjustTrack(String trackId) {
        if (!adjustEnabled) {
            return;
        }
        Adjust.trackEvent(new AdjustEvent(trackId));
    }


    /**
     * Single exit for every Firebase event. It drops the event unless `firebaseEnabled` is true,
     * replaces a null bundle with an empty one, stamps the SDK version string and logs only when
     * the FirebaseAnalytics handle exists.
     */
    public final void sendEvent(String eventName, Bundle bundle) {
        if (!firebaseEnabled) {
            return;
        }
        if (bundle == null)
            bundle = new Bundle();
        // The debug line is written before the version key is added, so it shows only the caller's
        // parameters.
        Logger2.debug("FirebaseLog", "event:" + eventName + ",params:" + bundle.toString() );
        // Overwrites any `sdk_version_name` the caller put in, since Bundle keys are unique.
        bundle.putString("sdk_version_name", "4.1.7.0");
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(eventName, bundle);
        }
    }


    /**
     * Reads the boolean manifest meta-data flag for Adjust. A missing key gives false through the
     * Bundle default. If the app has no meta-data, `metaData` is null, and the exception from
     * `getBoolean` is caught, so the result is still false.
     */
    public final boolean readAdjustLogEnabled(Context context) {
        boolean enable = false;
        try {
            PackageManager packageManager;
            ApplicationInfo applicationInfo;
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            String key = "com.talvirio.sdk.ads.ADJUST_LOG_ENABLE";
            enable = bundle.getBoolean(key);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return enable;
    }


    /**
     * Same lookup as `readAdjustLogEnabled`, for the Firebase flag; every failure path yields
     * false.
     */
    public final boolean readFirebaseLogEnabled(Context context) {
        boolean enable = false;
        try {
            PackageManager packageManager;
            ApplicationInfo applicationInfo;
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            String key = "com.talvirio.sdk.ads.FIREBASE_LOG_ENABLE";
            enable = bundle.getBoolean(key);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return enable;
    }


    /**
     * Runs the Adjust setup first and on its own, so Adjust can be enabled while Firebase is not.
     * Firebase is enabled only when its manifest flag is true and its Analytics class is present.
     * Calling this again re-checks both flags.
     */
    public void init(Context context) {
        initAdjust(context);
        try {
            if (readFirebaseLogEnabled(context) && ConfigCheckHelper.slienceCheckIfPackageClassExist("com.google.firebase.analytics.FirebaseAnalytics")) {
                // The handle is stored before the flag is set, so `firebaseEnabled` is true only
                // once the handle exists.
                firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                firebaseEnabled = true;
                return;
            }
        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shared exit for a false condition and for caught failures; the handle from an earlier
        // call stays but goes unused while the flag is false.
        firebaseEnabled = false;
    }


    public boolean isAdjustEnable() {
        return adjustEnabled;
    }


    public boolean isFirebaseEnable() {
        return firebaseEnabled;
    }


    /**
     * Sets a Firebase user property, with length limits on key and value, then reports what was
     * set. Each failure path reports a state code instead.
     */
    public void setUserProperty(String placementId, String key, String value) {
        if (!firebaseEnabled) {
            trackFAUserPropertiesState(placementId, RC_STATE_NOT_ENABLE);
            return;
        }

        try {
            if (firebaseAnalytics != null) {
                // Keys longer than 15 characters keep only their first 15, so a 20-character key
                // is cut to its first 15 characters.
                int limit = 15;
                if (key != null && key.length() > limit) {
                    key = key.substring(0, limit);
                }

                // Long values are cut from the front, so the end of the value is kept rather than
                // its start.
                if (value != null && value.length() > limit) {
                    int valueLength = value.length();
                    value = value.substring(valueLength - (limit + 1), valueLength);
                }

                firebaseAnalytics.setUserProperty(key, value);

                // Reports the key and value after shortening, so the event matches what Firebase
                // actually received.
                trackFAUserProperties(placementId, key, value);
            } else {
                trackFAUserPropertiesState(placementId, RC_STATE_NOT_ENABLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            trackFAUserPropertiesState(placementId, RC_STATE_EXCEPTION);
        }

    }

    /**
     * 上报用户自定义属性信息
     */
    public void trackFAUserProperties(String placementId, String key, String value) {
        // Reports the property under the raw placement ID; this event has no `isFbLogEnabled`
        // gate.
        Bundle bundle = new Bundle();
        String realPid = RCConfigManager.getInstance().getRawPlacementId(placementId);
        bundle.putString("ad_sdk_placement_id", realPid);
        bundle.putString("fa_property_key", key);
        bundle.putString("fa_property_value", value);
        sendEvent("nox_sdk_fa_property", bundle);
    }

    /**
     * 上报用户自定义属性状态
     */
    public void trackFAUserPropertiesState(String placementId, int state) {
        // Extra gate on top of `firebaseEnabled`: when CrazyCacheConfig reports false, this state
        // event is skipped.
        if (!CrazyCacheConfig.getInstance().isFbLogEnabled()) {
            return;
        }
        Bundle bundle = new Bundle();
        String realPid = RCConfigManager.getInstance().getRawPlacementId(placementId);
        bundle.putString("ad_sdk_placement_id", realPid);
        bundle.putInt("fa_state", state);
        sendEvent("nox_sdk_fa_state", bundle);
    }


    /*
     * ----------------------------------------------------------RC相关----------------------------------------------------------
     */

    /**
     * 上报RC结果
     */
    public void trackRCResult(String placementId, String source, String appId, String adUnitId, String mopubPrebid, String criteoPrebid,
                              String noxBidding, String dspWebShow, String offlineEnable, String appOpenEnable, String appOpenTimes, String appOpenInterval) {
        // Empty or null source, app ID or ad unit ID become "default"; the remaining string
        // arguments are passed through as given, even if null.
        if (TextUtils.isEmpty(source)) {
            source = "default";
        }

        if (TextUtils.isEmpty(appId)) {
            appId = "default";
        }

        if (TextUtils.isEmpty(adUnitId)) {
            adUnitId = "default";
        }

        Bundle bundle = new Bundle();
        // Uses the caller's placement ID as given, with no raw-ID lookup, unlike the state event
        // below.
        bundle.putString("ad_sdk_placement_id", placementId);
        bundle.putString("result_source", source);
        bundle.putString("result_app_id", appId);
        bundle.putString("result_adunit_id", adUnitId);
        bundle.putString("result_mopub_prebid", mopubPrebid);
        bundle.putString("result_criteo_prebid", criteoPrebid);
        bundle.putString("result_nox_bidding", noxBidding);
        bundle.putString("result_dsp_web_show", dspWebShow);
        bundle.putString("result_offline_enable", offlineEnable);
        bundle.putString("result_app_open_enable", appOpenEnable);
        bundle.putString("result_app_open_times", appOpenTimes);
        bundle.putString("result_app_open_interval", appOpenInterval);
        sendEvent("nox_sdk_rc_result", bundle);

    }

    /**
     * 上报RC状态
     */
    public void trackRCState(String placementId, int state) {
        // Gated by `isFbLogEnabled`, like the other state events.
        if (!CrazyCacheConfig.getInstance().isFbLogEnabled()) {
            return;
        }
        Bundle bundle = new Bundle();
        String realPid = RCConfigManager.getInstance().getRawPlacementId(placementId);
        bundle.putString("ad_sdk_placement_id", realPid);
        bundle.putInt("rc_state", state);
        sendEvent("nox_sdk_rc_state", bundle);
    }


    /*
     * ----------------------------------------------------------广告职责链相关----------------------------------------------------------
     */

    /**
     * 上报广告是否准备好的事件
     */
    public void trackSDKAvailable(String placementId, int available, int requestAvailability, String showSource, String poolIds) {

        // Has no `isFbLogEnabled` gate, so it is sent whenever Firebase is on. The placement type
        // is added only for a known placement.
        PlacementEntity entity = CrazyCacheConfig.getInstance().getPlacement(placementId);
        int adType = 0;
        Bundle bundle = new Bundle();
        String realPid = RCConfigManager.getInstance().getRawPlacementId(placementId);
        bundle.putString("ad_sdk_placement_id", realPid);
        if (entity != null) {
            adType = entity.getAdType();
            bundle.putInt("ad_sdk_placement_type", adType);
        }
        bundle.putInt("is_available", available);
        bundle.putInt("is_available_status", requestAvailability);
        bundle.putString("mediation_name", showSource);
        // The pool IDs are sent under the `policy_version` key.
        bundle.putString("policy_version", poolIds);
        sendEvent("nox_sdk_is_available", bundle);
    }


    /**
     * 上报广告能否展示的事件
     */
    public void trackSDKRequest(String placementId, int requestState, int poolType, int cacheSize) {
        // Skipped entirely when `isFbLogEnabled` is false.
        if (!CrazyCacheConfig.getInstance().isFbLogEnabled()) {
            return;
        }

        // Builds its fields by hand instead of calling `fillPlacementParams`, so it carries no
        // bucket_ids, policy_code or source_pid.
        PlacementEntity entity = CrazyCacheConfig.getInstance().getPlacement(placementId);
        int adType = 0;
        Bundle bundle = new Bundle();
        String realPid = RCConfigManager.getInstance().getRawPlacementId(placementId);
        bundle.putString("ad_sdk_placement_id", realPid);
        if (entity != null) {
            adType = entity.getAdType();
            bundle.putInt("ad_sdk_placement_type", adType);
        }
        bundle.putInt("is_req_ads", requestState);
        bundle.putInt("req_pool_type", poolType);
        bundle.putInt("req_pool_cache_size", cacheSize);
        sendEvent("nox_sdk_is_request_ads", bundle);
    }


    /**
     * 上报加载广告的事件
     */
    public void trackMediationRequest(String placementId, int requestResult, int requestType, int retry, int retryCount, long retryTime, String policyVersion, long spendTime) {
        // Skipped when `isFbLogEnabled` is false; otherwise it carries the full placement fields
        // from `fillPlacementParams`.
        if (!CrazyCacheConfig.getInstance().isFbLogEnabled()) {
            return;
        }

        Bundle bundle = new Bundle();
        fillPlacementParams(placementId, bundle);
        bundle.putInt("is_retry", retry);
        bundle.putInt("retry_times", retryCount);
        bundle.putLong("retry_interval", retryTime);
        // The request type goes under the `req_pool_type` key, and the result goes under
        // `req_pool_result`.
        bundle.putInt("req_pool_type", requestType);
        bundle.putString("policy_version", policyVersion);
        bundle.putLong("req_spend_time", spendTime);
        bundle.putInt("req_pool_result", requestResult);
        sendEvent("nox_sdk_request", bundle);
    }


    /**
     * 上报展示广告的事件
     */
    public void trackSDKShowEvent(String placementId, String requestId, String thirdAppId, String source, int cachePoolSize) {
        // No `isFbLogEnabled` gate here, unlike the show-start event; the source name is turned
        // into an integer flag by AdSource.
        Bundle bundle = new Bundle();
        fillPlacementParams(placementId, bundle);
        bundle.putString("mediation_app_id", thirdAppId);
        bundle.putString("mediation_app_unit", requestId);
        bundle.putInt("ad_sdk_mediation_source", AdSource.getAdSourceFlag(source));
        bundle.putInt("cache_pool_size", cachePoolSize);
        sendEvent("nox_sdk_show", bundle);
    }

    /**
     * 上报展示广告的新事件
     */
    public void trackSDKShowNew(String placementId, String source, String thirdAppId, String requestId) {
        // Delegates with an empty impression flag.
        trackSDKShowNew(placementId, source, thirdAppId, requestId, "");
    }

    public void trackSDKShowNew(String placementId, String source, String thirdAppId, String requestId, String impWebId) {
        // Only one exact, case-sensitive source name passes this filter. A null source also
        // returns here, because `equals(null)` is false.
        if (!"HuaWei".equals(source)) {
            return;
        }
        Bundle bundle = new Bundle();
        // Sends the caller's placement ID directly, without the raw-ID lookup or placement fields.
        bundle.putString("ad_sdk_placement_id", placementId);
        bundle.putString("mediation_app_id", thirdAppId);
        bundle.putString("mediation_app_unit", requestId);
        bundle.putString("mediation_imp_flag", impWebId);
        bundle.putInt("ad_sdk_mediation_source", AdSource.getAdSourceFlag(source));
        sendEvent("nox_sdk_show_new", bundle);
    }


    /**
     * 上报展示广告错误的事件
     */
    public void trackSDKShowErrorEvent(String placementId, String requestId, String thirdAppId, String source, String errCode) {
        // The error code string is sent as given, without the 100-character cap used by the RC
        // third-party events.
        Bundle bundle = new Bundle();
        fillPlacementParams(placementId, bundle);
        bundle.putString("mediation_app_id", thirdAppId);
        bundle.putString("mediation_app_unit", requestId);
        bundle.putInt("ad_sdk_mediation_source", AdSource.getAdSourceFlag(source));
        bundle.putString("mediation_show_error_msg", errCode);
        sendEvent("nox_sdk_show_error", bundle);
    }

    /**
     * 上报开始展示广告的事件
     */
    public void trackSDKShowStartEvent(String placementId, String requestId, String thirdAppId, String source, int cachePoolSize) {
        // Gated by `isFbLogEnabled`, while the matching show and click events are not.
        if (!CrazyCacheConfig.getInstance().isFbLogEnabled()) {
            return;
        }

        Bundle bundle = new Bundle();
        fillPlacementParams(placementId, bundle);
        bundle.putString("mediation_app_id", thirdAppId);
        bundle.putString("mediation_app_unit", requestId);
        bundle.putInt("ad_sdk_mediation_source", AdSource.getAdSourceFlag(source));
        bundle.putInt("cache_pool_size", cachePoolSize);
        sendEvent("nox_sdk_show_start", bundle);
    }

    /**
     * 上报展示广告点击的事件
     */
    public void trackSDKClickEvent(String placementId, String requestId, String thirdAppId, String source) {
        // Same fields as the show event apart from the cache pool size.
        Bundle bundle = new Bundle();
        fillPlacementParams(placementId, bundle);
        bundle.putString("mediation_app_id", thirdAppId);
        bundle.putString("mediation_app_unit", requestId);
        bundle.putInt("ad_sdk_mediation_source", AdSource.getAdSourceFlag(source));
        sendEvent("nox_sdk_click", bundle);
    }

    /**
     * 上报点击事件的新事件
     */
    public void trackSDKClickNew(String placementId, String source, String thirdAppId, String requestId) {
        // Same single-source filter as `trackSDKShowNew`; events from any other source are
        // dropped.
        if (!"HuaWei".equals(source)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("ad_sdk_placement_id", placementId);
        bundle.putString("mediation_app_id", thirdAppId);
        bundle.putString("mediation_app_unit", requestId);
        bundle.putInt("ad_sdk_mediation_source", AdSource.getAdSourceFlag(source));
        sendEvent("nox_sdk_click_new", bundle);
    }


    /**
     * 上报Waterfall请求事件
     */
    public void trackSDKWaterfallRequest(String placementId, String adUnitId, String appId, int requestResult, String errorCode, int loopCount,
                                         int currentLoopTimes, int poolType, int concurrentCount, long spendTime) {

        // Looks up the placement first because the gate below depends on its type.
        PlacementEntity entity = CrazyCacheConfig.getInstance().getPlacement(placementId);
        int adType = 0;
        if (entity != null) {
            adType = entity.getAdType();
        }

        // Ad types 6 and 7 are always reported, other types only when tracking is enabled
        if (entity != null && adType != 6 && adType != 7) {
            // The gate applies only to a known placement whose type is neither 6 nor 7. An unknown
            // placement (null entity) skips the gate too and is always sent.
            if (!CrazyCacheConfig.getInstance().isFbLogEnabled()) {
                return;
            }
        }

        Bundle bundle = new Bundle();
        fillPlacementParams(placementId, bundle);
        bundle.putString("mediation_app_id", appId);
        bundle.putString("mediation_app_unit", adUnitId);
        bundle.putInt("mediation_req_result", requestResult);
        bundle.putString("mediation_req_err_msg", errorCode);
        bundle.putInt("mediation_loop_cnt", loopCount);
        // Converts a zero-based loop counter to one-based, so a first pass with 0 is reported as
        // 1.
        bundle.putInt("mediation_current_loop_times", currentLoopTimes + 1);
        bundle.putInt("req_pool_type", poolType);
        bundle.putInt("req_pool_concurrent_cnt", concurrentCount);
        bundle.putLong("mediation_spend_time", spendTime);
        sendEvent("nox_sdk_waterfall_request", bundle);
    }

    /**
     * 上报RC三方广告加载事件
     */
    public void trackRCThirdMediationRequest(String placementId, String mediationId, int requestResult, boolean retry, int retryCount, long retryTime, long spendTime, String errMsg) {
        // Converts the retry boolean to 1 or 0 and caps the error message at 100 characters with
        // `truncate`.
        Bundle bundle = new Bundle();
        fillPlacementParams(placementId, bundle);
        bundle.putInt("is_retry", retry ? 1 : 0);
        bundle.putInt("retry_times", retryCount);
        bundle.putLong("retry_interval", retryTime);
        bundle.putInt("req_pool_result", requestResult);
        bundle.putLong("req_spend_time", spendTime);
        bundle.putString("mediation_id", mediationId);
        bundle.putString("mediation_req_err_msg", truncate(errMsg));
        sendEvent("rc_third_mediation_request", bundle);
    }

    /**
     * 上报RC第三方广告点击事件
     */
    public void trackRCThirdMediationClick(String placementId, String mediationId) {
        // Placement fields plus the mediation ID only.
        Bundle bundle = new Bundle();
        fillPlacementParams(placementId, bundle);
        bundle.putString("mediation_id", mediationId);
        sendEvent("rc_third_mediation_click", bundle);
    }

    /**
     * 上报RC第三方广告展示事件
     */
    public void trackRCThirdMediationShow(String placementId, String mediationId) {
        Bundle bundle = new Bundle();
        fillPlacementParams(placementId, bundle);
        bundle.putString("mediation_id", mediationId);
        sendEvent("rc_third_mediation_show", bundle);
    }

    /**
     * 上报RC第三方广告展示失败事件
     */
    public void trackRCThirdMediationShowError(String placementId, String mediationId, String errMsg) {
        // The show error message is also capped at 100 characters.
        Bundle bundle = new Bundle();
        fillPlacementParams(placementId, bundle);
        bundle.putString("mediation_id", mediationId);
        bundle.putString("mediation_show_err_msg", truncate(errMsg));
        sendEvent("rc_third_mediation_show_error", bundle);
    }

    /**
     * The offline events below use the caller's unit ID as `ad_sdk_placement_id` directly, with no
     * raw-ID lookup and no `isFbLogEnabled` gate.
     */
    public void trackOfflineRequest(int result, String unitId, String errMsg) {
        Bundle bundle = new Bundle();
        bundle.putInt("nox_offline_request_result", result);
        bundle.putString("nox_offline_request_err_msg", errMsg);
        bundle.putString("ad_sdk_placement_id", unitId);
        sendEvent("nox_sdk_offline_request", bundle);
    }

    public void trackOfflineShowStart(String unitId) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_sdk_placement_id", unitId);
        sendEvent("nox_sdk_offline_show_start", bundle);
    }

    public void trackOfflineShow(String unitId) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_sdk_placement_id", unitId);
        sendEvent("nox_sdk_offline_show", bundle);
    }

    public void trackOfflineShowError(String unitId, String errMsg) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_sdk_placement_id", unitId);
        bundle.putString("nox_offline_show_err_msg", errMsg);
        sendEvent("nox_sdk_offline_show_error", bundle);
    }

    public void trackOfflineClick(String unitId) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_sdk_placement_id", unitId);
        sendEvent("nox_sdk_offline_click", bundle);
    }

    /**
     * Inner show and click follow the same one-field pattern as the other offline events.
     */
    public void trackOfflineInnerShow(String unitId) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_sdk_placement_id", unitId);
        sendEvent("nox_sdk_offline_inner_show", bundle);
    }

    public void trackOfflineInnerClick(String unitId) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_sdk_placement_id", unitId);
        sendEvent("nox_sdk_offline_inner_click", bundle);
    }


    /**
     * Bidding events follow the offline pattern: the unit ID is sent as given and only
     * `firebaseEnabled` gates them.
     */
    public void trackBiddingRequest(int result, String unitId, String errMsg) {
        Bundle bundle = new Bundle();
        bundle.putInt("nox_bidding_request_result", result);
        bundle.putString("nox_bidding_request_err_msg", errMsg);
        bundle.putString("ad_sdk_placement_id", unitId);
        sendEvent("nox_sdk_bidding_request", bundle);
    }

    public void trackBiddingShowStart(String unitId) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_sdk_placement_id", unitId);
        sendEvent("nox_sdk_bidding_show_start", bundle);
    }

    /**
     * The ad ID is sent under `nox_bidding_source_id`.
     */
    public void trackBiddingShow(String unitId, String adId) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_sdk_placement_id", unitId);
        bundle.putString("nox_bidding_source_id", adId);
        sendEvent("nox_sdk_bidding_show", bundle);
    }

    public void trackBiddingShowError(String unitId, String adId, String errMsg) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_sdk_placement_id", unitId);
        bundle.putString("nox_bidding_source_id", adId);
        bundle.putString("nox_bidding_show_err_msg", errMsg);
        sendEvent("nox_sdk_bidding_show_error", bundle);
    }

    public void trackBiddingClick(String unitId, String adId) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_sdk_placement_id", unitId);
        bundle.putString("nox_bidding_source_id", adId);
        sendEvent("nox_sdk_bidding_click", bundle);
    }

    public void trackBiddingRealRequest(String unitId) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_sdk_placement_id", unitId);
        sendEvent("nox_sdk_bidding_request_real_start", bundle);
    }

    /**
     * Sends one event per impression with the ad's revenue details; a null ad sends nothing.
     */
    public void trackImpressionRevenue(NoxAd ad) {
        if (null == ad) {
            return;
        }
        String placeMentId = ad.getPlacementId();
        String sourceName = ad.getNetworkSourceName();
        String adNetworkName = ad.getRealSourceName();
        String adFormat = ad.getAdFormat();
        double revenue = ad.getRevenue();
        String mediationAppId = ad.getSourceId();
        String mediationAdUnitId = ad.getRealSourceId();
        String precisionType = ad.getPrecisionType();
        String currency = ad.getCurrency();

        // A missing currency defaults to "USD".
        if (TextUtils.isEmpty(currency)) {
            currency = "USD";
        }

        // Negative revenue is clamped, so -0.5 is reported as 0.0; zero and positive values pass
        // unchanged.
        if (revenue < 0) {
            revenue = 0.D;
        }

        String cpmDesc = "track impression cpm : " + ad.getCpm();
        String revenueDesc = "track impression revenue :" + revenue;

        Bundle params = new Bundle();
        params.putString("ad_sdk_placement_id", placeMentId);
        params.putString("source", sourceName);
        params.putString("adNetwork", adNetworkName);
        params.putString("mediation_app_unit", mediationAppId);
        params.putString("mediation_app_real_unit", mediationAdUnitId);
        params.putString("adFormat", adFormat);
        params.putString("precisionType", precisionType);
        // Revenue goes under the `value` key as a double, next to `currency`.
        params.putDouble("value", revenue);
        params.putString("currency", currency);
        sendEvent("Ad_Impression_Revenue", params);
    }

    public void trackTotalRevenue(double revenue, double currentRevenue) {
        Bundle params = new Bundle();
        params.putDouble("value", currentRevenue);
        params.putDouble("current_revenue", revenue);
        sendEvent("Total_Ads_Revenue_001", params);
    }

    /**
     * The caller's level string becomes the event name itself, so each level shows up as its own
     * event; the currency is always "USD".
     */
    public void trackUserRevenuePercent(String level, double revenue, double currentRevenue) {
        Bundle params = new Bundle();
        params.putDouble("value", currentRevenue);
        params.putString("currency", "USD");
        params.putDouble("current_revenue", revenue);
        sendEvent(level, params);
    }

    /**
     * Event-step name strings for the mediation request and show stages, from start through click.
     */
    public static class MEDIATIONSTEP {
        public static final String TYPE_START = "mediation_request_start";
        public static final String TYPE_SUCCESS = "mediation_request_success";
        public static final String TYPE_FAIL = "mediation_request_fail";
        public static final String TYPE_ERROR = "mediation_ad_event_error";
        public static final String TYPE_SHOW_START = "mediation_show_start";
        public static final String TYPE_IMPRESSION = "mediation_ad_event_impression";
        public static final String TYPE_CLICK = "mediation_ad_event_click";
    }


    /**
     * Integer codes for a bid, an impression and a click.
     */
    public static class BidEvent {
        public static final int BID = 1;
        public static final int IMPRESSION = 2;
        public static final int CLICK = 3;
    }

    /**
     * Init status strings: success, failure or not initialised.
     */
    public static class INIT {
        public static final String TYPE_SUCCESS = "init_status_success";
        public static final String TYPE_FAIL = "init_status_fail";
        public static final String TYPE_NOT_INIT = "init_status_no_init";
    }

    /**
     * SDK-level step names that mirror the mediation steps, plus a request error step.
     */
    public static class SDKSTEP {
        public static final String TYPE_START = "sdk_step_request_start";
        public static final String TYPE_SUCCESS = "sdk_step_request_success";
        public static final String TYPE_FAIL = "sdk_step_request_fail";
        public static final String TYPE_REQUEST_ERROR = "sdk_step_request_error";
        public static final String TYPE_SHOW_START = "sdk_step_ad_show_start";
        public static final String TYPE_IMPRESSION = "sdk_step_ad_impression";
        public static final String TYPE_CLICK = "sdk_step_ad_click";
    }

    /**
     * Step names for the start, success and failure of a config request.
     */
    public static class CONFIGSTEP {
        public static final String STEP_CONFIG_FAIL = "sdk_step_config_fail";
        public static final String STEP_CONFIG_START = "sdk_step_config_start";
        public static final String STEP_CONFIG_SUCCESS = "sdk_step_config_success";
    }


    /**
     * Sends a boolean, not an int, for whether the target app exists.
     */
    public void trackTargetAppState(String placeMentId, boolean state) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_sdk_placement_id", placeMentId);
        bundle.putBoolean("is_app_exist", state);
        sendEvent("nox_sdk_target_app_state", bundle);
    }

    /**
     * Uses the `pl_id` key rather than `ad_sdk_placement_id`, and turns the ready flag into 1 or
     * 0.
     */
    public void trackAppOpenAdsChance(String unitId, boolean ready) {
        Bundle bundle = new Bundle();
        bundle.putString("pl_id", unitId);
        bundle.putInt("ad_ready", ready ? 1 : 0);
        sendEvent("int_opportunity", bundle);
    }

    public void trackAppOpenAdsChanceProblem(String unitId, String errMsg) {
        // Defaults the top-activity field to "none activity".
        trackAppOpenAdsChanceProblem(unitId, errMsg, "none activity");
    }

    public void trackAppOpenAdsChanceProblem(String unitId, String errMsg, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("pl_id", unitId);
        bundle.putString("problem_str", errMsg);
        bundle.putString("top_activity", type);
        sendEvent("int_opportunity_problem", bundle);
    }

    public void trackAppOpenAdsChanceMaybe(String unitId) {
        Bundle bundle = new Bundle();
        bundle.putString("pl_id", unitId);
        sendEvent("int_opportunity_maybe", bundle);
    }

    public void trackAppOpenAdsRequest(int result, String unitId) {
        // Defaults the error message to "".
        trackAppOpenAdsRequest(result, unitId, "");
    }

    /**
     * App-open events use `app_open_ads_ad_unit_id` as their ID key.
     */
    public void trackAppOpenAdsRequest(int result, String unitId, String errMsg) {
        Bundle bundle = new Bundle();
        bundle.putString("app_open_ads_ad_unit_id", unitId);
        bundle.putInt("app_open_ads_request_result", result);
        bundle.putString("app_open_ads_err_msg", errMsg);
        sendEvent("nox_sdk_app_open_ads_request", bundle);
    }

    public void trackAppOpenAdsShow(String unitId) {
        Bundle bundle = new Bundle();
        bundle.putString("app_open_ads_ad_unit_id", unitId);
        sendEvent("nox_sdk_app_open_ads_show", bundle);
    }

    public void trackAppOpenAdsShowError(String unitId, String errMsg) {
        Bundle bundle = new Bundle();
        bundle.putString("app_open_ads_ad_unit_id", unitId);
        bundle.putString("app_open_ads_err_msg", errMsg);
        sendEvent("nox_sdk_app_open_ads_show_error", bundle);
    }

    public void trackAppOpenAdsClick(String unitId) {
        Bundle bundle = new Bundle();
        bundle.putString("app_open_ads_ad_unit_id", unitId);
        sendEvent("nox_sdk_app_open_ads_click", bundle);
    }

    public void trackBannerShowStart(String unitId) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_sdk_placement_id", unitId);
        sendEvent("nox_sdk_banner_show_start", bundle);
    }

    /**
     * Offline preload, readiness and cache events again use the unit ID as given; readiness is
     * turned into 1 or 0.
     */
    public void trackOfflinePreLoadResult(int result, String unitId) {
        Bundle bundle = new Bundle();
        bundle.putInt("nox_offline_preload_result", result);
        bundle.putString("ad_sdk_placement_id", unitId);
        sendEvent("nox_sdk_offline_preload", bundle);
    }

    public void trackOfflineAdAvailable(String unitId, boolean ready) {
        Bundle bundle = new Bundle();
        bundle.putInt("nox_offline_is_ready", ready ? 1 : 0);
        bundle.putString("ad_sdk_placement_id", unitId);
        sendEvent("nox_sdk_offline_ready", bundle);
    }

    public void trackOfflineCacheError(String unitId, String errMsg) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_sdk_placement_id", unitId);
        bundle.putString("nox_cache_error_tag", errMsg);
        sendEvent("nox_sdk_offline_cache_error", bundle);
    }

    public void trackOfflineNoAvailableReason(String unitId, String reason) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_sdk_placement_id", unitId);
        bundle.putString("nox_offline_not_available_reason", reason);
        sendEvent("nox_sdk_offline_not_available_reason", bundle);
    }

    /**
     * The tracking URL is sent under a tag key, without the 100-character cap that `truncate`
     * applies.
     */
    public void trackOfflineImpTracking(String unitId, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_sdk_placement_id", unitId);
        bundle.putString("nox_offline_tracking_tag", url);
        sendEvent("nox_sdk_offline_imp_tracking", bundle);
    }

    public void trackOfflineClickTracking(String unitId, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_sdk_placement_id", unitId);
        bundle.putString("nox_offline_tracking_tag", url);
        sendEvent("nox_sdk_offline_click_tracking", bundle);
    }

    /**
     * The special offline events reuse the offline key names but use their own event names.
     */
    public void trackSpecialOfflineRequest(String placementId, int resultFlag, String errorMsg) {
        Bundle bundle = new Bundle();
        bundle.putInt("nox_offline_request_result", resultFlag);
        bundle.putString("nox_offline_request_err_msg", errorMsg);
        bundle.putString("ad_sdk_placement_id", placementId);
        sendEvent("nox_sdk_offline_special_request", bundle);
    }

    public void trackSpecialOfflineShowStart(String placementId) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_sdk_placement_id", placementId);
        sendEvent("nox_sdk_offline_special_show_start", bundle);
    }

    public void trackSpecialOfflineShow(String placementId) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_sdk_placement_id", placementId);
        sendEvent("nox_sdk_offline_special_show", bundle);
    }

    public void trackSpecialOfflineShowError(String placementId, String errorMsg) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_sdk_placement_id", placementId);
        bundle.putString("nox_offline_show_err_msg", errorMsg);
        sendEvent("nox_sdk_offline_special_show_error", bundle);
    }

    public void trackSpecialOfflineClick(String placementId) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_sdk_placement_id", placementId);
        sendEvent("nox_sdk_offline_special_click", bundle);
    }

    public void trackOfflineWebShow(String placementId) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_sdk_placement_id", placementId);
        sendEvent("nox_sdk_offline_web_show", bundle);
    }

    /**
     * Sends an integer flag plus an exec string for a web view failure.
     */
    public void trackWebViewException(String placementId, int flag, String execFlag) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_sdk_placement_id", placementId);
        bundle.putInt("nox_web_exception_flag", flag);
        bundle.putString("nox_web_exec_flag", execFlag);
        sendEvent("nox_sdk_web_exception", bundle);
    }

    /*
     * ----------------------------------------------------------------Promo跟投广告部分-----------------------------------------------------------------------------------
     */

    /**
     * Promo请求广告上报
     *
     * @param placementId placementId
     * @param reqPoolResult promo系统缓存池广告存在情况
     */
    public void trackPromoRequest(String placementId, int reqPoolResult) {
        // Delegates with an empty error message.
        trackPromoRequest(placementId, reqPoolResult, "");
    }

    /**
     * Promo请求广告上报带error信息
     *
     * @param placementId placementId
     * @param reqPoolResult promo系统缓存池广告存在情况。
     * @param errMsg errMsg
     */
    public void trackPromoRequest(String placementId, int reqPoolResult, String errMsg) {
        // The three promo request events share these keys and differ only in event name.
        Bundle bundle = new Bundle();
        bundle.putString("ad_sdk_placement_id", placementId);
        bundle.putInt("req_pool_result", reqPoolResult);
        bundle.putString("mediation_req_err_msg", errMsg);
        sendEvent("nox_sdk_promo_request", bundle);
    }

    /**
     * Promo广告显示出来时上报
     *
     * @param placementId placementId
     * @param promoAdId promoAdId
     */
    public void trackPromoShow(String placementId, String promoAdId) {
        // The promo ad ID is sent under `promo_ad_id`.
        Bundle bundle = new Bundle();
        bundle.putString("ad_sdk_placement_id", placementId);
        bundle.putString("promo_ad_id", promoAdId);
        sendEvent("nox_sdk_promo_show", bundle);
    }

    /**
     * promo提前缓存广告上报
     *
     * @param placementId placementId
     * @param reqPoolResult 提前缓存广告可用情况
     * @param errMsg errMsg
     */
    public void trackPromoRequestCache(String placementId, int reqPoolResult, String errMsg) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_sdk_placement_id", placementId);
        bundle.putInt("req_pool_result", reqPoolResult);
        bundle.putString("mediation_req_err_msg", errMsg);
        sendEvent("nox_sdk_promo_request_cache", bundle);
    }

    /**
     * promo解析广告上报
     *
     * @param placementId placementId
     * @param reqPoolResult 解析结果
     * @param errMsg errMsg
     */

    public void trackPromoRequestParse(String placementId, int reqPoolResult, String errMsg) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_sdk_placement_id", placementId);
        bundle.putInt("req_pool_result", reqPoolResult);
        bundle.putString("mediation_req_err_msg", errMsg);
        sendEvent("nox_sdk_promo_request_parse", bundle);
    }

    /**
     * promo广告点击上报
     *
     * @param placementId placementId
     * @param promoAdId promoAdId
     */

    public void trackPromoClick(String placementId, String promoAdId) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_sdk_placement_id", placementId);
        bundle.putString("promo_ad_id", promoAdId);
        sendEvent("nox_sdk_promo_click", bundle);
    }


    public void trackBiddingVastImpression(String unitId, String adId) {

    }

    public void trackVastEndCardShow(String unitId, String adId) {

    }

    public void trackVastClick(String unitId, String adId, String clickUrl) {
    }

    public void trackVastMediaFinish(String unitId, String adId) {
    }

    public void trackBiddingVastShowStart(String unitId, String adId) {

    }

    /**
     * The winner flag and the two prices are sent as raw values; the prices are floats.
     */
    public void trackBiddingResult(String unitId, int resultFlag, float nox1, float nox2, String tips) {
        Bundle bundle = new Bundle();
        bundle.putInt("nox_sdk_bidding_winner", resultFlag);
        bundle.putFloat("nox_sdk_bidding_price_dsp", nox1);
        bundle.putFloat("nox_sdk_bidding_price_third", nox2);
        bundle.putString("nox_sdk_bidding_tips", tips);
        bundle.putString("ad_sdk_placement_id", unitId);
        sendEvent("nox_sdk_bidding_result", bundle);
    }

    public void trackIsTrying(String unitId, String adId) {

    }

    /**
     * Copies the whole BidInfo record into one event: its integer event code, the winner, and the
     * price and source for the DSP, waterfall and third-party bids. A null record sends nothing.
     */
    public void trackBidEvent(BidInfo event) {
        if (null == event) {
            return;
        }
        Bundle params = new Bundle();
        params.putInt("event", event.getEvent());
        params.putString("requestId", event.getRequestId());
        params.putString("packageName", event.getPackageName());
        params.putString("winPlatform", event.getWinPlatform());
        params.putString("winNetwork", event.getWinNetwork());
        params.putFloat("winPrice", event.getWinPrice());

        params.putString("dspSource", event.getDspSource());
        params.putFloat("dspPrice", event.getDspPrice());

        params.putString("waterfallSource", event.getWaterfallSource());
        params.putString("waterfallAdUnit", event.getWaterfallAdUnit());
        params.putFloat("waterfallPrice", event.getWaterfallPrice());

        params.putString("thirdSource", event.getThirdSource());
        params.putString("thirdAdUnit", event.getThirdAdUnit());
        params.putFloat("thirdPrice", event.getThirdPrice());

        params.putString("pid", event.getPid());
        // Adds its own version key, `sdkVer`, besides the `sdk_version_name` that `sendEvent`
        // stamps.
        params.putString("sdkVer", "4.1.7.0");
        sendEvent("nox_sdk_bidding_event", params);
    }

    /**
     * Same payload as `trackBiddingResult`, under a separate event name.
     */
    public void trackNewBiddingResult(String unitId, int resultFlag, float nox1, float nox2, String tips) {
        Bundle bundle = new Bundle();
        bundle.putInt("nox_sdk_bidding_winner", resultFlag);
        bundle.putFloat("nox_sdk_bidding_price_dsp", nox1);
        bundle.putFloat("nox_sdk_bidding_price_third", nox2);
        bundle.putString("nox_sdk_bidding_tips", tips);
        bundle.putString("ad_sdk_placement_id", unitId);
        sendEvent("nox_sdk_bidding_new_result", bundle);
    }

    /**
     * Shares the event name `third_mediation_adapter_request` with
     * `trackThirdMediationAdapterRequest`, but with a different set of keys. The platform goes
     * under `mediation_app_id` and the app ID under `mediation_id`.
     */
    public void trackSDKMediationRequest(String placementId, String thirdPlatform, String appId,
                                         int isAvailable, long timeCost, String errorCode) {
        Bundle params = new Bundle();
        params.putString("ad_sdk_placement_id", placementId);
        params.putString("mediation_app_id", thirdPlatform);
        params.putString("mediation_id", appId);
        params.putInt("req_pool_result", isAvailable);
        params.putLong("req_spend_time", timeCost);
        params.putString("mediation_show_err_msg", errorCode);
        sendEvent("third_mediation_adapter_request", params);
    }

    /**
     * Adds the full placement fields to the config request result, interval and duration.
     */
    public void trackSDKConfigRequest(String placementId, int success, long interval, long spendTime) {
        Bundle params = new Bundle();
        fillPlacementParams(placementId, params);
        params.putInt("config_req_result", success);
        params.putLong("config_req_interval", interval);
        params.putLong("config_spend_time", spendTime);
        sendEvent("nox_sdk_request_config", params);
    }


    public void trackThirdMediationAdapterRequest(String source, String adapterId, String noxRequestId, String adapterRequestId,
                                                  int isSuccess, long spendTime, String errorCode) {
        // Defaults the special flag to "normal".
        trackThirdMediationAdapterRequest(source, adapterId, noxRequestId, adapterRequestId, isSuccess, spendTime, errorCode, "normal");
    }

    public void trackThirdMediationAdapterRequest(String source, String adapterId, String noxRequestId, String adapterRequestId,
                                                  int isSuccess, long spendTime, String errorCode, String specialFlag) {
        // Adapter events have no placement ID; they are linked by the SDK request ID and the
        // adapter request ID.
        Bundle params = new Bundle();
        params.putString("mediation_adapter_source", source);
        params.putString("nox_adapter_request_id", noxRequestId);
        params.putString("mediation_adapter_request_id", adapterRequestId);
        params.putString("mediation_adapter_id", adapterId);

        params.putInt("req_pool_result", isSuccess);
        params.putLong("req_spend_time", spendTime);
        params.putString("mediation_load_err_msg", errorCode);
        params.putString("mediation_load_special_flag", specialFlag);
        sendEvent("third_mediation_adapter_request", params);
    }

    public void trackThirdMediationAdapterImpression(String source, String adapterId, String noxRequestId, String adapterRequestId) {
        Bundle params = new Bundle();
        params.putString("mediation_adapter_source", source);
        params.putString("nox_adapter_request_id", noxRequestId);
        params.putString("mediation_adapter_request_id", adapterRequestId);
        params.putString("mediation_adapter_id", adapterId);
        sendEvent("third_mediation_adapter_impression", params);
    }

    public void trackThirdMediationAdapterShow(String source, String adapterId, String noxRequestId, String adapterRequestId) {
        // Defaults the command to "normal", sent under the special-flag key.
        trackThirdMediationAdapterShow(source, adapterId, noxRequestId, adapterRequestId, "normal");
    }

    public void trackThirdMediationAdapterShow(String source, String adapterId, String noxRequestId, String adapterRequestId, String command) {
        Bundle params = new Bundle();
        params.putString("mediation_adapter_source", source);
        params.putString("nox_adapter_request_id", noxRequestId);
        params.putString("mediation_adapter_request_id", adapterRequestId);
        params.putString("mediation_adapter_id", adapterId);
        params.putString("mediation_load_special_flag", command);
        sendEvent("third_mediation_adapter_show", params);
    }

    public void trackThirdMediationAdapterShowError(String source, String adapterId, String noxRequestId, String adapterRequestId, String errMsg) {
        Bundle params = new Bundle();
        params.putString("mediation_adapter_source", source);
        params.putString("nox_adapter_request_id", noxRequestId);
        params.putString("mediation_adapter_request_id", adapterRequestId);
        params.putString("mediation_adapter_id", adapterId);
        params.putString("mediation_adapter_id", adapterId);
        params.putString("mediation_show_err_msg", errMsg);
        sendEvent("third_mediation_adapter_show_error", params);
    }

    public void trackRTAStart(String unitId) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_sdk_placement_id", unitId);
        sendEvent("nox_sdk_rta_start", bundle);
    }


    /**
     * Same single-source filter as the other "new" events; the failure code goes under
     * `mediation_load_err_msg`.
     */
    public void trackSDKRequestNew(String placementId, String source, String appId, String adUnitId, int status, String failerCode) {
        if (!"HuaWei".equals(source)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("ad_sdk_placement_id", placementId);
        bundle.putString("mediation_app_id", appId);
        bundle.putString("mediation_app_unit", adUnitId);
        bundle.putInt("ad_sdk_mediation_source", AdSource.getAdSourceFlag(source));
        bundle.putInt("req_pool_result", status);
        bundle.putString("mediation_load_err_msg", failerCode);
        sendEvent("nox_sdk_request_new", bundle);
    }


    /**
     * Reports a failed mediation init with result -2, which lies outside the -1/0/1 start and
     * result values of the sibling events. No mediation ID is sent.
     */
    public void trackThirdMediationRequestInitFail(String placementId, boolean isRetry, int retryTimes, long interval, long spendTime) {
        Bundle params = new Bundle();
        fillPlacementParams(placementId, params);
        params.putInt("is_retry", isRetry ? 1 : 0);
        params.putInt("retry_times", retryTimes);
        params.putLong("retry_interval", interval);
        params.putInt("req_pool_result", -2);
        params.putLong("req_spend_time", spendTime);
        sendEvent("third_mediation_request", params);
    }

    /**
     * Reports a request start with result -1, the REQUEST_RESULT_FLAG_START value, under the same
     * event name as the result events.
     */
    public void trackThirdMediationRequestStart(String placementId, String unitId, boolean isRetry, int retryTimes, long interval, long spendTime) {
        Bundle params = new Bundle();
        fillPlacementParams(placementId, params);
        params.putInt("is_retry", isRetry ? 1 : 0);
        params.putInt("retry_times", retryTimes);
        params.putLong("retry_interval", interval);
        params.putString("mediation_id", unitId);
        params.putInt("req_pool_result", -1);
        params.putLong("req_spend_time", spendTime);
        sendEvent("third_mediation_request", params);
    }

    /**
     * Reports the outcome as 1 or 0, matching REQUEST_RESULT_FLAG_SUCCESS and
     * REQUEST_RESULT_FLAG_FAILED. Unlike the RC variant, the message is not capped at 100
     * characters.
     */
    public void trackThirdMediationRequest(String placementId, String unitId, boolean isRetry, int retryTimes, long interval, boolean isSuccess, long spendTime, String msg) {
        Bundle params = new Bundle();
        fillPlacementParams(placementId, params);
        params.putInt("is_retry", isRetry ? 1 : 0);
        params.putInt("retry_times", retryTimes);
        params.putLong("retry_interval", interval);
        params.putInt("req_pool_result", isSuccess ? 1 : 0);
        params.putLong("req_spend_time", spendTime);
        params.putString("mediation_id", unitId);
        params.putString("mediation_req_err_msg", msg);
        sendEvent("third_mediation_request", params);
    }

    /**
     * Placement fields plus the mediation unit ID; the click event below has the same shape.
     */
    public void trackThirdMediationShow(String placementId, String unitId) {
        Bundle params = new Bundle();
        fillPlacementParams(placementId, params);
        params.putString("mediation_id", unitId);
        sendEvent("third_mediation_show", params);
    }

    public void trackThirdMediationClick(String placementId, String unitId) {
        Bundle params = new Bundle();
        fillPlacementParams(placementId, params);
        params.putString("mediation_id", unitId);
        sendEvent("third_mediation_click", params);
    }
}
