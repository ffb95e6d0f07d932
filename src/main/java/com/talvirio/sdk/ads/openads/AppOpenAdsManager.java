/*
 * Front-end singleton for app-open ads. Its one-time setup starts the ad SDK with the app id and
 * serial key, then hands the placement, settings and callback to AppOpenAdsManagerHelper, which
 * handles lifecycle hooks, fetching and showing. The other methods forward enable flags,
 * callbacks, show requests and availability checks to that helper. It also holds a flag saying
 * another full-screen ad is on screen, which the helper reads in canShowNow and may clear. Call
 * init or initSingleProcess before showing, because that is where the helper's placement id is
 * set.
 */
package com.talvirio.sdk.ads.openads;

import android.app.Application;
import android.text.TextUtils;

import com.talvirio.sdk.AdSdkImpl;
import com.talvirio.sdk.AppOpenAds;
import com.talvirio.sdk.export.listener.AppOpenAdCallback;
import com.talvirio.sdk.export.listener.AppOpenAdShowEnable;
import com.talvirio.sdk.logging.Logger2;
import com.talvirio.sdk.util.ErrorLogger;
import com.google.firebase.FirebaseApp;
import com.noxmobi.utils.process.ProcessUtils;

public class AppOpenAdsManager {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    public static AppOpenAdsManager instance;

    /**
     * Shared by init and initSingleProcess, so whichever runs first wins and the other becomes a
     * logged no-op.
     */
    public boolean initialized = false;

    public boolean fullScreenAdShowing = false;

    public static AppOpenAdsManager getInstance() {
        if (instance == null) {
            instance = new AppOpenAdsManager();
        }
        return instance;
    }

    public void init(Application application, String placementId, String appId, String serialKey,
                     AppOpenAds.AppOpenAdsSettings appOpenAdsSettings,AppOpenAdCallback callback) {
        if (initialized) {
            Logger2.logSdk("noxmobi","init has called");
            return;
        }
        // Set before the key check, so a call with an empty appId or serialKey still uses up the
        // single init, and a later call with valid keys returns early.
        initialized = true;
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(serialKey)) {
            ErrorLogger.report(
                    "placementId/token/appKey can not be null");
            return;
        }
        // In the main process the SDK always starts. In other processes it starts only when
        // settings enable multi-process support, and FirebaseApp is initialized first there.
        if (ProcessUtils.isMainProcess(application)){
            Logger2.logSdk("noxmobi","init main process");
            AdSdkImpl.getInstance(application).init2(appId,serialKey);
        }else{
            if (appOpenAdsSettings!=null&&appOpenAdsSettings.isSupportMultiProcess()){
                Logger2.logSdk("noxmobi","init multi process");
                FirebaseApp.initializeApp(application);
                AdSdkImpl.getInstance(application).init2(appId,serialKey);
            }
        }
        // Reached in every process once both keys are non-empty, even when the SDK was not started
        // here; the helper decides for itself whether to fetch.
        AppOpenAdsManagerHelper.getInstance().initAppOpenAds(application,placementId,appOpenAdsSettings,callback);
    }

    public void initSingleProcess(Application application, String placementId, String appId, String serialKey,
                     AppOpenAds.AppOpenAdsSettings appOpenAdsSettings,AppOpenAdCallback callback) {
        if (initialized) {
            Logger2.logSdk("noxmobi","initSingleProcess has called");
            return;
        }
        initialized = true;
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(serialKey)) {
            ErrorLogger.report(
                    "placementId/token/appKey can not be null");
            return;
        }
        // Unlike init there is no process check: Firebase and the SDK start in whichever process
        // calls this, and the helper's single-process path always fetches.
        FirebaseApp.initializeApp(application);
        AdSdkImpl.getInstance(application).init2(appId,serialKey);
        AppOpenAdsManagerHelper.getInstance().initAppOpenAdsSingleProcess(application,placementId,appOpenAdsSettings,callback);
    }

    /**
     * set show enable,
     *
     * @param enable
     */
    public void setAppOpenAdsEnable(boolean enable) {
        AppOpenAdsManagerHelper.getInstance().setAppOpenAdsEnable(enable);
    }

    /**
     * set show enable,
     *
     * @param enable
     */
    public void setAppOpenAdsEnable(AppOpenAdShowEnable enable) {
        AppOpenAdsManagerHelper.getInstance().setAppOpenAdsEnable(enable);
    }

    /**
     * set open ad callback
     */
    public void setAppOpenAdCallback(AppOpenAdCallback callback) {
        AppOpenAdsManagerHelper.getInstance().setAppOpenAdCallback(callback);
    }

    public void closeAppOpenAds(String placementId) {

    }

    /**
     * set a forwarding callback, removed again on close, then show the open ad
     */
    public void showAppOpenAds(AppOpenAdCallback callback) {
        // Replaces any callback set earlier through setAppOpenAdCallback. The wrapper forwards
        // each event to the given callback, which may be null.
        AppOpenAdsManagerHelper.getInstance().setAppOpenAdCallback(new AppOpenAdCallback() {
            @Override
            public void onAdWillShow() {
                if (callback!=null){
                    callback.onAdWillShow();
                }
            }

            @Override
            public void onAdImpression() {
                if (callback!=null){
                    callback.onAdImpression();
                }
            }

            @Override
            public void onAdShowError(int errCode, String errMsg) {
                if (callback!=null){
                    callback.onAdShowError(errCode,errMsg);
                }
            }

            @Override
            public void onAdClosed() {
               // The field is cleared before forwarding, so the wrapper lasts for one show; later
               // events reach only the placement callback registered at init.
               AppOpenAdsManagerHelper.getInstance().removeAppOpenAdCallback();
               if (callback!=null){
                   callback.onAdClosed();
               }
            }

            @Override
            public void onAdClick() {
                if (callback!=null){
                    callback.onAdClick();
                }
            }
        });
        // Fires will-show and starts the bridge activity rather than showing the ad directly.
        AppOpenAdsManagerHelper.getInstance().showAppOpenAds();
    }

    /**
     * A read-only check: unlike the helper's inner variant, it does not count a show chance.
     */
    public boolean isAppOpenAdsAvailable() {
        return AppOpenAdsManagerHelper.getInstance().isAppOpenAdsAvailable();
    }

    /**
     * canShowNow clears this flag itself when the top activity name contains the settings' package
     * scope.
     */
    public void setFullScreenAdShowing(boolean fullScreenAdShowing) {
        this.fullScreenAdShowing = fullScreenAdShowing;
    }

    public boolean isFullScreenAdShowing() {
        return fullScreenAdShowing;
    }
}
