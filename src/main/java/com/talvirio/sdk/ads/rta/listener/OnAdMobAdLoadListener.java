/*
 * A single callback that receives the loaded ad as an untyped Object for the receiver to inspect.
 */
package com.talvirio.sdk.ads.rta.listener;

/**
 * Told of each AdMob ad loaded for a placement, so RTA can look at what it advertises.
 */
public interface OnAdMobAdLoadListener {
    void onAdLoaded(Object admobAd);
}
