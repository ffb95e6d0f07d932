package com.talvirio.sdk.ads.bidding.cache;

/**
 * Mutable holder for one bid. Fields are public and the accessors read and write the same fields,
 * so both paths change the same state.
 */
public class BidInfo {
    public String format;
    public String networkId;
    public String adUnitId;
    public String placementId;
    public String creativeUrl;
    public String notifyUrl;
    /**
     * Price, score, floor and ratio default to 0 when never set, so a 0 cannot be told apart from
     * an unset value.
     */
    public float bidPrice;
    /**
     * Status stays 0 until setStatus is called.
     */
    public int status = 0;
    public float score;
    public float floorPrice;
    public float ratio;
    public String bidToken;
    public String seatId;
    public String extra;
    public String sessionId;

    public void setBidPrice(float bidPrice) {
        this.bidPrice = bidPrice;
    }

    public float getBidPrice() {
        return  this.bidPrice;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
    public String getSessionId(){return this.sessionId;}


    public void setFloorPrice(float floorPrice) {
        this.floorPrice = floorPrice;
    }

    public void setBidToken(String bidToken) {
        this.bidToken = bidToken;
    }


    public int getStatus() {
        return this.status;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public String getBidToken() {
        return this.bidToken;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getNetworkId() {
        return this.networkId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }


    public String getAdUnitId() {
        return adUnitId;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getExtra() {
        return extra;
    }

    public void setCreativeUrl(String creativeUrl) {
        this.creativeUrl = creativeUrl;
    }

    public float getFloorPrice() {
        return this.floorPrice;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    public String getNotifyUrl() {
        return this.notifyUrl;
    }

    public void setFormat(String format) {
        this.format = format;
    }


    public String getCreativeUrl() {
        return this.creativeUrl;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public float getScore() {
        return this.score;
    }

    public String getSeatId() {
        return seatId;
    }

    public String getFormat() {
        return format;
    }

    public String getPlacementId() {
        return this.placementId;
    }

    public float getRatio() {
        return this.ratio;
    }

}
