/*
 * Tests the placement-config path through the SDK's own classes. load() wraps the first placement
 * from AdSdkRoutes in the reply envelope, parses it with PlacementConfigRequest.buildResponse and
 * stores the result in both CrazyCacheConfig and PlacementConfigCache. The tests then read that
 * placement back through the config getters, AdUnitManager and MediationManager. Every test that
 * needs placement data calls load() first, because the reads go through getInstance() singletons
 * keyed by PID.
 */
package com.talvirio.sdk.crazycache.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.talvirio.sdk.ads.configration.AdUnitManager;
import com.talvirio.sdk.ads.configration.PlacementConfigCache;
import com.talvirio.sdk.cache.MediationManager;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;
import com.talvirio.sdk.task.model.HttpResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubserver.AdSdkRoutes;

/**
 * The placement config as the server sends it (ad_placements.json): parsed, split into the high
 * and low pools, and the networks a load may use.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CrazyCacheConfigTest {
    /**
     * Key under which load() stores the parsed placement in both caches; every lookup in the tests
     * uses this same key.
     */
    static final String PID = "YOUR_PLACEMENT_ID";

    /** The config reply for the data file's placement, parsed and stored as a fetch does. */
    static PlacementEntity load() throws Exception {
        // Builds the reply envelope by hand, with errNum 0 and the placement as responseData, so
        // the parsing below runs on the same shape a server reply has.
        JsonObject answer = new JsonObject();
        answer.addProperty("sss", 2021111);
        answer.addProperty("errNum", 0);
        answer.add("responseData", AdSdkRoutes.placements().get(0));
        // Only buildResponse is called, so the request is never sent and its URL is not contacted.
        KSResponseEntity<PlacementEntity> reply = new PlacementConfigRequest(null, "POST:http://127.0.0.1/config")
                .buildResponse(new HttpResponse<PlacementEntity>(0, answer.toString()));
        PlacementEntity placement = reply.getResponseData();
        // Stored in both caches because the tests read through CrazyCacheConfig as well as
        // AdUnitManager and MediationManager.
        CrazyCacheConfig.getInstance().putPlacement(PID, placement, true);
        PlacementConfigCache.getInstance().putPlacement(PID, placement);
        return placement;
    }

    @Test
    public void plainReplyIsSplitIntoHighAndLowPools() throws Exception {
        // The expected values come from the data file's first placement: the AdMob unit carries
        // cachePoolFlag 1 and lands in the high pool, the Vungle unit carries 0 and lands in the
        // low pool.
        load();
        CrazyCacheConfig config = CrazyCacheConfig.getInstance();
        assertEquals("2.0.0", config.getVersion(PID));
        List<AdUnitEntity> high = config.getHighPoolAdUnits(PID);
        List<AdUnitEntity> low = config.getLowPoolAdUnits(PID);
        assertEquals("AdMob", high.get(0).getAdSource());
        assertEquals(1, high.get(0).getCachePoolFlag());
        assertEquals("Vungle", low.get(0).getAdSource());
        assertEquals(0, low.get(0).getCachePoolFlag());
        assertEquals(1, config.getHighConcurrentNum(PID));
        assertEquals(2, config.getRetryTime(PID));
    }

    @Test
    public void aReplyThatIsNotTheEnvelopeGivesNoConfig() {
        // A body that is not JSON, such as an HTML error page, must give null rather than throw.
        assertNull(new PlacementConfigRequest(null, "POST:http://127.0.0.1/config")
                .buildResponse(new HttpResponse<PlacementEntity>(0, "<html>502</html>")));
    }

    @Test
    public void onlyNetworksWithAnAdapterAreUsed() throws Exception {
        PlacementEntity placement = load();
        AdUnitEntity facebook = new AdUnitEntity();
        facebook.adSource = "Facebook";
        AdUnitEntity adMob = new AdUnitEntity();
        adMob.adSource = "AdMob";
        // These units are appended after load() has stored the placement, so they count only if
        // the caches hold this same object; one AdMob unit is expected back.
        placement.getAdNetWorkUnits().add(facebook);
        placement.getAdNetWorkUnits().add(adMob);
        List<AdUnitEntity> units = AdUnitManager.getInstance().getSupportAdUnit(PID);
        assertEquals(1, units.size());
        assertEquals("AdMob", units.get(0).getAdSource());
    }

    @Test
    public void cachingAPlacementAsAnotherAdTypeFails() throws Exception {
        load();
        final List<String> result = new ArrayList<>();
        OnAdCacheStartListener listener = new OnAdCacheStartListener() {
            public void startSuccess() {
                result.add("ok");
            }

            public void startFailed(int code, String msg) {
                result.add(code + " " + msg);
            }
        };
        // PID's placement is not an interstitial, so this fails with the ad-type message.
        // "unknown" was never stored, so the next call reports the placement as unavailable.
        MediationManager.getInstance().startCacheInterstitial(PID, listener);
        MediationManager.getInstance().startCacheRewardedVideo("unknown", listener);
        // The order of the two entries follows the order of the calls, and both callbacks have
        // already run when the assert checks them.
        assertEquals("[-1 ad type is wrong,check your placement id!, -1 placement not available]", result.toString());
    }
}
