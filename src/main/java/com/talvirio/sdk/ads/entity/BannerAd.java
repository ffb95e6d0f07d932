/*
 * Banner data over NoxAd: image URL, click-through target, a bid id and an auto-refresh flag, each
 * a plain field with a getter and setter.
 */
package com.talvirio.sdk.ads.entity;


public class BannerAd extends NoxAd {
    public String imgUrl;
    public String clickThrough;
    /**
     * Spelled bidid; VideoAd has its own bidId, so the two share no field.
     */
    public String bidid;
    public boolean thirdAutoRefreshSupport;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getClickThrough() {
        return clickThrough;
    }

    public void setClickThrough(String clickThrough) {
        this.clickThrough = clickThrough;
    }

    public String getBidid() {
        return bidid;
    }

    public void setBidid(String bidid) {
        this.bidid = bidid;
    }

    public boolean isThirdAutoRefreshSupport() {
        return thirdAutoRefreshSupport;
    }

    public void setThirdAutoRefreshSupport(boolean thirdAutoRefreshSupport) {
        this.thirdAutoRefreshSupport = thirdAutoRefreshSupport;
    }
}
