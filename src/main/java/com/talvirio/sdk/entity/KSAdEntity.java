/*
 * Holds the description of one served ad: identifiers, app details, icon, impression, creative and
 * tracker links, a creative list, bid and price data, tag and placement. Every field is public,
 * and each getter and setter reads or writes its field directly with no conversion or checks.
 * Numeric-looking values such as price, eCPM, rank and appScore therefore stay strings for callers
 * to parse.
 */
package com.talvirio.sdk.entity;

import java.util.List;

@SuppressWarnings("serial")
public class KSAdEntity extends KSBaseEntity {
    public String id;
    public String impId;//找到广告后,返回广告的impId
    /**
     * Boxed Long, like the Integer fields appSize and status, so each reads null until set;
     * unboxing such a null throws NullPointerException.
     */
    public Long effectiveTime;//有效期时间
    public Integer appSize;//app_size，单位：KB
    public Integer status;
    public String appScore;//app_score 5:5.0分
    public String appName;
    public String packageName;
    public String appDesc;
    public String iconLink;//图标
    public String impressionLink;
    public String creativeLink;
    public String trackerLink;//Tracker Link
    public String clkId;
    public String rank;//排序
    /**
     * setCreatives keeps the list reference it is given and getCreatives returns that same
     * reference, so changes made through either side show up in the other.
     */
    public List<String> creatives;
    public String bidId;
    /**
     * Its accessors are named geteCPM and seteCPM, keeping the field's lowercase first letter
     * instead of capitalizing it.
     */
    public String eCPM;//预加载价格
    public String tag;
    public String placementId;
    public String price;


    /**
     * Calls the KSBaseEntity constructor explicitly; all fields declared here start null.
     */
    public KSAdEntity() {
        super();
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppScore() {
        return appScore;
    }

    public Integer getAppSize() {
        return appSize;
    }

    public String getBidId() {
        return bidId;
    }

    public String getClkId() {
        return clkId;
    }

    public String getCreativeLink() {
        return creativeLink;
    }

    public List<String> getCreatives() {
        return creatives;
    }

    public Long getEffectiveTime() {
        return effectiveTime;
    }

    public String getIconLink() {
        return iconLink;
    }

    public String getId() {
        return id;
    }

    public String getImpId() {
        return impId;
    }

    public String getImpressionLink() {
        return impressionLink;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getPrice() {
        return price;
    }

    public String getRank() {
        return rank;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }

    public String getTrackerLink() {
        return trackerLink;
    }

    public String geteCPM() {
        return eCPM;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppScore(String appScore) {
        this.appScore = appScore;
    }

    public void setAppSize(Integer appSize) {
        this.appSize = appSize;
    }

    public void setBidId(String bidId) {
        this.bidId = bidId;
    }

    public void setClkId(String clkId) {
        this.clkId = clkId;
    }

    public void setCreativeLink(String creativeLink) {
        this.creativeLink = creativeLink;
    }

    public void setCreatives(List<String> creatives) {
        this.creatives = creatives;
    }

    /**
     * Accepts null, which returns effectiveTime to its unset state.
     */
    public void setEffectiveTime(Long effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setIconLink(String iconLink) {
        this.iconLink = iconLink;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImpId(String impId) {
        this.impId = impId;
    }

    public void setImpressionLink(String impressionLink) {
        this.impressionLink = impressionLink;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTrackerLink(String trackerLink) {
        this.trackerLink = trackerLink;
    }

    public void seteCPM(String eCPM) {
        this.eCPM = eCPM;
    }
}
