/*
 * An eager singleton map from placement id to a shown flag; each report overwrites the last one
 * for that placement, and the HashMap has no locking.
 */
package com.talvirio.sdk.ads.banner;

import java.util.HashMap;
import java.util.Map;

/**
 * Whether the last banner image of each placement was seen: an image that arrives while its view
 * is hidden counts as not shown.
 */
public class BannerManager {
    public static final BannerManager instance = new BannerManager();
    public final Map<String, Boolean> shown = new HashMap<>();

    public static BannerManager getInstance() {
        return instance;
    }

    public void onBannerImpression(String placementId) {
        shown.put(placementId, true);
    }

    public void onBannerNotShown(String placementId) {
        shown.put(placementId, false);
    }
}
