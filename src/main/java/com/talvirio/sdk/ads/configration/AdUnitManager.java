/*
 * getSupportAdUnit filters a placement's configured ad units down to those whose network has a
 * working adapter. getAvailableAdapter makes each adapter once and keeps it in a map by network
 * name, nulls included, so a network whose SDK is missing is looked up once and then answered from
 * the map.
 */
package com.talvirio.sdk.ads.configration;

import com.talvirio.sdk.ads.adapters.admob.AdMobAdapter;
import com.talvirio.sdk.ads.adapters.applovin.AppLovinAdapter;
import com.talvirio.sdk.ads.adapters.unityads.UnityAdsAdapter;
import com.talvirio.sdk.ads.adapters.vungle.VungleAdapter;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.crazycache.config.CrazyCacheConfig;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One adapter per ad network, made on first use when that network's SDK is present, and the ad
 * units a placement is configured with.
 */
public class AdUnitManager {
    public static final AdUnitManager instance = new AdUnitManager();
    public final Map<String, AbstractAdapter> adapters = new HashMap<>();

    public static AdUnitManager getInstance() {
        return instance;
    }

    /**
     * Null when no adapter exists for the network or its SDK is missing. The mediation names
     * ("AdMobMediation") map to the same adapter as the plain network name.
     */
    public synchronized AbstractAdapter getAvailableAdapter(String networkName) {
        if (networkName == null) {
            return null;
        }
        // replace drops every "Mediation" in the name, e.g. "AdMobMediation" becomes "AdMob" and
        // shares its key.
        String name = networkName.replace("Mediation", "");
        if (adapters.containsKey(name)) {
            return adapters.get(name);
        }
        AbstractAdapter adapter = null;
        if ("AdMob".equals(name)) {
            adapter = AdMobAdapter.setupAdapter("AdMobAdapter");
        } else if ("AppLovin".equals(name)) {
            adapter = AppLovinAdapter.setupAdapter("AppLovinAdapter");
        } else if ("Vungle".equals(name)) {
            adapter = VungleAdapter.setupAdapter("VungleAdapter");
        } else if ("UnityAds".equals(name)) {
            adapter = UnityAdsAdapter.setupAdapter("UnityAdsAdapter");
        }
        // Null is stored too, e.g. an unknown "Facebook" maps to null, so later calls return null
        // without trying setup again; the method's lock keeps two threads from setting up one
        // adapter twice.
        adapters.put(name, adapter);
        return adapter;
    }

    public List<AdUnitEntity> getSupportAdUnit(String placementId) {
        List<AdUnitEntity> units = new ArrayList<>();
        PlacementEntity placement = CrazyCacheConfig.getInstance().getPlacement(placementId);
        // A missing placement or unit list gives an empty list, never null; kept units stay in
        // config order.
        if (placement != null && placement.getAdNetWorkUnits() != null) {
            for (AdUnitEntity unit : placement.getAdNetWorkUnits()) {
                if (getAvailableAdapter(unit.getAdSource()) != null) {
                    units.add(unit);
                }
            }
        }
        return units;
    }
}
