/*
 * Plain holder for one VAST companion ad: its size, its image, static, iframe and HTML resources,
 * its click-through URL and its creative-view tracking URLs. Every field is public and also has a
 * getter and setter. VastPlayerController builds its end card only from the first companion's
 * image URL and falls back to this click-through.
 */
package com.talvirio.sdk.agreement.vast;

import java.util.ArrayList;

/**
 * Data of a VAST Companion element: its size, resources, click-through
 * and CreativeView tracking events.
 */

public class VideoAdCompanionAdEntity {

    /**
     * Companion width
     */
    public String width;

    /**
     * Companion height
     */
    public String height;


    /**
     * Read by addEndCard as the end card image. When it is empty, no end card is created.
     */
    public String imgUrl;

    /**
     * <StaticResource>
     */
    public String staticResource;

    /**
     * <CompanionClickThrough>
     */
    public String companionClickThrough;

    /**
     * <TrackingEvents> / <CreativeView>
     */
    public ArrayList<String> creativeViewTrackingEvent;


    /**
     * Boxed so an unset value stays null instead of zero.
     */
    public Long similar_numerator;
    public Long similar_denominator;
    /**
     * VastPlayerController reads neither this nor htmlResource; the end card uses only imgUrl.
     */
    public String iFrameResource;
    public String htmlResource;

    /**
     * Used by openClickThrough only when the entity's own click-through is empty.
     */
    public String getCompanionClickThrough() {
        return companionClickThrough;
    }

    public ArrayList<String> getCreativeViewTrackingEvent() {
        return creativeViewTrackingEvent;
    }

    /**
     * Width and height are kept as text and are not parsed into numbers here.
     */
    public String getHeight() {
        return height;
    }

    public String getHtmlResource() {
        return htmlResource;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Long getSimilar_denominator() {
        return similar_denominator;
    }

    public Long getSimilar_numerator() {
        return similar_numerator;
    }

    public String getStaticResource() {
        return staticResource;
    }

    public String getWidth() {
        return width;
    }

    public String getiFrameResource() {
        return iFrameResource;
    }

    public void setCompanionClickThrough(String companionClickThrough) {
        this.companionClickThrough = companionClickThrough;
    }

    public void setCreativeViewTrackingEvent(
        ArrayList<String> creativeViewTrackingEvent) {
        this.creativeViewTrackingEvent = creativeViewTrackingEvent;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHtmlResource(String htmlResource) {
        this.htmlResource = htmlResource;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSimilar_denominator(Long similar_denominator) {
        this.similar_denominator = similar_denominator;
    }

    public void setSimilar_numerator(Long similar_numerator) {
        this.similar_numerator = similar_numerator;
    }

    public void setStaticResource(String staticResource) {
        this.staticResource = staticResource;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setiFrameResource(String iFrameResource) {
        this.iFrameResource = iFrameResource;
    }
}
