/*
 * Holds the markup part of a native ad: link, title, tracker URL lists, fallback, and lists of
 * images, data items and videos, each with a plain getter and setter.
 * SDKInterstitialAdResponseEntity keeps an object of this type in nativeAd, and since this class
 * has no id or price fields, those stay on the interstitial response itself. Every field starts
 * null, and the setters store the list references given without copying them.
 */
package com.talvirio.sdk.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Describes the native ad markup.
 */
public class SDKNativeAdmEntity implements Serializable
{
    public static final long serialVersionUID = 5056186338740893744L;

    public String linkUrl;

    public String title;

    public ArrayList<String> imptrackers;

    public ArrayList<String> clicktrackers;

    public String fallback;

    public ArrayList<SDKNativeAdImage> imgs;

    public ArrayList<SDKNativeAdDataEntity> datas;

    /**
     * The element type is SDKVideoAdmEntity, the same type as the interstitial response's videoAd
     * field, not the SDKVideoAdEntity used by SDKNativeAd.
     */
    public ArrayList<SDKVideoAdmEntity> videos;

    public ArrayList<String> getClicktrackers()
    {
        return clicktrackers;
    }

    public ArrayList<SDKNativeAdDataEntity> getDatas()
    {
        return datas;
    }

    public String getFallback()
    {
        return fallback;
    }

    public ArrayList<SDKNativeAdImage> getImgs()
    {
        return imgs;
    }

    public ArrayList<String> getImptrackers()
    {
        return imptrackers;
    }

    public String getLinkUrl()
    {
        return linkUrl;
    }

    public String getTitle()
    {
        return title;
    }

    public ArrayList<SDKVideoAdmEntity> getVideos()
    {
        return videos;
    }

    public void setClicktrackers(ArrayList<String> clicktrackers)
    {
        this.clicktrackers = clicktrackers;
    }

    public void setDatas(ArrayList<SDKNativeAdDataEntity> datas)
    {
        this.datas = datas;
    }

    public void setFallback(String fallback)
    {
        this.fallback = fallback;
    }

    public void setImgs(ArrayList<SDKNativeAdImage> imgs)
    {
        this.imgs = imgs;
    }

    public void setImptrackers(ArrayList<String> imptrackers)
    {
        this.imptrackers = imptrackers;
    }

    public void setLinkUrl(String linkUrl)
    {
        this.linkUrl = linkUrl;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setVideos(ArrayList<SDKVideoAdmEntity> videos)
    {
        this.videos = videos;
    }
}
