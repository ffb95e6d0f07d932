/*
 * Bid response for a banner request. It wraps one SDKBannerAd together with the bid metadata:
 * request and bid ids, impression id, bundle, seat, ad type and the iurl and nurl strings. It only
 * stores these values; nothing here parses or validates them.
 */
package com.talvirio.sdk.entity;

public class SDKBannerAdResponseEntity extends KSBaseEntity {
    public static final long serialVersionUID = -264345803046007953L;
    /**
     * Boxed Integer, so it is null until set, and unboxing it into an int while null throws
     * NullPointerException.
     */
    public Integer adType;
    public SDKBannerAd bannerAd;
    public String bidRequestId;
    public String bidid;
    public String bundle;
    public String impid;
    public String iurl;
    public String nurl;
    public String seat;

    public Integer getAdType() {
        return adType;
    }

    public void setAdType(Integer adType) {
        this.adType = adType;
    }

    public SDKBannerAd getBannerAd() {
        return bannerAd;
    }

    public void setBannerAd(SDKBannerAd bannerAd) {
        this.bannerAd = bannerAd;
    }

    public String getBidRequestId() {
        return bidRequestId;
    }

    public void setBidRequestId(String bidRequestId) {
        this.bidRequestId = bidRequestId;
    }

    public String getBidid() {
        return bidid;
    }

    public void setBidid(String bidid) {
        this.bidid = bidid;
    }

    public String getBundle() {
        return bundle;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public String getImpid() {
        return impid;
    }

    public void setImpid(String impid) {
        this.impid = impid;
    }

    public String getIurl() {
        return iurl;
    }

    public void setIurl(String iurl) {
        this.iurl = iurl;
    }

    public String getNurl() {
        return nurl;
    }

    public void setNurl(String nurl) {
        this.nurl = nurl;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }
}
