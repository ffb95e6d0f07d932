// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves in the version the SDK calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * No ad server is reachable here: every load answers "no fill" unless a test itself turns fill on
 * with setFill; then loads answer with an ad on the main thread.
 */
public class MobileAds {
    public static boolean fill;
    public static boolean muted;

    /**
     * Does nothing here, while the real call starts the SDK and its adapters.
     */
    public static void initialize(Context context) {
    }

    public static void setAppMuted(boolean muted) {
        MobileAds.muted = muted;
    }

    public static void setFill(boolean fill) {
        MobileAds.fill = fill;
    }

    /**
     * Answers a load on the main thread: the ad when fill is on, else a no-fill error.
     */
    public static <T> void answer(final AdLoadCallback<T> callback, final T ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    callback.onAdLoaded(ad);
                } else {
                    callback.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill."));
                }
            }
        });
    }
}
