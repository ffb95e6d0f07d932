/*
 * Holds an interstitial bid result: identifiers for the bid, its request and seat, plus a video
 * markup object and a native markup object, each with plain accessors. Which of videoAd or
 * nativeAd is filled is not decided here; both, either or neither may be set, and adType is stored
 * without being checked against them.
 */
package com.talvirio.sdk.entity;

/**
 * Describes the response to an interstitial ad request.
 */
public class SDKInterstitialAdResponseEntity extends KSBaseEntity
{
    /**
     * A fixed serialVersionUID keeps Java serialization from rejecting earlier streams when only
     * compatible changes are made to the class.
     */
    public static final long serialVersionUID = 5392749593429385930L;

    public String bidid;

    public String bidRequestId;

    public String seat;

    public String impid;

    public String bundle;

    public Integer adType;

    public SDKVideoAdmEntity videoAd;

    public SDKNativeAdmEntity nativeAd;

    /**
     * price, iurl and nurl are transient, so Java serialization skips them and a deserialized copy
     * has them null; callers that need them after a round trip must set them again.
     */
    public transient Float price;

    public transient String iurl;

    public transient String nurl;

    public Integer getAdType()
    {
        return adType;
    }

    public String getBidRequestId()
    {
        return bidRequestId;
    }

    public String getBidid()
    {
        return bidid;
    }

    public String getBundle()
    {
        return bundle;
    }

    public String getImpid()
    {
        return impid;
    }

    public String getIurl()
    {
        return iurl;
    }

    public SDKNativeAdmEntity getNativeAd()
    {
        return nativeAd;
    }

    public String getNurl()
    {
        return nurl;
    }

    public Float getPrice()
    {
        return price;
    }

    public String getSeat()
    {
        return seat;
    }

    public SDKVideoAdmEntity getVideoAd()
    {
        return videoAd;
    }

    public void setAdType(Integer adType)
    {
        this.adType = adType;
    }

    public void setBidRequestId(String bidRequestId)
    {
        this.bidRequestId = bidRequestId;
    }

    public void setBidid(String bidid)
    {
        this.bidid = bidid;
    }

    public void setBundle(String bundle)
    {
        this.bundle = bundle;
    }

    public void setImpid(String impid)
    {
        this.impid = impid;
    }

    public void setIurl(String iurl)
    {
        this.iurl = iurl;
    }

    public void setNativeAd(SDKNativeAdmEntity nativeAd)
    {
        this.nativeAd = nativeAd;
    }

    public void setNurl(String nurl)
    {
        this.nurl = nurl;
    }

    public void setPrice(Float price)
    {
        this.price = price;
    }

    public void setSeat(String seat)
    {
        this.seat = seat;
    }

    public void setVideoAd(SDKVideoAdmEntity videoAd)
    {
        this.videoAd = videoAd;
    }
}
