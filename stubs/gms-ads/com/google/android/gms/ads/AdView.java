// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves in the version the SDK calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Banner view. No ad server is reachable: a load answers no fill unless a test turns fill on
 * (MobileAds.setFill); a filled banner reports its impression once it is on screen and a click
 * when tapped.
 */
public class AdView extends FrameLayout {
    public AdListener adListener;
    public String adUnitId;
    public AdSize adSize;
    public boolean loaded;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // Posted to the main looper, not the view: a banner loads before it is attached anywhere.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) {
                    return;
                }
                // The unit id, size and request play no part in the answer here, unlike a real
                // banner load.
                loaded = MobileAds.fill;
                if (loaded) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill."));
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && adListener != null) {
            adListener.onAdImpression();
        }
    }

    @Override
    public boolean performClick() {
        if (loaded && adListener != null) {
            adListener.onAdClicked();
        }
        return super.performClick();
    }

    /**
     * Only the listener is dropped, so later callbacks are silenced; a real destroy also releases
     * the ad.
     */
    public void destroy() {
        adListener = null;
    }
}
