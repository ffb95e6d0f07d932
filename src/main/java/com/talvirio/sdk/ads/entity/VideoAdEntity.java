/*
 * Carries one video ad after conversion from a server response: the media file, click and
 * impression URLs, end-card and icon companions, lists of tracking URLs per playback event, and a
 * few game and landing fields. InterstitialContext.convertVideoAd fills it through the setters,
 * and fillCompanionAds picks the end cards and icon by image shape. The result is attached to an
 * InterstitialAd and read back through the getters. Fields are public and the accessors are plain
 * reads and writes, so a list passed to a setter or returned by a getter is the same object the
 * entity holds. Every value, including sizes and duration, is kept as a String.
 */
package com.talvirio.sdk.ads.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoAdEntity implements Serializable {
    /**
     * Fixed serialization id: Java deserialization rejects a stream whose id differs, so changing
     * this value stops previously serialized instances from loading.
     */
    public static final long serialVersionUID = 182050528170617031L;

    // media file
    public String videoTime;
    /**
     * Width and height stay as the response's strings, copied from the media file without parsing.
     * A reader that needs numbers must parse them itself and handle null or non-numeric text.
     */
    public String videoHeight;
    public String videoWidth;
    public String type;
    /**
     * Single impression URL copied from the response's impression value; the response's separate
     * list of impression trackers goes into imptrackers.
     */
    public String impressionPoint;
    /**
     * Remote media URL; cacheVideoAd always puts it first in the list of files it downloads before
     * storing the ad.
     */
    public String videoSrc;

    /**
     * clickTracking holds one URL and clickTrackings a list; convertVideoAd fills each from its
     * own response field, so neither is derived from the other.
     */
    public String clickTracking;
    /**
     * convertVideoAd also copies this value into landingPageUrl, so the two start equal. Setting
     * one later does not change the other.
     */
    public String clickThrough;
    /**
     * These lists are the response entity's own list objects, assigned by reference in
     * convertVideoAd rather than copied.
     */
    public ArrayList<String> imptrackers;
    public ArrayList<String> clickTrackings;

    /**
     * Result of FileDownloadManager.findCachedFile for videoSrc at conversion time. The lookup
     * runs before cacheVideoAd starts its download, so it reflects only what was cached before
     * this load.
     */
    public String videoLocalCacheUrl;
    // companion
    public String endCardSrcLandscape;
    /**
     * The landscape end card comes from a companion whose width exceeds its height. Its
     * click-through URL goes here and its creative-view tracking list in the next field. A later
     * companion of the same shape overwrites all three.
     */
    public String endCardSrcLandscapeTracking;
    public ArrayList<String> endCardSrcLandscapeCreatePoint;
    /**
     * Portrait counterpart of the landscape fields, taken from a companion taller than it is wide.
     * Each end-card image URL that is not null is added to the download list after the video.
     */
    public String endCardSrcPortrait;
    public String endCardSrcPortraitTracking;
    public ArrayList<String> endCardSrcPortraitCreatePoint;
    /**
     * Image URL of a square companion, one with equal width and height; when several are square,
     * the last one in the list wins.
     */
    public String iconImg;

    // tracking events
    /**
     * Start
     */
    public ArrayList<String> startPoint;
    /**
     * firstQuartile
     */
    public ArrayList<String> firstQuartilePoint;
    /**
     * mid
     */
    public ArrayList<String> midPoint;
    /**
     * thirdQuartile
     */
    public ArrayList<String> thirdQuartilePoint;
    /**
     * complete
     */
    public ArrayList<String> completePoint;
    /**
     * mute
     */
    public ArrayList<String> mutePoint;
    /**
     * unmute
     */
    public ArrayList<String> unmutePoint;
    /**
     * pause
     */
    public ArrayList<String> pausePoint;
    /**
     * resume
     */
    public ArrayList<String> resumePoint;
    /**
     * fullscreen
     */
    public ArrayList<String> fullscreenPoint;
    /**
     * expand
     */
    public ArrayList<String> expandPoint;
    /**
     * collapse
     */
    public ArrayList<String> collapsePoint;
    /**
     * acceptInvitation
     */
    public ArrayList<String> acceptInvitationPoint;
    /**
     * close
     */
    public ArrayList<String> closePoint;
    /**
     * skip
     */
    public ArrayList<String> skipPoint;
    /**
     * rewind
     */
    public ArrayList<String> rewindPoint;
    /**
     * convertVideoAd fills gameName from the response's ad title.
     */
    public String gameName;
    public String gameIcon;
    public String gameIconWidth;
    public String gameIconHeight;

    /**
     * Like the event lists above, this holds a list of URLs and defaults to null until a setter
     * assigns it, so check for null before iterating.
     */
    public ArrayList<String> creativeViewPoint;

    public String gameGrade;
    public ArrayList<String> engagedViewPoint;
    public String landingPageImg;

    public String landingPageUrl;
    public String endCardSrc;

    /**
     * Each getter returns the stored reference, not a copy, so changing a returned list changes
     * this entity. A field that was never set reads as null.
     */
    public ArrayList<String> getAcceptInvitationPoint() {
        return acceptInvitationPoint;
    }

    public String getClickThrough() {
        return clickThrough;
    }

    public String getClickTracking() {
        return clickTracking;
    }

    public ArrayList<String> getClickTrackings() {
        return clickTrackings;
    }

    public ArrayList<String> getClosePoint() {
        return closePoint;
    }

    public ArrayList<String> getCollapsePoint() {
        return collapsePoint;
    }

    public ArrayList<String> getCompletePoint() {
        return completePoint;
    }

    public ArrayList<String> getCreativeViewPoint() {
        return creativeViewPoint;
    }

    public String getEndCardSrc() {
        return endCardSrc;
    }

    public String getEndCardSrcLandscape() {
        return endCardSrcLandscape;
    }

    public ArrayList<String> getEndCardSrcLandscapeCreatePoint() {
        return endCardSrcLandscapeCreatePoint;
    }

    public String getEndCardSrcLandscapeTracking() {
        return endCardSrcLandscapeTracking;
    }

    public String getEndCardSrcPortrait() {
        return endCardSrcPortrait;
    }

    public ArrayList<String> getEndCardSrcPortraitCreatePoint() {
        return endCardSrcPortraitCreatePoint;
    }

    public String getEndCardSrcPortraitTracking() {
        return endCardSrcPortraitTracking;
    }

    public ArrayList<String> getEngagedViewPoint() {
        return engagedViewPoint;
    }

    public ArrayList<String> getExpandPoint() {
        return expandPoint;
    }

    public ArrayList<String> getFirstQuartilePoint() {
        return firstQuartilePoint;
    }

    public ArrayList<String> getFullscreenPoint() {
        return fullscreenPoint;
    }

    public String getGameGrade() {
        return gameGrade;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public String getGameIconHeight() {
        return gameIconHeight;
    }

    public String getGameIconWidth() {
        return gameIconWidth;
    }

    public String getGameName() {
        return gameName;
    }

    public String getIconImg() {
        return iconImg;
    }

    public String getImpressionPoint() {
        return impressionPoint;
    }

    public ArrayList<String> getImptrackers() {
        return imptrackers;
    }

    public String getLandingPageImg() {
        return landingPageImg;
    }

    public String getLandingPageUrl() {
        return landingPageUrl;
    }

    public ArrayList<String> getMidPoint() {
        return midPoint;
    }

    public ArrayList<String> getMutePoint() {
        return mutePoint;
    }

    public ArrayList<String> getPausePoint() {
        return pausePoint;
    }

    public ArrayList<String> getResumePoint() {
        return resumePoint;
    }

    public ArrayList<String> getRewindPoint() {
        return rewindPoint;
    }

    public ArrayList<String> getSkipPoint() {
        return skipPoint;
    }

    public ArrayList<String> getStartPoint() {
        return startPoint;
    }

    public ArrayList<String> getThirdQuartilePoint() {
        return thirdQuartilePoint;
    }

    public String getType() {
        return type;
    }

    public ArrayList<String> getUnmutePoint() {
        return unmutePoint;
    }

    public String getVideoHeight() {
        return videoHeight;
    }

    public String getVideoLocalCacheUrl() {
        return videoLocalCacheUrl;
    }

    public String getVideoSrc() {
        return videoSrc;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public String getVideoWidth() {
        return videoWidth;
    }

    /**
     * Each setter stores the caller's object as is, with no null check or copy. Later changes the
     * caller makes to a passed list therefore show up in this entity.
     */
    public void setAcceptInvitationPoint(ArrayList<String> acceptInvitationPoint) {
        this.acceptInvitationPoint = acceptInvitationPoint;
    }

    public void setClickThrough(String clickThrough) {
        this.clickThrough = clickThrough;
    }

    public void setClickTracking(String clickTracking) {
        this.clickTracking = clickTracking;
    }

    public void setClickTrackings(ArrayList<String> clickTrackings) {
        this.clickTrackings = clickTrackings;
    }

    public void setClosePoint(ArrayList<String> closePoint) {
        this.closePoint = closePoint;
    }

    public void setCollapsePoint(ArrayList<String> collapsePoint) {
        this.collapsePoint = collapsePoint;
    }

    public void setCompletePoint(ArrayList<String> completePoint) {
        this.completePoint = completePoint;
    }

    public void setCreativeViewPoint(ArrayList<String> creativeViewPoint) {
        this.creativeViewPoint = creativeViewPoint;
    }

    public void setEndCardSrc(String endCardSrc) {
        this.endCardSrc = endCardSrc;
    }

    public void setEndCardSrcLandscape(String endCardSrcLandscape) {
        this.endCardSrcLandscape = endCardSrcLandscape;
    }

    public void setEndCardSrcLandscapeCreatePoint(ArrayList<String> endCardSrcLandscapeCreatePoint) {
        this.endCardSrcLandscapeCreatePoint = endCardSrcLandscapeCreatePoint;
    }

    public void setEndCardSrcLandscapeTracking(String endCardSrcLandscapeTracking) {
        this.endCardSrcLandscapeTracking = endCardSrcLandscapeTracking;
    }

    public void setEndCardSrcPortrait(String endCardSrcPortrait) {
        this.endCardSrcPortrait = endCardSrcPortrait;
    }

    public void setEndCardSrcPortraitCreatePoint(ArrayList<String> endCardSrcPortraitCreatePoint) {
        this.endCardSrcPortraitCreatePoint = endCardSrcPortraitCreatePoint;
    }

    public void setEndCardSrcPortraitTracking(String endCardSrcPortraitTracking) {
        this.endCardSrcPortraitTracking = endCardSrcPortraitTracking;
    }

    public void setEngagedViewPoint(ArrayList<String> engagedViewPoint) {
        this.engagedViewPoint = engagedViewPoint;
    }

    public void setExpandPoint(ArrayList<String> expandPoint) {
        this.expandPoint = expandPoint;
    }

    public void setFirstQuartilePoint(ArrayList<String> firstQuartilePoint) {
        this.firstQuartilePoint = firstQuartilePoint;
    }

    public void setFullscreenPoint(ArrayList<String> fullscreenPoint) {
        this.fullscreenPoint = fullscreenPoint;
    }

    public void setGameGrade(String gameGrade) {
        this.gameGrade = gameGrade;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public void setGameIconHeight(String gameIconHeight) {
        this.gameIconHeight = gameIconHeight;
    }

    public void setGameIconWidth(String gameIconWidth) {
        this.gameIconWidth = gameIconWidth;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setIconImg(String iconImg) {
        this.iconImg = iconImg;
    }

    public void setImpressionPoint(String impressionPoint) {
        this.impressionPoint = impressionPoint;
    }

    public void setImptrackers(ArrayList<String> imptrackers) {
        this.imptrackers = imptrackers;
    }

    public void setLandingPageImg(String landingPageImg) {
        this.landingPageImg = landingPageImg;
    }

    public void setLandingPageUrl(String landingPageUrl) {
        this.landingPageUrl = landingPageUrl;
    }

    public void setMidPoint(ArrayList<String> midPoint) {
        this.midPoint = midPoint;
    }

    public void setMutePoint(ArrayList<String> mutePoint) {
        this.mutePoint = mutePoint;
    }

    public void setPausePoint(ArrayList<String> pausePoint) {
        this.pausePoint = pausePoint;
    }

    public void setResumePoint(ArrayList<String> resumePoint) {
        this.resumePoint = resumePoint;
    }

    public void setRewindPoint(ArrayList<String> rewindPoint) {
        this.rewindPoint = rewindPoint;
    }

    public void setSkipPoint(ArrayList<String> skipPoint) {
        this.skipPoint = skipPoint;
    }

    public void setStartPoint(ArrayList<String> startPoint) {
        this.startPoint = startPoint;
    }

    public void setThirdQuartilePoint(ArrayList<String> thirdQuartilePoint) {
        this.thirdQuartilePoint = thirdQuartilePoint;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnmutePoint(ArrayList<String> unmutePoint) {
        this.unmutePoint = unmutePoint;
    }

    public void setVideoHeight(String videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoLocalCacheUrl(String videoLocalCacheUrl) {
        this.videoLocalCacheUrl = videoLocalCacheUrl;
    }

    public void setVideoSrc(String videoSrc) {
        this.videoSrc = videoSrc;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public void setVideoWidth(String videoWidth) {
        this.videoWidth = videoWidth;
    }
}
