/*
 * Loads and caches at most one AppOpenAd for a single ad unit. fetchAd() starts a portrait load
 * unless an ad is already cached, and its callback stores the ad and its load time or clears it on
 * failure. Each start, success and failure is reported to FirebaseLog. Callers check
 * isAdAvailable() and then take the ad with popAppOpenAd(), which empties the cache so the next
 * fetchAd() loads a fresh one. reset() drops both the ad and its timestamp.
 */
package com.talvirio.sdk.ads.adapters.admob;

import android.content.Context;

import androidx.annotation.Nullable;

import com.talvirio.sdk.other.FirebaseLog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AdPrefetcher {
    public static final String TAG = "AdPrefetcher";
    public String adUnitId;
    /**
     * Written from the load callback and read and cleared by callers, so it holds at most one
     * loaded ad at a time.
     */
    public AppOpenAd appOpenAd = null;
    /**
     * Epoch milliseconds of the last successful load; 0 means none since construction or reset().
     */
    public long loadTime = 0;

    public AdPrefetcher(String anAdUnitId){
        adUnitId = anAdUnitId;
    }

    /** Check if ad was loaded less than n hours ago. */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // For example, an ad loaded 3 hours ago gives 10,800,000 ms, which is below 4 × 3,600,000
        // = 14,400,000, so the result is true. With loadTime 0 the difference is the whole epoch
        // time, so the result is false.
        long dateDifference = (new Date()).getTime() - loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Request an ad
     */
    public void fetchAd(Context context) {
        // A cached ad blocks new requests, even an expired one, until it is popped or reset() is
        // called.
        if(appOpenAd != null ){
            AppOpenAdsHelper.getInstance().log("has ad,no need to fetch");
            return ;
        }
        AppOpenAd.AppOpenAdLoadCallback loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        super.onAppOpenAdLoaded(ad);
                        AppOpenAdsHelper.getInstance().log("ad fetch success");
                        FirebaseLog.getInstance().
                                trackAppOpenAdsRequest(1,adUnitId);
                        // The ad and its timestamp are stored together so the isAdAvailable() age
                        // check measures from this load.
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                    }



                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAppOpenAdFailedToLoad(loadAdError);
                        AppOpenAdsHelper.getInstance().log("ad fetch fail code:" + loadAdError.getCode()
                        + ",msg:" + loadAdError.getMessage());
                        String errorMessage =
                                "Ad failed to load. Error Code "
                                        + loadAdError.getCode()
                                        + ",Msg "
                                        + loadAdError.getMessage();
                        // Clearing here lets the next fetchAd() try again.
                        appOpenAd = null;
                        FirebaseLog.getInstance().
                                trackAppOpenAdsRequest(0,adUnitId,
                                        loadAdError.getCode() + loadAdError.getMessage());
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(int errorCode) {
                        super.onAppOpenAdFailedToLoad(errorCode);
                        AppOpenAdsHelper.getInstance().log("ad fetch deprecated fail code:" + errorCode);
                    }
                };
        AppOpenAdsHelper.getInstance().log("start fetch ad");
        // Reported with -1 when the request starts; the callbacks report 1 on success and 0 on
        // failure.
        FirebaseLog.getInstance().
                trackAppOpenAdsRequest(-1,adUnitId);
        AdRequest request = new AdRequest.Builder().build();
        // The request is always made for portrait orientation.
        AppOpenAd.load(
                context, adUnitId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public String getRequestAdUnitId(){
        return adUnitId;
    }

    /** Check if ad exists and can be shown. */
    public boolean isAdAvailable() {
        // An ad counts as available only if it exists and was loaded less than 4 hours ago.
        boolean hasFourHours = wasLoadTimeLessThanNHoursAgo(4);
        return appOpenAd != null && hasFourHours;
    }

    @Nullable
    public AppOpenAd popAppOpenAd(){
        AppOpenAd ad = appOpenAd;
        appOpenAd = null;
        return ad;
    }


    /**
     * Zeroing loadTime as well keeps isAdAvailable() false until a new load completes.
     */
    public void reset(){
        loadTime = 0;
        appOpenAd = null;
    }
}
