/*
 * Plain holder naming one cached ad by its type, placement, ad id and the cache pool position to
 * show; the fields are public, so the getters and setters are just one way to reach them.
 */
package com.talvirio.sdk.crazycache.entity;

public class AdCacheModel {

    //广告样式类型
    public int adType;


    public String placementId;

    /**
     * Stays 0 until setShowPosition is called.
     */
    public int showPosition = 0; //需要展示的缓存池位置

    public String adId;

    public String getAdId() {
        return adId;
    }

    public int getAdType() {
        return adType;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getShowPosition() {
        return showPosition;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setShowPosition(int showPosition) {
        this.showPosition = showPosition;
    }
}
