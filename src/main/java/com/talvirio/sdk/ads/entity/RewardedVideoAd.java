/*
 * A VideoAd for rewarded play; it adds nothing to VideoAd.
 */
package com.talvirio.sdk.ads.entity;

public class RewardedVideoAd extends VideoAd {
}
