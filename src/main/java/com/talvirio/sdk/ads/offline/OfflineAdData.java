/*
 * Each field has a plain getter and setter. The getters at the end are aliases over the same
 * fields, so a value written through one setter is read back under both names. Nothing is checked
 * or converted. Strings default to null and numbers to 0.
 */
package com.talvirio.sdk.ads.offline;

/**
 * One cached offline ad as the offline database keeps it. Several fields carry something other
 * than their names say; the getters named for what they carry read the same fields:
 * playCount is the ad type (2 = VAST), adId the cached file name, htmlContent the cached file
 * paths, trackingUrl the impression notice URL, clickUrl the impression trackers, landingUrl the
 * click trackers, width and adFormat the impression and click report counts, showTime the expiry.
 */
public class OfflineAdData {
    /**
     * setAdId also changes what getFileName returns.
     */
    public String adId;
    public int showCount;
    public int retryCount;
    /**
     * There is no setAdType, so the ad type is written with setPlayCount.
     */
    public int playCount;
    public long createTime;
    /**
     * OfflineVideoAd.getExpireTime returns this same value.
     */
    public long showTime;
    public String sourceUrl;
    public String htmlContent;
    public String trackingUrl;
    public String clickUrl;
    /**
     * width and adFormat are read back through getImpTimes and getClickTimes; height has no alias.
     */
    public int width;
    public int height;
    public String landingUrl;
    public int adFormat;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    public void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public int getAdFormat() {
        return adFormat;
    }

    public void setAdFormat(int adFormat) {
        this.adFormat = adFormat;
    }

    /**
     * The alias getters have no matching setters, so writers use the setters of the fields these
     * getters read.
     */
    public int getAdType() {
        return playCount;
    }

    public String getFileName() {
        return adId;
    }

    public String getCachedFiles() {
        return htmlContent;
    }

    public String getImpUrl() {
        return trackingUrl;
    }

    public String getImpTrackingUrls() {
        return clickUrl;
    }

    public String getClickTrackingUrls() {
        return landingUrl;
    }

    /**
     * Nothing here increments the report counts; a caller reads a count, adds to it and writes it
     * back with setWidth or setAdFormat.
     */
    public int getImpTimes() {
        return width;
    }

    public int getClickTimes() {
        return adFormat;
    }
}
