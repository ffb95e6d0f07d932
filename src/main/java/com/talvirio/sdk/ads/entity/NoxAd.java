/*
 * The common ad record every format builds on: subclasses add their own content while this class
 * carries the placement and network source the ad came from, its ids, what it earned, its size,
 * the tracker URL lists and an optional paid listener. All state is plain public fields with
 * getters and setters that neither check nor copy, so any holder of a reference can change it.
 * clone gives a field-for-field copy that keeps the runtime subclass.
 */
package com.talvirio.sdk.ads.entity;

import com.talvirio.sdk.ads.listener.OnAdPaidListener;
import com.talvirio.sdk.export.entity.AdSize;

import java.util.ArrayList;

/**
 * One ad of any format as the SDK hands it around: where it came from (placement, network source,
 * ids), what it earned and the trackers to fire.
 */
public class NoxAd implements Cloneable {
    public String placementId;
    public String adId;
    public int adType;
    /**
     * adType and type are two distinct int fields with their own accessors.
     */
    public int type;
    public String adFormat;
    public String networkSourceName;
    public String sourceType;
    public String sourceId;
    public String realSourceId;
    public String realSourceName;
    public String appId;
    public String sessionId;
    public String bidRequestId;
    public String impId;
    /**
     * revenue is a double while cpm is a float; the two are stored apart and nothing here derives
     * one from the other.
     */
    public double revenue;
    public float cpm;
    public String currency;
    public String precisionType;
    /**
     * Left at 0 until setCreateTime is called; nothing here stamps it.
     */
    public long createTime;
    /**
     * False until setShowed(true); no method here sets it.
     */
    public boolean showed;
    public AdSize adSize;
    /**
     * The three tracker lists are separate fields with separate accessors; a list set here is the
     * caller's own object, so later edits by either side are shared.
     */
    public ArrayList<String> imptrackers;
    public ArrayList<String> clicktrackers;
    public ArrayList<String> clickTrackings;
    /**
     * A NativeAd is itself a NoxAd, so this record can nest a whole second ad record.
     */
    public NativeAd nativeSource;
    public VideoAdEntity videoSource;
    /**
     * At most one listener; setting another replaces it.
     */
    public OnAdPaidListener adPaidListener;

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAdFormat() {
        return adFormat;
    }

    public void setAdFormat(String adFormat) {
        this.adFormat = adFormat;
    }

    public String getNetworkSourceName() {
        return networkSourceName;
    }

    public void setNetworkSourceName(String networkSourceName) {
        this.networkSourceName = networkSourceName;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getRealSourceId() {
        return realSourceId;
    }

    public void setRealSourceId(String realSourceId) {
        this.realSourceId = realSourceId;
    }

    public String getRealSourceName() {
        return realSourceName;
    }

    public void setRealSourceName(String realSourceName) {
        this.realSourceName = realSourceName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getBidRequestId() {
        return bidRequestId;
    }

    public void setBidRequestId(String bidRequestId) {
        this.bidRequestId = bidRequestId;
    }

    public String getImpId() {
        return impId;
    }

    public void setImpId(String impId) {
        this.impId = impId;
    }

    public double getRevenue() {
        return revenue;
    }

    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }

    public float getCpm() {
        return cpm;
    }

    public void setCpm(float cpm) {
        this.cpm = cpm;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPrecisionType() {
        return precisionType;
    }

    public void setPrecisionType(String precisionType) {
        this.precisionType = precisionType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isShowed() {
        return showed;
    }

    public void setShowed(boolean showed) {
        this.showed = showed;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public ArrayList<String> getImptrackers() {
        return imptrackers;
    }

    public void setImptrackers(ArrayList<String> imptrackers) {
        this.imptrackers = imptrackers;
    }

    public ArrayList<String> getClicktrackers() {
        return clicktrackers;
    }

    public void setClicktrackers(ArrayList<String> clicktrackers) {
        this.clicktrackers = clicktrackers;
    }

    public ArrayList<String> getClickTrackings() {
        return clickTrackings;
    }

    public void setClickTrackings(ArrayList<String> clickTrackings) {
        this.clickTrackings = clickTrackings;
    }

    public NativeAd getNativeSource() {
        return nativeSource;
    }

    public void setNativeSource(NativeAd nativeSource) {
        this.nativeSource = nativeSource;
    }

    public VideoAdEntity getVideoSource() {
        return videoSource;
    }

    public void setVideoSource(VideoAdEntity videoSource) {
        this.videoSource = videoSource;
    }

    public OnAdPaidListener getAdPaidListener() {
        return adPaidListener;
    }

    public void setAdPaidListener(OnAdPaidListener adPaidListener) {
        this.adPaidListener = adPaidListener;
    }

    @Override
    public NoxAd clone() {
        try {
            return (NoxAd) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
