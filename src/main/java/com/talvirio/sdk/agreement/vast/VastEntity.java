/*
 * VastParser fills it, AgreementManager follows its wrapper fields, and EventTracker reads its
 * trackers. Media files and companions start as empty lists. The click and impression tracker
 * lists and the tracking event map stay null until they are set, which is why EventTracker checks
 * for null. A non-null currentMediaFile is what makes a parse count as a success.
 */
package com.talvirio.sdk.agreement.vast;

import com.talvirio.sdk.agreement.AgreementAdSize;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One parsed VAST ad: its texts, tracking URLs, all media files and companions, and the media
 * file and companion chosen for the requested size.
 */
public class VastEntity {
    /**
     * Key under which AgreementManager stores this entity and its show listener; it is the only
     * value passed to the player activity.
     */
    public String createId;
    public AgreementAdSize requestAdSize;
    public String adSystem;
    public String adTitle;
    public String description;
    /**
     * A single impression URL; trackImpTracking fires the imptrackers list, not this field.
     */
    public String impression;
    /**
     * Kept as text, with no conversion to a number.
     */
    public String duration;
    public String clickThrough;
    /**
     * Holds one URL, while clickTrackings holds the list.
     */
    public String clickTracking;
    public ArrayList<String> clickTrackings;
    public ArrayList<String> imptrackers;
    /**
     * Tracking URLs grouped by event name; trackTrackingEvent looks up a single key in this map.
     */
    public HashMap<String, ArrayList<String>> trackingEvents;
    /**
     * Both candidate lists have no setters, so they are filled by adding to the list their getter
     * returns.
     */
    public ArrayList<VideoAdCompanionAdEntity> companionads = new ArrayList<>();
    public ArrayList<VideoAdMediaFileEntity> mediaFiles = new ArrayList<>();
    public VideoAdCompanionAdEntity currentCompanionAd;
    /**
     * Chosen for the requested size; when it is null, AgreementManager reports a failed parse.
     */
    public VideoAdMediaFileEntity currentMediaFile;
    /**
     * True while this entity is a wrapper whose vastAdTagURI still has to be fetched;
     * AgreementManager clears it before each follow-up parse.
     */
    public boolean wrapperAds;
    public String vastAdTagURI;

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public void setRequestAdSize(AgreementAdSize requestAdSize) {
        this.requestAdSize = requestAdSize;
    }

    public void setAdSystem(String adSystem) {
        this.adSystem = adSystem;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImpression(String impression) {
        this.impression = impression;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getClickThrough() {
        return clickThrough;
    }

    public void setClickTracking(String clickTracking) {
        this.clickTracking = clickTracking;
    }

    public ArrayList<String> getClickTrackings() {
        return clickTrackings;
    }

    public void setClickTrackings(ArrayList<String> clickTrackings) {
        this.clickTrackings = clickTrackings;
    }

    public ArrayList<String> getImptrackers() {
        return imptrackers;
    }

    public void setImptrackers(ArrayList<String> imptrackers) {
        this.imptrackers = imptrackers;
    }

    /**
     * Returns the live map, so changes made through it affect this entity.
     */
    public HashMap<String, ArrayList<String>> getTrackingEvents() {
        return trackingEvents;
    }

    public void setTrackingEvents(HashMap<String, ArrayList<String>> trackingEvents) {
        this.trackingEvents = trackingEvents;
    }

    public ArrayList<VideoAdCompanionAdEntity> getCompanionads() {
        return companionads;
    }

    public ArrayList<VideoAdMediaFileEntity> getMediaFiles() {
        return mediaFiles;
    }

    public VideoAdCompanionAdEntity getCurrentCompanionAd() {
        return currentCompanionAd;
    }

    public void setCurrentCompanionAd(VideoAdCompanionAdEntity currentCompanionAd) {
        this.currentCompanionAd = currentCompanionAd;
    }

    public VideoAdMediaFileEntity getCurrentMediaFile() {
        return currentMediaFile;
    }

    public void setCurrentMediaFile(VideoAdMediaFileEntity currentMediaFile) {
        this.currentMediaFile = currentMediaFile;
    }

    public boolean isWrapperAds() {
        return wrapperAds;
    }

    public void setWrapperAds(boolean wrapperAds) {
        this.wrapperAds = wrapperAds;
    }

    public String getVastAdTagURI() {
        return vastAdTagURI;
    }

    public void setVastAdTagURI(String vastAdTagURI) {
        this.vastAdTagURI = vastAdTagURI;
    }

    public void setClickThrough(String clickThrough) {
        this.clickThrough = clickThrough;
    }
}
