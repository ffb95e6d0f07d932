/*
 * Fetches a 320x50 banner for the placement through the SDK and waits until the placement has an
 * ad. It then shows the banner in a NoxBannerView that is the activity's content. The listener
 * records events in order. Draining the looper must deliver exactly one impression, and a click on
 * the AdView inside the banner view must add exactly one click. A local HTTP server, shared by the
 * class and reached through a system property, answers the SDK's requests.
 */
package com.talvirio.sdk.ads.banner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.sun.net.httpserver.HttpServer;
import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.NoxmobiAdFetcher;
import com.talvirio.sdk.ads.configration.NoxmobiOptions;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;
import com.talvirio.sdk.export.listener.OnBannerShowListener;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import stubserver.AdSdkRoutes;

/**
 * A banner as an app shows one: fetch the placement's banner (AdMob stand-in with fill on), then
 * show it in a NoxBannerView on screen; the listener hears the impression and a tap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NoxBannerViewTest {
    static final String PID = "YOUR_BANNER_PLACEMENT_ID";
    static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 picks a free port; the URL set below uses the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AdSdkRoutes.register(server);
        server.start();
        System.setProperty("noxmemory.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopServer() {
        // Stops at once and clears the property so later classes do not reach a stopped server.
        server.stop(0);
        System.clearProperty("noxmemory.server");
    }

    /**
     * Polls up to 100 times at 50 ms, about 5 s, draining the main looper before each check; it
     * returns false on timeout.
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
     * Depth-first search of the view tree that returns the first AdView found, or null if the tree
     * has none. This lets the test reach the network's view wherever NoxBannerView has placed it.
     */
    static AdView findAdView(View view) {
        if (view instanceof AdView) {
            return (AdView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdView found = findAdView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void fetchedBannerShownInTheViewReportsImpressionAndClick() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MobileAds.setFill(true);
        Noxmobi.getInstance().setNoxmobiOptions(new NoxmobiOptions.Builder().setTestMode(true).setMuted(false).setStrictMode(false).build());
        Noxmobi.getInstance().init(activity, "YOUR_APP_ID", "YOUR_APP_KEY");
        // The size is set on the fetcher before the fetch starts. The listener is left empty
        // because readiness is polled below.
        NoxmobiAdFetcher.build().bannerSize(320, 50).startBannerFetch(PID, new OnAdCacheStartListener() {
            public void startSuccess() {
            }

            public void startFailed(int code, String msg) {
            }
        });
        assertTrue(waitFor(() -> Noxmobi.getInstance().hasAvailableAdSource(PID)));

        final List<String> events = new ArrayList<>();
        NoxBannerView bannerView = new NoxBannerView(activity);
        // The banner view is attached as content before show, so the ad is placed in a view that
        // is on screen.
        activity.setContentView(bannerView);
        bannerView.show(PID, new OnBannerShowListener() {
            public void onBannerError(int code, String message) {
                events.add("error " + message);
            }

            public void onBannerImpression() {
                events.add("impression");
            }

            public void onBannerClick() {
                events.add("click");
            }
        });
        // The impression is delivered through the main looper, so it is drained before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[impression]", events.toString());

        // The click goes to the inner AdView, not the wrapper, since that is the view a tap would
        // reach.
        findAdView(bannerView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[impression, click]", events.toString());
    }
}
