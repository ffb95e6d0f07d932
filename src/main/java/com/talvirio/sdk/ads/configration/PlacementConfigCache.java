/*
 * Holds no data of its own: configs pass straight to AdPlacementManager, and the config URL is the
 * fixed ApiUrls constant.
 */
package com.talvirio.sdk.ads.configration;

import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.setting.api.ApiUrls;

/**
 * Where a placement config the server sent is kept (AdPlacementManager), and the URL configs are
 * fetched from.
 */
public class PlacementConfigCache {
    public static final PlacementConfigCache instance = new PlacementConfigCache();

    public static PlacementConfigCache getInstance() {
        return instance;
    }

    public String getConfigUrl() {
        return ApiUrls.CONFIG_URL;
    }

    public void putPlacement(String placementId, PlacementEntity placementEntity) {
        // Goes through the AdPlacementManager singleton, so every caller reaches the same store.
        AdPlacementManager.getInstance().initAdPlacementManager(placementId, placementEntity);
    }
}
