/*
 * Listens for the process lifecycle ON_START event and, unless the helper's settings turn
 * lifecycle hooks off, shows the app-open ad when the counting availability check passes.
 */
package com.talvirio.sdk.ads.openads;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class NoxMobiLifeCycleObserver implements LifecycleObserver {

    public final AppOpenAdsManagerHelper helper;

    public NoxMobiLifeCycleObserver(AppOpenAdsManagerHelper helper) {
        this.helper = helper;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (helper.getAppOpenAdsSettings() != null && !helper.getAppOpenAdsSettings().isLifeCycleOn()) {
            return;
        }
        boolean ready = helper.isAppOpenAdsAvailableInner();
        if (ready) {
            helper.showAppOpenAds();
        }
    }
}
