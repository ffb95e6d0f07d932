/*
 * Plain holder for one VAST media file: its URL, MIME type, bitrate and dimensions, with public
 * fields plus getters and setters. VastPlayerController plays the URL returned by getMediaFile.
 */
package com.talvirio.sdk.agreement.vast;

/**
 * Data of a VAST MediaFile element: its URL, type, bitrate and size.
 */

public class VideoAdMediaFileEntity {

    /**
     * MediaFile bitrate
     */
    public Integer bitrate = 0;

    /**
     * MediaFile type
     */
    public String type;

    /**
     * MediaFile width
     */
    public String width;

    /**
     * MediaFile height
     */
    public String height;

    /**
     * MediaFile URL
     */
    public String mediaFile;

    /**
     * Boxed Long fields stay null until their setters run.
     */
    public Long similar_numerator;
    public Long similar_denominator;

    public Integer getBitrate() {
        return bitrate;
    }

    public String getHeight() {
        return height;
    }

    /**
     * Both player paths in VastPlayerController take their video URL from this value.
     */
    public String getMediaFile() {
        return mediaFile;
    }

    public Long getSimilar_denominator() {
        return similar_denominator;
    }

    public Long getSimilar_numerator() {
        return similar_numerator;
    }

    public String getType() {
        return type;
    }

    public String getWidth() {
        return width;
    }

    /**
     * Passing null replaces the default of 0, so getBitrate can then return null.
     */
    public void setBitrate(Integer bitrate) {
        this.bitrate = bitrate;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setMediaFile(String mediaFile) {
        this.mediaFile = mediaFile;
    }

    public void setSimilar_denominator(Long similar_denominator) {
        this.similar_denominator = similar_denominator;
    }

    public void setSimilar_numerator(Long similar_numerator) {
        this.similar_numerator = similar_numerator;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
