/*
 * Declares no callbacks, so an implementation receives nothing from init.
 */
package com.talvirio.sdk.ads.openads.listener;

public interface OnAppOpenAdsInitListener {
}
