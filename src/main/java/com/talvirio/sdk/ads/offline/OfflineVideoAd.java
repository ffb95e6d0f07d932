/*
 * Adds media URLs, parsed VAST data, a local path, a call-to-action text and an autoplay flag to
 * the stored record. These are all plain fields with no checks.
 */
package com.talvirio.sdk.ads.offline;

import com.talvirio.sdk.agreement.vast.VastEntity;

/**
 * An offline or DSP ad as parsed from a bid response. Besides the stored fields it keeps what is
 * only needed while loading and showing; ext holds the deep link and showTime the expiry.
 */
public class OfflineVideoAd extends OfflineAdData {
    public boolean autoPlay;
    /**
     * Null until setVastEntity is called.
     */
    public VastEntity vastEntity;
    public String bannerUrl;
    /**
     * ctaText and localPath have setters but no getter in this class; ext is read only through
     * getDeepLink.
     */
    public String ctaText;
    public String endCardUrl;
    public String ext;
    public String iconUrl;
    public String imageUrl;
    public String localPath;
    public String videoUrl;

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public VastEntity getVastEntity() {
        return vastEntity;
    }

    public void setVastEntity(VastEntity vastEntity) {
        this.vastEntity = vastEntity;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public String getEndCardUrl() {
        return endCardUrl;
    }

    public void setEndCardUrl(String endCardUrl) {
        this.endCardUrl = endCardUrl;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Reads ext, so setExt is how the deep link is written; OfflineShowActivity takes its deep
     * link from its Intent instead.
     */
    public String getDeepLink() {
        return ext;
    }

    /**
     * Reads the inherited showTime, so it is written with setShowTime.
     */
    public long getExpireTime() {
        return showTime;
    }
}
