/*
 * Runs the rewarded-video path of the Noxmobi SDK against an in-process HTTP server carrying
 * AdSdkRoutes, whose address reaches the code through the noxmemory.server property. The first
 * test sets the options, inits the SDK, starts a fetch for the placement and waits until an ad
 * source is available. It then shows ads twice: once watched to the end, and once closed early
 * with fill off, checking the listener events and that no ad source is left. The second test hands
 * InterstitialContext a video ad whose media file cannot be downloaded and checks that the load
 * fails and that AdPlacementManager does not keep the ad.
 */
package com.talvirio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.MobileAds;
import com.sun.net.httpserver.HttpServer;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.configration.NoxmobiOptions;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.interstitial.InterstitialContext;
import com.talvirio.sdk.ads.listener.OnInterstitialLoadListener;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.entity.SDKInterstitialAdResponseEntity;
import com.talvirio.sdk.entity.SDKVideoAdmEntity;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;
import com.talvirio.sdk.export.listener.OnRewardedVideoShowListener;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import stubserver.AdSdkRoutes;

/**
 * The rewarded video path as the app's AdCenter drives it: init, fetch the placement's ad, then
 * show it when one is available. AdMob (the stand-in, with fill on) is the placement's network.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NoxmobiRewardedTest {
    static final String PID = "YOUR_PLACEMENT_ID";
    static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 asks the OS for a free port; the chosen port is then written into the system
        // property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AdSdkRoutes.register(server);
        server.start();
        // The property carries the server's base URL to the SDK, and stopServer clears it again.
        System.setProperty("noxmemory.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        System.clearProperty("noxmemory.server");
    }

    /** Runs the main looper until the condition holds (the config comes over HTTP). */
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
     * Records only start, rewarded, close and error, in call order; playing, finish and click are
     * left empty and never appear in the asserted lists.
     */
    static class Events implements OnRewardedVideoShowListener {
        final List<String> events = new ArrayList<>();

        public void onRewardedVideoStart() {
            events.add("start");
        }

        public void onRewardedVideoPlaying() {
        }

        public void onRewardedVideoFinish() {
        }

        public void onRewardedVideoClick() {
        }

        public void onRewardedVideoRewarded(String msg) {
            events.add("rewarded");
        }

        public void onRewardedVideoClose() {
            events.add("close");
        }

        public void onRewardedVideoError(int code, String msg) {
            events.add("error");
        }
    }

    @Test
    public void fetchThenShowRewardsOnlyAWatchedVideo() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MobileAds.setFill(true);
        // The options are set before init is called.
        Noxmobi.getInstance().setNoxmobiOptions(new NoxmobiOptions.Builder().setTestMode(true).setMuted(false).setStrictMode(false).build());
        Noxmobi.getInstance().init(activity, "YOUR_APP_ID", "YOUR_APP_KEY");
        // isSDKAvailable is already true straight after init, before any waiting on the looper.
        assertTrue(Noxmobi.getInstance().isSDKAvailable());

        final List<String> start = new ArrayList<>();
        // The start listener only records its outcome and is not asserted; readiness is judged by
        // hasAvailableAdSource instead.
        NoxmobiAdFetcher.build().startRewardedVideoAdFetch(PID, new OnAdCacheStartListener() {
            public void startSuccess() {
                start.add("ok");
            }

            public void startFailed(int code, String msg) {
                start.add("failed " + code + " " + msg);
            }
        });
        assertTrue(waitFor(() -> Noxmobi.getInstance().hasAvailableAdSource(PID)));

        Events watched = new Events();
        Noxmobi.getInstance().showRewardedVideoAd(PID, watched);
        shadowOf(Looper.getMainLooper()).idle();
        // dismiss(true) ends the showing ad as fully watched, so the listener gets rewarded
        // between start and close.
        FullScreenAd.showing.dismiss(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[start, rewarded, close]", watched.events.toString());

        // The show starts the next load; this time the user closes the video early, and the
        // network has no more ads, so nothing is left to show afterwards.
        assertTrue(waitFor(() -> Noxmobi.getInstance().hasAvailableAdSource(PID)));
        // Fill turns off only after the next ad is ready, so this show still has an ad while any
        // load it starts gets none.
        MobileAds.setFill(false);
        Events skipped = new Events();
        Noxmobi.getInstance().showRewardedVideoAd(PID, skipped);
        shadowOf(Looper.getMainLooper()).idle();
        // dismiss(false) closes early, so no rewarded event is recorded, and the load with fill
        // off leaves no ad source.
        FullScreenAd.showing.dismiss(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[start, close]", skipped.events.toString());
        assertFalse(Noxmobi.getInstance().hasAvailableAdSource(PID));
    }

    @Test
    public void interstitialVideoWhoseFilesFailToDownloadIsNotKept() throws Exception {
        // An InterstitialContext over a BaseContext of nulls is enough to call cacheVideoAd
        // directly.
        InterstitialContext interstitials = new InterstitialContext(new BaseContext(null, null, null), RuntimeEnvironment.getApplication());
        SDKInterstitialAdResponseEntity data = new SDKInterstitialAdResponseEntity();
        data.setVideoAd(new SDKVideoAdmEntity());
        // The media file points at loopback port 1, where the test expects no server, and the
        // failed download drives the failed result.
        data.getVideoAd().setMediaFile("http://127.0.0.1:1/v.mp4");
        InterstitialAd ad = new InterstitialAd();
        ad.setPlacementId(PID);
        final List<String> results = new ArrayList<>();
        interstitials.cacheVideoAd(ad, data, new OnInterstitialLoadListener() {
            public void onInterstitialLoadSuccess(InterstitialAd loaded) {
                results.add("loaded");
            }

            public void onInterstitialLoadFailed(int errorCode, String errorMessage) {
                results.add("failed");
            }
        });
        // The result arrives later, so the test waits until the list holds one before reading it.
        assertTrue(waitFor(() -> !results.isEmpty()));
        assertEquals("[failed]", results.toString());
        // A failed cache must leave no entry for this ad in AdPlacementManager's interstitialAds
        // map.
        assertFalse(AdPlacementManager.getInstance().interstitialAds.containsValue(ad));
    }
}
