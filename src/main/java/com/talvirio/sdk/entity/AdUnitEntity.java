/*
 * Describes one configured ad unit: its ids, source and type, pool ordering, timeout and loop
 * settings, caching and concurrency limits, third-party bid price, pre-bid and Criteo-bid flags,
 * and banner auto-refresh switches. The defaults set in the field declarations apply until a
 * setter or a direct field write replaces them. clone duplicates a configured unit field by field.
 */
package com.talvirio.sdk.entity;

/**
 * AdUnitId配置表
 */
@SuppressWarnings("serial")
public class AdUnitEntity extends KSBaseEntity implements Cloneable {

    public String adUnitId;
    public String adSource;//广告来源
    public String apiKey;//媒体唯一标识
    public String sourceId;//adSourceId
    /**
     * Plain int, so an unset type reads as 0.
     */
    public int type;//广告类型
    public String networkAppId;//network AppId
    /**
     * Boxed, like timeout, loopTime and totalLoopTime, so their setters accept null; a caller that
     * unboxes a getter result after a null was stored gets a NullPointerException.
     */
    public Integer adUnitType = 0;
    public int sortPosition = 0;//广告源池排序
    public Integer timeout = 0;//请求超时时间
    public Integer loopTime = 1;//轮询时间
    public Integer totalLoopTime = 1;//总轮询时间
    public int cachePoolFlag = 1;//是否支持缓存池
    /**
     * Starts at -1 and keeps that value until setCpm or a direct write replaces it.
     */
    public float cpm = -1;//第三方bid价格
    public int concurrentNum = 0;//并发数
    public boolean isPreBid = false;//是否支持Pre Bid

    public String bidKeywords;//criteo pre-bid keywords

    public String criteoAdUnitId;
    public boolean isCriteoBid = false;//是否支持criteo bid
    /**
     * Both auto-refresh flags default to true, and their setters drop the field's is prefix, as in
     * setBannerAutoRefreshSupport.
     */
    public boolean isBannerAutoRefreshSupport = true;
    public boolean isThirdBannerAutoRefreshSupport = true;

    public AdUnitEntity() {

    }

    /**
     * Copies the object through Object.clone, a shallow field-by-field copy. Every field declared
     * here is a primitive, a String or a boxed number, and none of these can be changed in place,
     * so reassigning a field on the copy leaves the source unchanged. If super.clone throws
     * CloneNotSupportedException, the stack trace is printed and null is returned instead of an
     * exception, so callers must be ready for null.
     */
    @Override
    public Object clone() {
        AdUnitEntity adUnitEntity = null;
        try {
            adUnitEntity = (AdUnitEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return adUnitEntity;
    }

    public String getAdSource() {
        return adSource;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public Integer getAdUnitType() {
        return adUnitType;
    }

    public void setAdUnitType(Integer adUnitType) {
        this.adUnitType = adUnitType;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public boolean isBannerAutoRefreshSupport() {
        return isBannerAutoRefreshSupport;
    }

    public String getBidKeywords() {
        return bidKeywords;
    }

    public void setBidKeywords(String bidKeywords) {
        this.bidKeywords = bidKeywords;
    }

    public int getCachePoolFlag() {
        return cachePoolFlag;
    }

    public void setCachePoolFlag(int cachePoolFlag) {
        this.cachePoolFlag = cachePoolFlag;
    }

    public int getConcurrentNum() {
        return concurrentNum;
    }

    public void setConcurrentNum(int concurrentNum) {
        this.concurrentNum = concurrentNum;
    }

    public float getCpm() {
        return cpm;
    }

    public void setCpm(float cpm) {
        this.cpm = cpm;
    }

    public String getCriteoAdUnitId() {
        return criteoAdUnitId;
    }

    public void setCriteoAdUnitId(String criteoAdUnitId) {
        this.criteoAdUnitId = criteoAdUnitId;
    }

    public Integer getLoopTime() {
        return loopTime;
    }

    public void setLoopTime(Integer loopTime) {
        this.loopTime = loopTime;
    }

    public String getNetworkAppId() {
        return networkAppId;
    }

    public void setNetworkAppId(String networkAppId) {
        this.networkAppId = networkAppId;
    }

    public int getSortPosition() {
        return sortPosition;
    }

    public void setSortPosition(int sortPosition) {
        this.sortPosition = sortPosition;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }

    public Integer getTotalLoopTime() {
        return totalLoopTime;
    }

    public void setTotalLoopTime(Integer totalLoopTime) {
        this.totalLoopTime = totalLoopTime;
    }

    public int getType() {
        return type;
    }

    public void setBannerAutoRefreshSupport(boolean bannerAutoRefreshSupport) {
        isBannerAutoRefreshSupport = bannerAutoRefreshSupport;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isPreBid() {
        return isPreBid;
    }

    public void setPreBid(boolean preBid) {
        isPreBid = preBid;
    }

    public boolean isCriteoBid() {
        return isCriteoBid;
    }

    public void setCriteoBid(boolean criteoBid) {
        isCriteoBid = criteoBid;
    }

    public boolean isThirdBannerAutoRefreshSupport() {
        return isThirdBannerAutoRefreshSupport;
    }

    public void setThirdBannerAutoRefreshSupport(boolean thirdBannerAutoRefreshSupport) {
        isThirdBannerAutoRefreshSupport = thirdBannerAutoRefreshSupport;
    }
}
