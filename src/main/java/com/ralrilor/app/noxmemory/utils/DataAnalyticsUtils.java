/*
 * Builds analytics events for the discover, tools, VIP and rewarded-ad screens and sends each
 * through the shared DataAnalytics instance. Each method creates a fresh BundleWrapper, fills it
 * with fixed or caller-supplied parameters, and logs it under a fixed event name or one assembled
 * from the caller's source and type strings. The rewarded-ad methods share one parameter set built
 * around the current ad placement ID. No state is kept; openTools reads a stored preference and
 * the button events query the ad SDK at call time.
 */
package com.ralrilor.app.noxmemory.utils;

import android.text.TextUtils;

import com.talvirio.sdk.Noxmobi;
import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.thirdpart.ads.AdCenter;

public class DataAnalyticsUtils {
    /**
     * 关注事件
     * 品类：成功事件  名称：成功添加
     */
    public static void attentionEventAnalytics(String title) {
        BundleWrapper wrapper = new BundleWrapper();
        wrapper.put("operation_mode", "添加关注");
        wrapper.put("title",title);
        DataAnalytics.getInstance().sendEventLog("events_success_add", wrapper);
    }

    /**
     * 发现频道 名称：打开事件详情页面
     */
    public static void openDailyEventDetail(String name,String sourceType) {
        // A blank source falls back to the today's-recommendation label.
        if (TextUtils.isEmpty(sourceType)) {
            sourceType = "今日推荐";
        }
        BundleWrapper wrapper = new BundleWrapper();
        wrapper.put("operation_mode", sourceType);
        wrapper.put("title", name);
        DataAnalytics.getInstance().sendEventLog("discover_events_details", wrapper);
    }

    /**
     * 品类：discover（发现）
     * 名称：打开搜索结果页面
     */
    public static void openSearchResultsScreen(String operation_mode, String resultCount) {
        BundleWrapper wrapper = new BundleWrapper();
        wrapper.put("operation_mode", operation_mode);
        wrapper.put("resultCount", resultCount);
        DataAnalytics.getInstance().sendEventLog("discover_search_result", wrapper);
    }
    /**
     * 发现分类子页面 名称：打开工具页面
     */
    public static void openTools(String sourceType) {
        // Operation mode comes from the toolsEnterType preference: 1 records entry from the
        // discover channel, anything else, including the default 0, entry from the tools page; the
        // event name is the caller's sourceType.
        int operation_mode = SPUtils.getInstance().getInt("toolsEnterType", 0);
        BundleWrapper wrapper = new BundleWrapper();
        wrapper.put("operation_mode", operation_mode == 1 ? "发现频道进入" : "工具页面进入");
        DataAnalytics.getInstance().sendEventLog(sourceType, wrapper);
    }

    /**
     * 使用工具
     */
    public static void useTools(String sourceType) {
        // Logs an event with no parameters under the caller-supplied name.
        BundleWrapper wrapper = new BundleWrapper();
        DataAnalytics.getInstance().sendEventLog(sourceType, wrapper);
    }


    /**
     * VIP funnel events carry no parameters and build their name from the caller's strings; source
     * "home" and type "year" in vipPaySuccess give VIP_paid_home_year.
     */
    public static void vipStartPay(String source) {
        BundleWrapper wrapper = new BundleWrapper();
        DataAnalytics.getInstance().sendEventLog("VIP_trigger_" + source, wrapper);
    }

    public static void vipClosePay(String source) {
        BundleWrapper wrapper = new BundleWrapper();
        DataAnalytics.getInstance().sendEventLog("VIP_closed_" + source, wrapper);
    }

    public static void vipClickPay(String source, String type) {
        BundleWrapper wrapper = new BundleWrapper();
        DataAnalytics.getInstance().sendEventLog("VIP_confirm_" + source + "_" + type, wrapper);
    }

    public static void vipPaySuccess(String source, String type) {
        BundleWrapper wrapper = new BundleWrapper();
        DataAnalytics.getInstance().sendEventLog("VIP_paid_" + source + "_" + type, wrapper);
    }

    public static void vipStartFreeTrial(String source) {

    }

    public static void vipCloseFreeTrial(String source) {

    }

    public static void vipClickFreeTrial(String source, String type) {

    }

    public static void vipFreeTrialSuccess(String source, String type) {

    }

    /**
     * Member-centre ad events append the caller's type to a fixed prefix and send no parameters.
     */
    public static void vipCenterRewardSuccess(String type) {
        BundleWrapper wrapper = new BundleWrapper();
        DataAnalytics.getInstance().sendEventLog("members_ok_ad_" + type, wrapper);
    }

    public static void vipCenterClickItem(String type) {
        BundleWrapper wrapper = new BundleWrapper();
        DataAnalytics.getInstance().sendEventLog("members_init_ad_" + type, wrapper);
    }

    public static void vipCenterShowAds(String type) {
        BundleWrapper wrapper = new BundleWrapper();
        DataAnalytics.getInstance().sendEventLog("members_click_ad_" + type, wrapper);
    }

    /**
     * Rewarded-ad events share a fixed scene, level 1 and format 3, plus the placement ID read
     * from AdCenter when the event is built.
     */
    public static void rewardAdShow() {
        BundleWrapper wrapper = new BundleWrapper();
        wrapper.put("scene", "scene_store");
        wrapper.put("level_id", 1);
        wrapper.put("pl_id", AdCenter.placementId);
        wrapper.put("format", 3);
        DataAnalytics.getInstance().sendEventLog("reward_ad_show", wrapper);
    }

    public static void rewardAddComplete() {
        BundleWrapper wrapper = new BundleWrapper();
        wrapper.put("scene", "scene_store");
        wrapper.put("level_id", 1);
        wrapper.put("pl_id", AdCenter.placementId);
        wrapper.put("format", 3);
        DataAnalytics.getInstance().sendEventLog("reward_ad_complete", wrapper);
    }

    public static void rewardBtnShow() {
        BundleWrapper wrapper = new BundleWrapper();
        // ad_ready is 1 when the ad SDK reports an available source for the placement at this
        // moment, otherwise 0.
        boolean rewardedAdCache = Noxmobi.getInstance().hasAvailableAdSource(AdCenter.placementId);
        int ready = 0;
        if (rewardedAdCache)
            ready = 1;
        wrapper.put("ad_ready", ready);
        wrapper.put("scene", "scene_store");
        wrapper.put("level_id", 1);
        wrapper.put("pl_id", AdCenter.placementId);
        wrapper.put("format", 3);
        DataAnalytics.getInstance().sendEventLog("reward_btn_show", wrapper);
    }

    public static void rewardBtnClick() {
        BundleWrapper wrapper = new BundleWrapper();
        // Same readiness check as rewardBtnShow, taken again at click time.
        boolean rewardedAdCache = Noxmobi.getInstance().hasAvailableAdSource(AdCenter.placementId);
        int ready = 0;
        if (rewardedAdCache)
            ready = 1;
        wrapper.put("ad_ready", ready);
        wrapper.put("scene", "scene_store");
        wrapper.put("level_id", 1);
        wrapper.put("pl_id", AdCenter.placementId);
        wrapper.put("format", 3);
        DataAnalytics.getInstance().sendEventLog("reward_btn_click", wrapper);
    }


}
