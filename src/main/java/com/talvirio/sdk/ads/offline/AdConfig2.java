/*
 * Plain holder of a placement id, an AdSize and an int priority, with no behaviour of its own.
 */
package com.talvirio.sdk.ads.offline;

import com.talvirio.sdk.export.entity.AdSize;

/**
 * What OfflineAdManager remembers of a placement to reload its offline ad: format code and size.
 */
public class AdConfig2 {
    public String placementId;
    public AdSize adSize;
    /**
     * A plain int with no range check; it stays 0 if never set.
     */
    public int priority;

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
