// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves in the version the SDK calls.
package com.google.android.gms.ads;

import android.app.Activity;

/**
 * Shared part of the full-screen ads: show() opens the ad, and the ad stays on screen until
 * dismiss() (the user closing it) is called. No paid event is ever sent.
 */
public abstract class FullScreenAd {
    public static FullScreenAd showing;
    public FullScreenContentCallback fullScreenContentCallback;
    public OnPaidEventListener onPaidEventListener;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    public void show(Activity activity) {
        if (showing != null || activity == null) {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad can not be shown."));
            }
            return;
        }
        showing = this;
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdShowedFullScreenContent();
            fullScreenContentCallback.onAdImpression();
        }
    }

    /**
     * The user closes the ad; watched tells whether it played to its end.
     */
    public void dismiss(boolean watched) {
        // watched is ignored here: a dismissal only clears showing and sends the dismiss callback,
        // and no reward callback ever runs.
        if (showing != this) {
            return;
        }
        showing = null;
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        }
    }
}
