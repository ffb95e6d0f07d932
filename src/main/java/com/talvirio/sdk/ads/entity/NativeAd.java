/*
 * Native ad content over NoxAd: texts, icon and image URLs, a link, a rating, an optional video
 * with its size, and a template type, all plain fields.
 */
package com.talvirio.sdk.ads.entity;

import java.util.List;

public class NativeAd extends NoxAd {
    public String title;
    public String desc;
    public String iconUrl;
    /**
     * Stored by reference both ways, so later changes to the caller's list show here.
     */
    public List<String> imageUrls;
    public String linkUrl;
    /**
     * Kept as a String, not a number; any parsing is up to the reader.
     */
    public String rating;
    public String videoUrl;
    /**
     * Boxed, so null means not set; unboxing a null into an int throws NullPointerException.
     */
    public Integer videoWidth;
    public Integer videoHeight;
    /**
     * Starts at 0 until setTemplateType is called.
     */
    public int templateType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public Integer getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(Integer videoWidth) {
        this.videoWidth = videoWidth;
    }

    public Integer getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(Integer videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getTemplateType() {
        return templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }
}
