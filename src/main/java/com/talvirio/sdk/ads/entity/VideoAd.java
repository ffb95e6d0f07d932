/*
 * Video ad data over NoxAd: a bid id and a VideoAdEntity, kept apart from NoxAd's own videoSource
 * field.
 */
package com.talvirio.sdk.ads.entity;

public class VideoAd extends NoxAd {
    public String bidId;
    public VideoAdEntity entity;

    public String getBidId() {
        return bidId;
    }

    public void setBidId(String bidId) {
        this.bidId = bidId;
    }

    public VideoAdEntity getEntity() {
        return entity;
    }

    public void setEntity(VideoAdEntity entity) {
        this.entity = entity;
    }
}
