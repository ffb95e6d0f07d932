/*
 * Banner creative data extending NoxAd: the click-through target and image URL, width and height
 * kept as strings, and lists of click and impression tracking URLs. The lists are not initialised
 * here, so they stay null until a setter fills them, and the getters return the stored list
 * itself. SDKBannerAdResponseEntity holds one of these as bannerAd.
 */
package com.talvirio.sdk.entity;

import com.talvirio.sdk.ads.entity.NoxAd;

import java.util.ArrayList;

public class SDKBannerAd extends NoxAd {
    public static final long serialVersionUID = 4612832114482187652L;
    public String clickThrough;
    public ArrayList<String> clickTrackings;
    public String height;
    public String  imgUrl;
    public ArrayList<String> imptrackers;
    public String  width;

    public String getClickThrough() {
        return clickThrough;
    }

    public void setClickThrough(String clickThrough) {
        this.clickThrough = clickThrough;
    }

    public ArrayList<String> getClickTrackings() {
        return clickTrackings;
    }

    public void setClickTrackings(ArrayList<String> clickTrackings) {
        this.clickTrackings = clickTrackings;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public ArrayList<String> getImptrackers() {
        return imptrackers;
    }

    public void setImptrackers(ArrayList<String> imptrackers) {
        this.imptrackers = imptrackers;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
