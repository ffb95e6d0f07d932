// Stand-in for the Vungle SDK 6.x (com.vungle.warren), which no registry serves: it initializes, but no ad is ever served here.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

/**
 * Initializes, but every load answers no ad and no placement is ever ready to play.
 */
public class Vungle {
    public static boolean initialized;

    /**
     * Succeeds whatever the app id and never calls onAutoCacheAdAvailable, where the library can
     * call onError when initialization fails.
     */
    public static void init(String appId, Context context, final InitCallback callback) {
        initialized = true;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean canPlayAd(String placementId) {
        return false;
    }

    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(placementId, new VungleException(VungleException.NO_SERVE));
                }
            }
        });
    }

    /**
     * Always answers AD_UNABLE_TO_PLAY, so no PlayAdCallback method other than onError ever runs
     * here.
     */
    public static void playAd(final String placementId, AdConfig config, final PlayAdCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(placementId, new VungleException(VungleException.AD_UNABLE_TO_PLAY));
                }
            }
        });
    }

    public static VungleNativeAd getNativeAd(String placementId, Object unused, AdConfig config, PlayAdCallback callback) {
        return null;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
