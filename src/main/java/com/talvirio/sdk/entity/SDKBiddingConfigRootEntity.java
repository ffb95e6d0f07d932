/*
 * Middle level of the bidding config, pairing one placement id with the mediation networks
 * configured for it as SDKBiddingConfigEntity items.
 */
package com.talvirio.sdk.entity;

import java.util.List;

public class SDKBiddingConfigRootEntity {
    public String placementId;
    public List<SDKBiddingConfigEntity> mediations;

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public List<SDKBiddingConfigEntity> getMediations() {
        return mediations;
    }

    public void setMediations(List<SDKBiddingConfigEntity> mediations) {
        this.mediations = mediations;
    }
}
