package com.talvirio.sdk.ads.bidding.cache;

import com.talvirio.sdk.export.entity.AdSize;

/**
 * Pairs a placement id with the ad size requested for it. Both are kept as given, null included.
 */
public class BidConfig {
    public String placementId;
    public AdSize adSize;

    public BidConfig(String placementId,AdSize adSize) {
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return this.adSize;
    }



    public String getPlacementId() {
        return this.placementId;
    }

    /**
     * Bid results and events of a placement are kept under this key.
     */
    public String getKeywords() {
        return this.placementId;
    }
}
