/*
 * Marks a NoxAd as an interstitial; it adds no fields.
 */
package com.talvirio.sdk.ads.entity;

public class InterstitialAd extends NoxAd {
}
