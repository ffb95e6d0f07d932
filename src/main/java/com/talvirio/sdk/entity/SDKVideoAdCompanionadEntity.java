/*
 * Describes one companion image of a video ad: its size, image address, click target and the view
 * trackers that fire when it is shown.
 */
package com.talvirio.sdk.entity;

import java.util.ArrayList;

/**
 * A companion image of a video ad: icon (square) or end card (landscape/portrait).
 */
public class SDKVideoAdCompanionadEntity extends KSBaseEntity {
    /**
     * Width and height are text, so a number must be parsed from each before an icon can be told
     * apart from a landscape or portrait end card.
     */
    public String width;
    public String height;
    public String imgUrl;
    public String companionClickThrough;
    /**
     * The getter and setter pass this same list object in and out, so a caller that changes the
     * list changes the entity too.
     */
    public ArrayList<String> creativeViewTrackingEvent;

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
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

    public String getCompanionClickThrough() {
        return companionClickThrough;
    }

    public void setCompanionClickThrough(String companionClickThrough) {
        this.companionClickThrough = companionClickThrough;
    }

    public ArrayList<String> getCreativeViewTrackingEvent() {
        return creativeViewTrackingEvent;
    }

    public void setCreativeViewTrackingEvent(ArrayList<String> creativeViewTrackingEvent) {
        this.creativeViewTrackingEvent = creativeViewTrackingEvent;
    }
}
