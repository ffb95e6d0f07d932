/*
 * One ad unit within a mediation entry, with its CPM and a type code, next to the two constants
 * TYPE_BIDDING and TYPE_WATERFALL.
 */
package com.talvirio.sdk.entity;

public class SDKBiddingSource {
    public static final int TYPE_BIDDING = 1;
    public static final int TYPE_WATERFALL = 2;
    public String adUnitId;
    /**
     * Defaults to -1 until a value is set.
     */
    public float cpm=-1;
    public Integer type;

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public float getCpm() {
        return cpm;
    }

    public void setCpm(float cpm) {
        this.cpm = cpm;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
