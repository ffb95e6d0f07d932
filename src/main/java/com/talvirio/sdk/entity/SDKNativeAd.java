/*
 * Holds one native ad as a serializable record: identifiers, a link and image, tracker URL lists,
 * price, and lists of images, data items and videos, each with a plain getter and setter. w, h,
 * price and adType start at 0, so they read as 0 rather than null when a source leaves them out,
 * while every String and list starts null. Getters return the stored lists themselves rather than
 * copies, so a caller that adds to or clears one changes this object. Its markup fields mirror
 * SDKNativeAdmEntity, but its video list holds SDKVideoAdEntity where that class holds
 * SDKVideoAdmEntity.
 */
package com.talvirio.sdk.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Describes a native ad.
 */
public class SDKNativeAd implements Serializable
{
    public static final long serialVersionUID = -7874527002110760451L;

    public String impid;

    public String bundle;

    public String linkUrl;

    public String imgUrl;

    /**
     * Because of the 0 defaults, a missing size cannot be told apart from an explicit 0;
     * setW(null) still stores null.
     */
    public Integer w = 0;

    public Integer h = 0;

    public String title;

    /**
     * The tracker lists start null, so check for null before looping over them.
     */
    public ArrayList<String> imptrackers;

    public ArrayList<String> clicktrackers;

    public String fallback;

    public String iurl;

    public String nurl;

    /**
     * Boxed Float defaulting to 0f; setPrice(null) replaces it with null, so readers that unbox it
     * must guard.
     */
    public Float price = 0f;

    public ArrayList<SDKNativeAdImage> imgs;

    public ArrayList<SDKNativeAdDataEntity> datas;

    public ArrayList<SDKVideoAdEntity> videos;

    public Integer adType = 0;

    public String placementId;

    public Integer getAdType()
    {
        return adType;
    }

    public String getBundle()
    {
        return bundle;
    }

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

    public Integer getH()
    {
        return h;
    }

    public String getImgUrl()
    {
        return imgUrl;
    }

    public ArrayList<SDKNativeAdImage> getImgs()
    {
        return imgs;
    }

    public String getImpid()
    {
        return impid;
    }

    public ArrayList<String> getImptrackers()
    {
        return imptrackers;
    }

    public String getIurl()
    {
        return iurl;
    }

    public String getLinkUrl()
    {
        return linkUrl;
    }

    public String getNurl()
    {
        return nurl;
    }

    public String getPlacementId()
    {
        return placementId;
    }

    public Float getPrice()
    {
        return price;
    }

    public String getTitle()
    {
        return title;
    }

    public ArrayList<SDKVideoAdEntity> getVideos()
    {
        return videos;
    }

    public Integer getW()
    {
        return w;
    }

    public void setAdType(Integer adType)
    {
        this.adType = adType;
    }

    public void setBundle(String bundle)
    {
        this.bundle = bundle;
    }

    /**
     * Stores the reference given, so later changes to the caller's list show up here.
     */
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

    public void setH(Integer h)
    {
        this.h = h;
    }

    public void setImgUrl(String imgUrl)
    {
        this.imgUrl = imgUrl;
    }

    public void setImgs(ArrayList<SDKNativeAdImage> imgs)
    {
        this.imgs = imgs;
    }

    public void setImpid(String impid)
    {
        this.impid = impid;
    }

    public void setImptrackers(ArrayList<String> imptrackers)
    {
        this.imptrackers = imptrackers;
    }

    public void setIurl(String iurl)
    {
        this.iurl = iurl;
    }

    public void setLinkUrl(String linkUrl)
    {
        this.linkUrl = linkUrl;
    }

    public void setNurl(String nurl)
    {
        this.nurl = nurl;
    }

    public void setPlacementId(String placementId)
    {
        this.placementId = placementId;
    }

    public void setPrice(Float price)
    {
        this.price = price;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setVideos(ArrayList<SDKVideoAdEntity> videos)
    {
        this.videos = videos;
    }

    public void setW(Integer w)
    {
        this.w = w;
    }
}
