package com.talvirio.sdk.ads.configration;

import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.setting.api.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * Placement configs as the server last sent them, and the URL they are fetched from.
 */
public class PlacementConfigCache {
    public static final PlacementConfigCache instance = new PlacementConfigCache();
    public final Map<String, PlacementEntity> placements = new HashMap<>();

    public static PlacementConfigCache getInstance() {
        return instance;
    }

    public String getConfigUrl() {
        return ApiUrls.CONFIG_URL;
    }

    public synchronized void putPlacement(String placementId, PlacementEntity placementEntity) {
        placements.put(placementId, placementEntity);
    }
}
