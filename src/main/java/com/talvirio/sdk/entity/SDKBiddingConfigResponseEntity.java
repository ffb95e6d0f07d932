/*
 * Top of the bidding-config tree: a list of per-placement SDKBiddingConfigRootEntity entries, null
 * until set.
 */
package com.talvirio.sdk.entity;

import java.util.ArrayList;

public class SDKBiddingConfigResponseEntity extends KSBaseEntity {
    public ArrayList<SDKBiddingConfigRootEntity> pids;

    public ArrayList<SDKBiddingConfigRootEntity> getPids() {
        return pids;
    }

    public void setPids(ArrayList<SDKBiddingConfigRootEntity> pids) {
        this.pids = pids;
    }
}
