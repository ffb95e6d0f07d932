/*
 * Records one mediation action as public fields with plain accessors, extending SDKBaseEntity
 * rather than the KSBaseEntity used by the response classes. Every field is a String or an
 * Integer, so unset values stay null; adSource and adType are stored as given, and no named codes
 * are defined for them here. appkey uses a lower-case k, unlike appKey in the other request
 * classes, so code that copies values between them must map the names by hand.
 */
package com.talvirio.sdk.entity;

/**
 * Describes logging mediation actions.
 */
public class SDKMediationActionLogRequestEntity extends SDKBaseEntity
{
    public static final long serialVersionUID = 215909058921953660L;

    public String app;

    public String appkey;

    public String token;

    public String tag;

    public String adUnit;

    public Integer adSource;

    /**
     * Shares its name with bidRequestId in the response classes, but nothing here sets it from
     * them or checks that the two match.
     */
    public String bidRequestId;

    public String placementId;

    public Integer adType;

    public String configSessionId;

    public Integer getAdSource()
    {
        return adSource;
    }

    public Integer getAdType()
    {
        return adType;
    }

    public String getAdUnit()
    {
        return adUnit;
    }

    public String getApp()
    {
        return app;
    }

    public String getAppkey()
    {
        return appkey;
    }

    public String getBidRequestId()
    {
        return bidRequestId;
    }

    public String getConfigSessionId()
    {
        return configSessionId;
    }

    public String getPlacementId()
    {
        return placementId;
    }

    public String getTag()
    {
        return tag;
    }

    public String getToken()
    {
        return token;
    }

    public void setAdSource(Integer adSource)
    {
        this.adSource = adSource;
    }

    public void setAdType(Integer adType)
    {
        this.adType = adType;
    }

    public void setAdUnit(String adUnit)
    {
        this.adUnit = adUnit;
    }

    public void setApp(String app)
    {
        this.app = app;
    }

    public void setAppkey(String appkey)
    {
        this.appkey = appkey;
    }

    public void setBidRequestId(String bidRequestId)
    {
        this.bidRequestId = bidRequestId;
    }

    public void setConfigSessionId(String configSessionId)
    {
        this.configSessionId = configSessionId;
    }

    public void setPlacementId(String placementId)
    {
        this.placementId = placementId;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    public void setToken(String token)
    {
        this.token = token;
    }
}
