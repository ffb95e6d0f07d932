/*
 * Describes one ad placement: its ids and name, session and bid request ids, token, ad type,
 * reward settings, refresh interval, cache size, and the list of ad network units attached to it.
 * It also holds an isNoxmobi flag and two mediation config objects, one for the placement's own
 * source and one for third-party mediation. Numeric settings mostly start at 0, while ids, strings
 * and configs are null until set.
 */
package com.talvirio.sdk.entity;

import com.talvirio.sdk.crazycache.entity.SSPNoxmobiMediationAdConfigEntity;
import com.talvirio.sdk.crazycache.entity.SSPThirdMediationAdConfigEntity;

import java.util.ArrayList;

public class PlacementEntity extends KSBaseEntity {

    public String bidRequestId;
    public String frequency;
    public String token;
    public String configSessionId; //会话ID
    public String placementId; //广告位ID
    /**
     * 是否是获取的就是自身的广告源
     */
    public Integer isNoxmobi;
    public String placementName; //广告位名字
    /**
     * Starts as an empty list, so a new instance can be iterated or added to without a null check.
     * setAdNetWorkUnits can still replace it with null.
     */
    public ArrayList<AdUnitEntity> adNetWorkUnits = new ArrayList<>();
    /**
     * 广告类型
     */
    public Integer adType = 0;
    /**
     * Starts at 0 while rewardItem starts null, so a placement without reward data reports 0 and
     * null.
     */
    public Integer rewardAmount = 0; //激励数量
    public String rewardItem; //激励项目

    /**
     * Zero until set. No range check is made, so negative values pass through unchanged.
     */
    public Integer bannerRefreshFrequency = 0; //banner广告轮询间隔
    /**
     * 预加载条数
     */
    public Integer cacheSize = 0;
    /**
     * fbLog, like adType, cacheSize, rewardAmount and bannerRefreshFrequency, is an Integer
     * initialized to 0 rather than null. Their getters return null only if a setter was passed
     * null.
     */
    public Integer fbLog = 0;
    public String bucketIds; //实验包ID
    /**
     * Both mediation configs are null until set, and their getters return them without a null
     * check.
     */
    public SSPNoxmobiMediationAdConfigEntity noxmobiMediationConfig; //自身广告源配置
    public SSPThirdMediationAdConfigEntity   thirdMediationConfig; //第三方调解配置
    /**
     * 广告位的状态
     */
    public int state;

    /**
     * This explicit null equals the default, while state, being an int, starts at 0 instead.
     */
    public String appkey = null;

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this placement.
     */
    public ArrayList<AdUnitEntity> getAdNetWorkUnits() {
        return adNetWorkUnits;
    }

    public Integer getAdType() {
        return adType;
    }

    public String getAppkey() {
        return appkey;
    }

    public Integer getBannerRefreshFrequency() {
        return bannerRefreshFrequency;
    }

    public String getBidRequestId() {
        return bidRequestId;
    }

    public String getBucketIds() {
        return bucketIds;
    }

    public Integer getCacheSize() {
        return cacheSize;
    }

    public String getConfigSessionId() {
        return configSessionId;
    }

    public Integer getFbLog() {
        return fbLog;
    }

    public String getFrequency() {
        return frequency;
    }

    /**
     * isNoxmobi has no initializer and may be null, so unboxing it to int without a check throws
     * NullPointerException.
     */
    public Integer getIsNoxmobi() {
        return isNoxmobi;
    }

    public SSPNoxmobiMediationAdConfigEntity getNoxmobiMediationConfig() {
        return noxmobiMediationConfig;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getPlacementName() {
        return placementName;
    }

    public Integer getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardItem() {
        return rewardItem;
    }

    public int getState() {
        return state;
    }

    public SSPThirdMediationAdConfigEntity getThirdMediationConfig() {
        return thirdMediationConfig;
    }

    public String getToken() {
        return token;
    }

    /**
     * Stores the given reference as is, with no copy and no null check, so the caller and this
     * placement share the same list.
     */
    public void setAdNetWorkUnits(ArrayList<AdUnitEntity> adNetWorkUnits) {
        this.adNetWorkUnits = adNetWorkUnits;
    }

    public void setAdType(Integer adType) {
        this.adType = adType;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setBannerRefreshFrequency(Integer bannerRefreshFrequency) {
        this.bannerRefreshFrequency = bannerRefreshFrequency;
    }

    public void setBidRequestId(String bidRequestId) {
        this.bidRequestId = bidRequestId;
    }

    public void setBucketIds(String bucketIds) {
        this.bucketIds = bucketIds;
    }

    public void setCacheSize(Integer cacheSize) {
        this.cacheSize = cacheSize;
    }

    public void setConfigSessionId(String configSessionId) {
        this.configSessionId = configSessionId;
    }

    public void setFbLog(Integer fbLog) {
        this.fbLog = fbLog;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setIsNoxmobi(Integer isNoxmobi) {
        this.isNoxmobi = isNoxmobi;
    }

    public void setNoxmobiMediationConfig(SSPNoxmobiMediationAdConfigEntity noxmobiMediationConfig) {
        this.noxmobiMediationConfig = noxmobiMediationConfig;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setPlacementName(String placementName) {
        this.placementName = placementName;
    }

    public void setRewardAmount(Integer rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setRewardItem(String rewardItem) {
        this.rewardItem = rewardItem;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setThirdMediationConfig(SSPThirdMediationAdConfigEntity thirdMediationConfig) {
        this.thirdMediationConfig = thirdMediationConfig;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
