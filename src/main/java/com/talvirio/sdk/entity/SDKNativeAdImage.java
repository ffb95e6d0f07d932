/*
 * Describes one image of a native ad by size, URL and a type code, with plain accessors; type
 * starts as IMAGE_TYPE_MAIN, while w, h and url start null.
 */
package com.talvirio.sdk.entity;

import java.io.Serializable;

/**
 * SDK Ads
 * Describes a SDK native ad image.
 */
public class SDKNativeAdImage implements Serializable
{
    public static final long serialVersionUID = 8778510402048918819L;

    /**
     * Named type codes; 2 has no constant, and setType stores any Integer unchecked.
     */
    public static final int IMAGE_TYPE_ICON = 1;
    public static final int IMAGE_TYPE_MAIN = 3;

    public Integer w;

    public Integer h;

    public String url;

    public Integer type = IMAGE_TYPE_MAIN;

    public Integer getH()
    {
        return h;
    }

    public Integer getType()
    {
        return type;
    }

    public String getUrl()
    {
        return url;
    }

    public Integer getW()
    {
        return w;
    }

    public void setH(Integer h)
    {
        this.h = h;
    }

    public void setType(Integer type)
    {
        this.type = type;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public void setW(Integer w)
    {
        this.w = w;
    }
}
