// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves in the version the SDK calls.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class AppOpenAd extends FullScreenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback callback) {
        // The context, ad unit id, request and orientation are ignored here, while the real load
        // fetches an ad for that unit.
        MobileAds.answer(callback, new AppOpenAd());
    }

    public void show(Activity activity, FullScreenContentCallback callback) {
        setFullScreenContentCallback(callback);
        show(activity);
    }

    /**
     * Also answers through the older callback names.
     */
    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
        @Override
        public void onAdLoaded(AppOpenAd ad) {
            onAppOpenAdLoaded(ad);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            onAppOpenAdFailedToLoad(loadAdError);
        }

        public void onAppOpenAdLoaded(AppOpenAd ad) {
        }

        public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
            onAppOpenAdFailedToLoad(loadAdError.getCode());
        }

        public void onAppOpenAdFailedToLoad(int errorCode) {
        }
    }
}
