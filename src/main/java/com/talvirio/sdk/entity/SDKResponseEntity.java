/*
 * Holds a single ad response as String fields with plain accessors; adm is kept as one unparsed
 * String, so any structure inside it is read by other code.
 */
package com.talvirio.sdk.entity;

/**
 * SDK Ads
 * Describes the adm in response to a SDK ad request.
 */
public class SDKResponseEntity extends KSBaseEntity
{
    /**
     * Every field starts null and the setters accept null, so a response missing any field reads
     * back null; cur and offerType are free text with no allowed set defined here.
     */
    public String bidid;

    public String adid;

    public String cid;

    public String iurl;

    public String impid;

    public String adm;

    public String cur;

    public String offerType;

    public String getAdid()
    {
        return adid;
    }

    public String getAdm()
    {
        return adm;
    }

    public String getBidid()
    {
        return bidid;
    }

    public String getCid()
    {
        return cid;
    }

    public String getCur()
    {
        return cur;
    }

    public String getImpid()
    {
        return impid;
    }

    public String getIurl()
    {
        return iurl;
    }

    public String getOfferType()
    {
        return offerType;
    }

    public void setAdid(String adid)
    {
        this.adid = adid;
    }

    public void setAdm(String adm)
    {
        this.adm = adm;
    }

    public void setBidid(String bidid)
    {
        this.bidid = bidid;
    }

    public void setCid(String cid)
    {
        this.cid = cid;
    }

    public void setCur(String cur)
    {
        this.cur = cur;
    }

    public void setImpid(String impid)
    {
        this.impid = impid;
    }

    public void setIurl(String iurl)
    {
        this.iurl = iurl;
    }

    public void setOfferType(String offerType)
    {
        this.offerType = offerType;
    }
}
