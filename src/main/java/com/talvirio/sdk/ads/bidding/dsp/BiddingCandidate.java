/*
 * Holds one ad source from bidding config, built by DspBidCache.toCandidate; DspBidCache files it
 * as bidding when type is 1 and as waterfall otherwise.
 */
package com.talvirio.sdk.ads.bidding.dsp;

public class BiddingCandidate {
    public String adUnitId;
    public Integer type;

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setCpm(float cpm) {

    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public Integer getType() {
        return type;
    }
}
