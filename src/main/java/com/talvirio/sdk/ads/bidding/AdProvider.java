/*
 * Lazily created singleton that looks up a placement's type in AdPlacementManager and peeks the
 * matching ad from AdCacheManager. Only rewarded-video, native and interstitial placements can
 * yield an ad.
 */
package com.talvirio.sdk.ads.bidding;

import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.NoxAd;
import com.talvirio.sdk.cache.AdCacheManager;

public class AdProvider {

    /**
     * Created on the first getInstance call; the field is public, so it can also be read or
     * replaced directly.
     */
    public static AdProvider instance;

    public static AdProvider getInstance() {
        if (instance == null) {
            instance = new AdProvider();
        }
        return instance;
    }

    /**
     * Returns a cached ad for the placement, chosen by its placement type.
     */
    public NoxAd getAd(String placementId, int index) {
        int placementType = AdPlacementManager.getInstance().getPlacementType(placementId);

        // Type 5 is rewarded video and type 3 interstitial; only native placements (type 4) use
        // index to choose among cached ads. Any other type, banner included, returns null.
        if (placementType == 5) {
            return AdCacheManager.getInstance().peekRewardedVideoAd(placementId);
        } else if (placementType == 4) {
            return AdCacheManager.getInstance().peekNoxAd(placementId, index);
        } else if (placementType == 3) {
            return AdCacheManager.getInstance().peekInterstitialAd(placementId);
        }

        return null;

    }
}
