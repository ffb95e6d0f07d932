/*
 * Lifecycle observer that forwards each ON_START event to mayShowAd on the AppOpenAdsHelper it was
 * given.
 */
package com.talvirio.sdk.ads.adapters.admob;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class MyLifeCycleObserver implements LifecycleObserver {

  public final AppOpenAdsHelper appOpenAdsHelper;

  public MyLifeCycleObserver(AppOpenAdsHelper appOpenAdsHelper) {
    this.appOpenAdsHelper = appOpenAdsHelper;
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onStart() {
    appOpenAdsHelper.mayShowAd();
  }
}
