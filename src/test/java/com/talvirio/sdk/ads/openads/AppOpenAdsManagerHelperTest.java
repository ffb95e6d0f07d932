/*
 * Tests the rules that decide whether an app-open ad may show when the app returns to the
 * foreground. The helper singleton is reset before each test, and config entries are put straight
 * into the remote config map. Starting the bridge activity stands for a show and stamps the last
 * show time. recordShowChance counts later foreground returns. shouldShow then decides by the
 * interval when one is set, and otherwise by skipping the configured number of chances.
 */
package com.talvirio.sdk.ads.openads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talvirio.sdk.entity.RCConfigEntity;
import com.talvirio.sdk.rcconfig.RCConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppOpenAdsManagerHelperTest {
    private static final String PID = "OPEN_PID";
    private AppOpenAdsManagerHelper helper;

    /** The remote config answer for the placement: app-open on, at most one show per interval. */
    private void remoteConfig(String intervalSeconds) {
        RCConfigManager.getInstance().rcConfigEntityMap.put(PID, new RCConfigEntity(PID, "AdMob", "", "", "", "", "",
                "", "", "true", "", intervalSeconds, ""));
    }

    @Before
    public void setUp() {
        // Resetting the static instance gives each test fresh counts and times; otherwise the
        // state of one test would carry into the next.
        AppOpenAdsManagerHelper.instance = null;
        helper = AppOpenAdsManagerHelper.getInstance();
        // The placement is set directly, so the helper uses this id without setup being called.
        helper.placementId = PID;
    }

    /** What the bridge activity started on return to the foreground does. */
    private void showFromBridge() {
        Activity bridge = Robolectric.buildActivity(AppOpenAdsBridgeActivity.class).setup().get();
        // The bridge activity finishes itself as soon as it is set up.
        assertTrue(bridge.isFinishing());
    }

    @Test
    public void afterAShowTheNextForegroundWaitsForTheInterval() {
        remoteConfig("30");
        assertTrue(helper.shouldShow(PID));

        showFromBridge();
        // Any show stamps the last show time, which the interval check measures from.
        assertTrue(helper.lastShowTime > 0);

        helper.recordShowChance();
        // One chance counted since the show.
        assertEquals(1, helper.showCount);
        assertFalse(helper.shouldShow(PID));

        // Moves the last show 31 s into the past, beyond the 30 s interval, rather than waiting
        // for real time to pass.
        helper.lastShowTime -= 31_000;
        assertTrue(helper.shouldShow(PID));
    }

    @Test
    public void withoutIntervalTheRemoteShowTimesSkipThatManyChances() {
        // Show times is 2 and the interval is empty, so the chance count decides.
        RCConfigManager.getInstance().rcConfigEntityMap.put(PID, new RCConfigEntity(PID, "AdMob", "", "", "", "", "",
                "", "", "true", "2", "", ""));
        showFromBridge();

        helper.recordShowChance();
        assertFalse(helper.shouldShow(PID));
        helper.recordShowChance();
        assertFalse(helper.shouldShow(PID));
        helper.recordShowChance();
        // Two chances are skipped; the third one is allowed.
        assertTrue(helper.shouldShow(PID));
    }

    @Test
    public void switchedOffByTheAppNoChanceIsCounted() {
        remoteConfig("30");
        showFromBridge();
        helper.setAppOpenAdsEnable(false);

        // With app-open switched off by the app, it is unavailable and no chance is counted.
        assertFalse(helper.isAppOpenAdsAvailableInner());
        assertEquals(0, helper.showCount);
    }
}
