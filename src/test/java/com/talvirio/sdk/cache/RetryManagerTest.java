/*
 * Checks a placement's retry budget and a per-source click limit. Before each test, the first
 * placement in the server data is loaded into the config singleton. Repeated low retries are
 * scheduled until the budget runs out. A click limit is then set for one source, and clicks are
 * counted against it. RetryManager, SdkLimitManager and CrazyCacheConfig are singletons whose
 * state is shared by both tests.
 */
package com.talvirio.sdk.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talvirio.sdk.SdkLimitManager;
import com.talvirio.sdk.crazycache.config.CrazyCacheConfig;
import com.talvirio.sdk.crazycache.entity.AdRequestTempEntity;
import com.talvirio.sdk.crazycache.entity.ClickLimitEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubserver.AdSdkRoutes;

/**
 * Retry and request-limit rules of a placement's waterfall, with the data file's config (two
 * retries, 2 s apart).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RetryManagerTest {
    static final String PID = "YOUR_PLACEMENT_ID";

    @Before
    public void loadConfig() throws Exception {
        // placements returns a JSON array; its first entry is mapped to PlacementEntity with Gson.
        com.google.gson.JsonObject placement = AdSdkRoutes.placements().get(0).getAsJsonObject();
        CrazyCacheConfig.getInstance().putPlacement(PID,
                new com.google.gson.Gson().fromJson(placement, com.talvirio.sdk.entity.PlacementEntity.class), true);
    }

    @Test
    public void aFailedPassIsRetriedUntilTheBudgetIsSpent() {
        AdRequestTempEntity entity = new AdRequestTempEntity();
        entity.setPlacementId(PID);
        RetryManager retry = RetryManager.getInstance();
        // The first scheduled retry raises the count to 1 and leaves a retry waiting.
        retry.scheduleLowRetry(entity);
        assertEquals(1, retry.getLowRetryCount(PID));
        assertTrue(retry.isLowRetryWaiting(PID));
        retry.scheduleLowRetry(entity);
        assertEquals(2, retry.getLowRetryCount(PID));
        // A third retry goes past the budget of two, so no retry time is set and nothing waits.
        retry.scheduleLowRetry(entity);
        assertEquals(0, retry.getLowRetryTime(PID));
        assertFalse(retry.isLowRetryWaiting(PID));
    }

    @Test
    public void clicksOfALimitedSourceReachTheDailyLimit() {
        ClickLimitEntity limit = new ClickLimitEntity();
        limit.adSource = "AdMob";
        limit.limit = 2;
        List<ClickLimitEntity> limits = new ArrayList<>();
        limits.add(limit);
        // The limit list is replaced on the placement's config. loadClickLimit must then run so
        // that the new limits take effect.
        CrazyCacheConfig.getInstance().getNoxmobiConfig(PID).clickLimit = limits;
        CrazyCacheConfig.getInstance().loadClickLimit(PID);
        SdkLimitManager limiter = SdkLimitManager.getInstance();
        // The limiter gets the application context before any limit is checked.
        limiter.setContext(org.robolectric.RuntimeEnvironment.getApplication());
        // The first check of the day starts the count from 0.
        assertFalse(limiter.isLimitReached(PID, "AdMob"));
        limiter.recordClick(PID, "AdMob");
        assertFalse(limiter.isLimitReached(PID, "AdMob"));
        // A click on Vungle does not count toward AdMob's limit.
        limiter.recordClick(PID, "Vungle");
        limiter.recordClick(PID, "AdMob");
        // A second AdMob click brings the count to the limit of 2.
        assertTrue(limiter.isLimitReached(PID, "AdMob"));
        // Vungle has no entry in the limit list, so its one click does not reach a limit.
        assertFalse(limiter.isLimitReached(PID, "Vungle"));
    }
}
