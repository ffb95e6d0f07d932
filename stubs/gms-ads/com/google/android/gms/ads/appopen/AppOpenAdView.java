// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves in the version the SDK calls.
package com.google.android.gms.ads.appopen;

import android.content.Context;
import android.widget.FrameLayout;

public class AppOpenAdView extends FrameLayout {
    public AppOpenAdPresentationCallback presentationCallback;

    public AppOpenAdView(Context context) {
        super(context);
    }

    public AppOpenAd appOpenAd;

    public void setAppOpenAd(AppOpenAd appOpenAd) {
        this.appOpenAd = appOpenAd;
    }

    public void setAppOpenAdPresentationCallback(AppOpenAdPresentationCallback callback) {
        this.presentationCallback = callback;
    }
}
