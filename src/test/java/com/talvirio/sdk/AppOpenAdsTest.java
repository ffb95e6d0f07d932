/*
 * Starts an in-process HTTP server on a free loopback port with AdSdkRoutes and passes its URL to
 * the code once for the class, through the noxmemory.server system property. The first test seeds
 * the remote config for the placement, sets up AppOpenAds and waits for an ad. It then opens an
 * activity, follows the bridge activity that launch starts, dismisses the shown ad and checks the
 * callback order. Finally, it checks that a return to the foreground within the interval starts
 * nothing. The second test calls the AdMob adapter directly with fill off and checks the failure
 * code.
 */
package com.talvirio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.MobileAds;
import com.sun.net.httpserver.HttpServer;
import com.talvirio.sdk.ads.adapters.admob.AdMobAdapter;
import com.talvirio.sdk.ads.entity.AppOpenAd;
import com.talvirio.sdk.ads.openads.AppOpenAdsBridgeActivity;
import com.talvirio.sdk.ads.openads.listener.OnAppOpenAdsLoadListener;
import com.talvirio.sdk.cache.MediationManager;
import com.talvirio.sdk.entity.RCConfigEntity;
import com.talvirio.sdk.export.listener.AppOpenAdCallback;
import com.talvirio.sdk.rcconfig.RCConfigManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import stubserver.AdSdkRoutes;

/**
 * App-open ads as an app sets them up: the SDK fetches the placement's ad (AdMob stand-in with
 * fill on), and each return of the app to the foreground is a chance to show it, at most once per
 * the interval the remote config gives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppOpenAdsTest {
    static final String PID = "YOUR_APP_OPEN_PLACEMENT_ID";
    static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the OS pick a free port; the real port is read back below for the property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AdSdkRoutes.register(server);
        server.start();
        System.setProperty("noxmemory.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        // Clearing the property keeps later test classes from aiming at a stopped server.
        System.clearProperty("noxmemory.server");
    }

    /**
     * Polls up to 100 times, idling the main looper before each check and sleeping 50 ms after a
     * miss, about five seconds. It returns false rather than failing, so the caller's assertTrue
     * reports the timeout.
     */
    static boolean waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * Records each callback as a word in call order, so a whole sequence can be compared as one
     * list string; errors carry their message.
     */
    static class Events implements AppOpenAdCallback {
        final List<String> events = new ArrayList<>();

        public void onAdWillShow() {
            events.add("willShow");
        }

        public void onAdImpression() {
            events.add("impression");
        }

        public void onAdClick() {
            events.add("click");
        }

        public void onAdClosed() {
            events.add("closed");
        }

        public void onAdShowError(int errCode, String errMsg) {
            events.add("error " + errMsg);
        }
    }

    @Test
    public void adShowsOnReturnToForegroundOncePerInterval() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Fill on makes ad loads succeed; the second test turns it off to force a failed load.
        MobileAds.setFill(true);
        // The remote config answer: app-open on for the placement, 60 s between shows.
        RCConfigManager.getInstance().rcConfigEntityMap.put(PID, new RCConfigEntity(PID, "AdMob", "", "", "", "", "",
                "", "", "true", "", "60", ""));
        Events events = new Events();
        // The events object receives every show callback; loading is awaited through
        // hasAvailableAds just below.
        AppOpenAds.setup(app, "YOUR_APP_ID", "YOUR_APP_KEY", PID,
                new AppOpenAds.AppOpenAdsSettings.Builder().setLifecycleMultiProcessSupport(true).build(), events);
        assertTrue(waitFor(AppOpenAds::hasAvailableAds));

        // Bringing the first activity to resumed counts as a return to the foreground; the SDK's
        // launch of the bridge is read next from the app's started intents.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        Intent bridge = shadowOf(app).getNextStartedActivity();
        assertEquals(AppOpenAdsBridgeActivity.class.getName(), bridge.getComponent().getClassName());
        // Robolectric does not run started activities, so the bridge is built by hand from that
        // intent, and its setup leads to the show.
        Robolectric.buildActivity(AppOpenAdsBridgeActivity.class, bridge).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // dismiss(true) closes the ad now showing; the events must read willShow, impression,
        // closed, with no click or error.
        FullScreenAd.showing.dismiss(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[willShow, impression, closed]", events.events.toString());

        // Back from the background within the interval: a new ad is ready, but none is offered or shows.
        assertTrue(waitFor(() -> MediationManager.getInstance().isAdReady(PID)));
        // hasAvailableAds is false even though the mediation cache is ready, because the 60 s
        // interval since the last show has not passed.
        assertFalse(AppOpenAds.hasAvailableAds());
        // Pausing and stopping, then starting and resuming, the same activity takes the app to the
        // background and back.
        screen.pause().stop();
        screen.start().resume();
        // No bridge is started and no callback is added; the list still holds the three from the
        // first show.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(3, events.events.size());
    }

    @Test
    public void aLoadWithNoFillIsReportedAsFailed() {
        MobileAds.setFill(false);
        final List<String> results = new ArrayList<>();
        // The adapter is called directly, bypassing AppOpenAds and the mediation cache; results
        // collects whichever outcome comes back.
        new AdMobAdapter(PID).loadAppOpenAds(RuntimeEnvironment.getApplication(), PID, "unit", "ad1", null, null,
                new OnAppOpenAdsLoadListener() {
                    public void onAppOpenAdsLoadSuccess(AppOpenAd appOpenAd) {
                        results.add("loaded");
                    }

                    public void onAppOpenAdsLoadFailed(int errorCode, String errorMessage) {
                        results.add("failed " + errorCode);
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        // With fill off the load reports failure with code 3, and success is never called.
        assertEquals("[failed 3]", results.toString());
    }
}
