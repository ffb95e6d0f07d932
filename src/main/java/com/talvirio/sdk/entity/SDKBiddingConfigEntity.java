/*
 * One mediation network entry for a placement, holding the network name, its mediation id and the
 * ad-unit sources it offers as SDKBiddingSource items; ids is null until set.
 */
package com.talvirio.sdk.entity;

import java.util.List;

public class SDKBiddingConfigEntity {
    public String network;
    public String mediationId;
    public List<SDKBiddingSource> ids;

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getMediationId() {
        return mediationId;
    }

    public void setMediationId(String mediationId) {
        this.mediationId = mediationId;
    }

    public List<SDKBiddingSource> getIds() {
        return ids;
    }

    public void setIds(List<SDKBiddingSource> ids) {
        this.ids = ids;
    }
}
