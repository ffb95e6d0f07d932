/*
 * Result of loading an app-open ad: the AppOpenAd, or an error code and message.
 */
package com.talvirio.sdk.ads.openads.listener;

import com.talvirio.sdk.ads.entity.AppOpenAd;

public interface OnAppOpenAdsLoadListener {
    void onAppOpenAdsLoadSuccess(AppOpenAd appOpenAd);

    void onAppOpenAdsLoadFailed(int errorCode, String errorMessage);
}
