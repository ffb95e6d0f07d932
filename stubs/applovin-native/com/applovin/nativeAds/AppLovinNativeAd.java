// Stand-in for AppLovin's old native ad type (com.applovin.nativeAds.AppLovinNativeAd), gone from the served AppLovin SDK 11.3.1.
package com.applovin.nativeAds;

import android.content.Context;

import com.applovin.sdk.AppLovinPostbackListener;

public interface AppLovinNativeAd {
    String getTitle();

    String getDescriptionText();

    String getIconUrl();

    String getImageUrl();

    void launchClickTarget(Context context);

    void trackImpression(AppLovinPostbackListener listener);
}
