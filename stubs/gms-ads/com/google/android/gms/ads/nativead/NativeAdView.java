// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves in the version the SDK calls.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.ads.NativeAssetsView;

public class NativeAdView extends NativeAssetsView {
    public NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public void setNativeAd(NativeAd nativeAd) {
        // Only stores the ad here; the real view also registers it to track impressions and
        // clicks.
        this.nativeAd = nativeAd;
    }
}
