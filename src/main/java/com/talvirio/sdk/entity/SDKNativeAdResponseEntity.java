/*
 * Wraps a native ad response: bid identifiers and seat plus a list of SDKNativeAd items, with
 * plain accessors.
 */
package com.talvirio.sdk.entity;

import java.util.ArrayList;

/**
 * Describes the response to a native ad request.
 */
public class SDKNativeAdResponseEntity extends KSBaseEntity
{
    public static final long serialVersionUID = 1923233316234691159L;

    public String bidid;

    public String bidRequestId;

    public String seat;

    /**
     * Null until set, not an empty list; getNativeAds returns this same list, so callers must
     * check for null before iterating and any change they make is shared.
     */
    public ArrayList<SDKNativeAd> nativeAds;

    public String getBidRequestId()
    {
        return bidRequestId;
    }

    public String getBidid()
    {
        return bidid;
    }

    public ArrayList<SDKNativeAd> getNativeAds()
    {
        return nativeAds;
    }

    public String getSeat()
    {
        return seat;
    }

    public void setBidRequestId(String bidRequestId)
    {
        this.bidRequestId = bidRequestId;
    }

    public void setBidid(String bidid)
    {
        this.bidid = bidid;
    }

    public void setNativeAds(ArrayList<SDKNativeAd> nativeAds)
    {
        this.nativeAds = nativeAds;
    }

    public void setSeat(String seat)
    {
        this.seat = seat;
    }
}
