/*
 * On each ON_START it checks the settings switch and logs the package name. It then asks the
 * helper to show an app-open ad, but only when one is available.
 */
package com.talvirio.sdk.ads.openads;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.talvirio.sdk.logging.Logger2;

/**
 * Like NoxMobiLifeCycleObserver, for the lifecycle shared by all of the app's processes: each
 * return to the foreground is a chance to show the app-open ad.
 */
public class NoxMobiMultiLifeCycleObserver implements LifecycleObserver {

    /**
     * Both are fixed at construction; the application is used only for its package name in the
     * log.
     */
    public final AppOpenAdsManagerHelper helper;
    public final Application application;

    public NoxMobiMultiLifeCycleObserver(AppOpenAdsManagerHelper helper, Application application) {
        this.helper = helper;
        this.application = application;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Missing settings do not block the show; only settings that exist with the lifecycle
        // switch off make it return early.
        if (helper.getAppOpenAdsSettings() != null && !helper.getAppOpenAdsSettings().isLifeCycleOn()) {
            return;
        }
        Logger2.logSdk("AppOpenHelper", "multi process foreground:" + application.getPackageName());
        // The show is requested only when isAppOpenAdsAvailableInner returns true; otherwise this
        // start does nothing more.
        if (helper.isAppOpenAdsAvailableInner()) {
            helper.showAppOpenAds();
        }
    }
}
