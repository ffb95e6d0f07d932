/*
 * Generic wrapper pairing a loaded ad object of any type with its ad unit id, network name, price,
 * bid request id, keywords and media URLs; DspBidCache stores these per mediation id.
 */
package com.talvirio.sdk.ads.bidding.dsp;

/**
 * 广告实体
 * @param <T>
 */
public class DspBidEntity<T>{

    /**
     * ad stays null until setAd is called, and getAd returns it as is.
     */
    public T ad;
    public String adUnitId;
    public String networkName;
    /**
     * Price stays -1 until setPrice is called, so -1 marks an ad whose price was never set.
     */
    public float price = -1;

    public T getAd() {
        return ad;
    }

    public void setPrice(float price) {
        this.price = price;
    }
    public void setAd(T ad) {
        this.ad = ad;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return this.adUnitId;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public String getNetworkName() {
        return this.networkName;
    }

    public void setClickUrl(String clickUrl) {
    }

    public float getPrice() {
        return this.price;
    }

    public void setShowUrl(String showUrl) {
    }

    public String bidRequestId;
    public String keywords;

    public void setBidRequestId(String bidRequestId) {
        this.bidRequestId = bidRequestId;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String videoUrl;
    public String endCardUrl;

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setEndCardUrl(String endCardUrl) {
        this.endCardUrl = endCardUrl;
    }

    /** The bidder: a DSP response keeps its bidderName in the ad's end-card field (SDKBidResponseEntity). */
    public String getSourceName() {
        return endCardUrl;
    }
}
