/*
 * Wraps the server's answer to a video request: the bid and impression ids, the request id, an ad
 * type and the video ad itself.
 */
package com.talvirio.sdk.entity;

/**
 * The server's answer to a rewarded video request.
 */
public class SDKVideoAdResponseEntity extends KSBaseEntity {
    public String bidid;
    public String impid;
    public String bidRequestId;
    /**
     * Boxed, so it is null when unset; unboxing it into an int then throws a NullPointerException.
     */
    public Integer adType;
    /**
     * Null until set, so check it before reading any video field.
     */
    public SDKVideoAdEntity videoAd;

    public String getBidid() {
        return bidid;
    }

    public void setBidid(String bidid) {
        this.bidid = bidid;
    }

    public String getImpid() {
        return impid;
    }

    public void setImpid(String impid) {
        this.impid = impid;
    }

    public String getBidRequestId() {
        return bidRequestId;
    }

    public void setBidRequestId(String bidRequestId) {
        this.bidRequestId = bidRequestId;
    }

    public Integer getAdType() {
        return adType;
    }

    public void setAdType(Integer adType) {
        this.adType = adType;
    }

    public SDKVideoAdEntity getVideoAd() {
        return videoAd;
    }

    public void setVideoAd(SDKVideoAdEntity videoAd) {
        this.videoAd = videoAd;
    }
}
