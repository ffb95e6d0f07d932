/*
 * Carries the fields of one logged event as a serializable record with a plain getter and setter
 * per field. Strings default to null, while event and the three prices are primitives, so when
 * never set they read back as 0 and cannot be told apart from an explicit 0. The prices come in
 * three parallel groups: dsp pairs a price with a source string, while waterfall and third pair a
 * price with an ad unit and a source. Nothing here ties the groups together or checks that a
 * source is set when its price is.
 */
package com.talvirio.sdk.entity;

import java.io.Serializable;

/**
 * Describes event details
 */
public class SDKEventLogRequestEntity implements Serializable
{
    public String token;

    public String appKey;

    public String placementId;

    public String requestId;

    /**
     * Primitive int starting at 0, so an event never set is sent as 0; the class defines no named
     * event codes.
     */
    public int event = 0;

    public String sdkVer;

    /**
     * winNetwork and winPlatform are independent strings; setting one does not fill the other.
     */
    public String winNetwork;

    public String winPlatform;

    /**
     * Each price is a float defaulting to 0; a float keeps about seven significant digits, so a
     * value like 1.23456789 does not come back exactly.
     */
    public float dspPrice = 0;

    public String dspSource;

    public String waterfallAdUnit;

    public float waterfallPrice = 0;

    public String waterfallSource;

    public String thirdAdUnit;

    public float thirdPrice = 0;

    public String thirdSource;

    /**
     * gaid, androidId, os and mac are plain strings set by callers; this class does not read them
     * from the device itself.
     */
    public String gaid;

    public String appVer;

    public String packageName;

    public String androidId;

    public String os;

    public String mac;

    public String getAndroidId()
    {
        return androidId;
    }

    public String getAppKey()
    {
        return appKey;
    }

    public String getAppVer()
    {
        return appVer;
    }

    public float getDspPrice()
    {
        return dspPrice;
    }

    public String getDspSource()
    {
        return dspSource;
    }

    public int getEvent()
    {
        return event;
    }

    public String getGaid()
    {
        return gaid;
    }

    public String getMac()
    {
        return mac;
    }

    public String getOs()
    {
        return os;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public String getPlacementId()
    {
        return placementId;
    }

    public String getRequestId()
    {
        return requestId;
    }

    public String getSdkVer()
    {
        return sdkVer;
    }

    public String getThirdAdUnit()
    {
        return thirdAdUnit;
    }

    public float getThirdPrice()
    {
        return thirdPrice;
    }

    public String getThirdSource()
    {
        return thirdSource;
    }

    public String getToken()
    {
        return token;
    }

    public String getWaterfallAdUnit()
    {
        return waterfallAdUnit;
    }

    public float getWaterfallPrice()
    {
        return waterfallPrice;
    }

    public String getWaterfallSource()
    {
        return waterfallSource;
    }

    public String getWinNetwork()
    {
        return winNetwork;
    }

    public String getWinPlatform()
    {
        return winPlatform;
    }

    public void setAndroidId(String androidId)
    {
        this.androidId = androidId;
    }

    public void setAppKey(String appKey)
    {
        this.appKey = appKey;
    }

    public void setAppVer(String appVer)
    {
        this.appVer = appVer;
    }

    /**
     * Accepts negative and NaN values as given; no check is made.
     */
    public void setDspPrice(float dspPrice)
    {
        this.dspPrice = dspPrice;
    }

    public void setDspSource(String dspSource)
    {
        this.dspSource = dspSource;
    }

    /**
     * Stores any int without range checking.
     */
    public void setEvent(int event)
    {
        this.event = event;
    }

    public void setGaid(String gaid)
    {
        this.gaid = gaid;
    }

    public void setMac(String mac)
    {
        this.mac = mac;
    }

    public void setOs(String os)
    {
        this.os = os;
    }

    public void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }

    public void setPlacementId(String placementId)
    {
        this.placementId = placementId;
    }

    public void setRequestId(String requestId)
    {
        this.requestId = requestId;
    }

    public void setSdkVer(String sdkVer)
    {
        this.sdkVer = sdkVer;
    }

    public void setThirdAdUnit(String thirdAdUnit)
    {
        this.thirdAdUnit = thirdAdUnit;
    }

    public void setThirdPrice(float thirdPrice)
    {
        this.thirdPrice = thirdPrice;
    }

    public void setThirdSource(String thirdSource)
    {
        this.thirdSource = thirdSource;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public void setWaterfallAdUnit(String waterfallAdUnit)
    {
        this.waterfallAdUnit = waterfallAdUnit;
    }

    public void setWaterfallPrice(float waterfallPrice)
    {
        this.waterfallPrice = waterfallPrice;
    }

    public void setWaterfallSource(String waterfallSource)
    {
        this.waterfallSource = waterfallSource;
    }

    public void setWinNetwork(String winNetwork)
    {
        this.winNetwork = winNetwork;
    }

    public void setWinPlatform(String winPlatform)
    {
        this.winPlatform = winPlatform;
    }
}
