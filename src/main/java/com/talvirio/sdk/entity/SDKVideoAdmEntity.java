package com.talvirio.sdk.entity;

/**
 * The video part of an interstitial answer; the same fields as a rewarded video.
 */
public class SDKVideoAdmEntity extends SDKVideoAdEntity {
}
