/*
 * Holds one video ad: its title, the media file and its size, the click target, the impression,
 * click and event trackers, and the companion images. All fields are public and the accessors read
 * or write them directly, so the collections are shared with the caller rather than copied.
 */
package com.talvirio.sdk.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A video ad as the SDK's server sends it (VAST-like fields).
 */
public class SDKVideoAdEntity extends KSBaseEntity {
    public String adTitle;
    /**
     * Duration and the media file's width and height are kept as text; a player must parse them,
     * and nothing here checks for null or non-numeric values.
     */
    public String duration;
    public String mediaFile;
    public String mediaFileWidth;
    public String mediaFileHeight;
    public String clickThrough;
    /**
     * A single click tracker sits beside the clickTrackings list, and a single impression beside
     * imptrackers; nothing here merges them, so code that wants every tracker has to read both
     * forms.
     */
    public String clickTracking;
    public String impression;
    public ArrayList<String> imptrackers;
    public ArrayList<String> clickTrackings;
    /**
     * Maps an event name to the tracker addresses for that event; it is null until set.
     */
    public Map<String, ArrayList<String>> trackingEvents;
    /**
     * Companion images, such as an icon and an end card; null until set.
     */
    public List<SDKVideoAdCompanionadEntity> companionads;

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getMediaFile() {
        return mediaFile;
    }

    public void setMediaFile(String mediaFile) {
        this.mediaFile = mediaFile;
    }

    public String getMediaFileWidth() {
        return mediaFileWidth;
    }

    public void setMediaFileWidth(String mediaFileWidth) {
        this.mediaFileWidth = mediaFileWidth;
    }

    public String getMediaFileHeight() {
        return mediaFileHeight;
    }

    public void setMediaFileHeight(String mediaFileHeight) {
        this.mediaFileHeight = mediaFileHeight;
    }

    public String getClickThrough() {
        return clickThrough;
    }

    public void setClickThrough(String clickThrough) {
        this.clickThrough = clickThrough;
    }

    public String getClickTracking() {
        return clickTracking;
    }

    public void setClickTracking(String clickTracking) {
        this.clickTracking = clickTracking;
    }

    public String getImpression() {
        return impression;
    }

    public void setImpression(String impression) {
        this.impression = impression;
    }

    public ArrayList<String> getImptrackers() {
        return imptrackers;
    }

    public void setImptrackers(ArrayList<String> imptrackers) {
        this.imptrackers = imptrackers;
    }

    public ArrayList<String> getClickTrackings() {
        return clickTrackings;
    }

    public void setClickTrackings(ArrayList<String> clickTrackings) {
        this.clickTrackings = clickTrackings;
    }

    public Map<String, ArrayList<String>> getTrackingEvents() {
        return trackingEvents;
    }

    public void setTrackingEvents(Map<String, ArrayList<String>> trackingEvents) {
        this.trackingEvents = trackingEvents;
    }

    public List<SDKVideoAdCompanionadEntity> getCompanionads() {
        return companionads;
    }

    public void setCompanionads(List<SDKVideoAdCompanionadEntity> companionads) {
        this.companionads = companionads;
    }
}
