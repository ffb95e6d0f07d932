/*
 * Marks a NoxAd as an app-open ad; it adds no fields.
 */
package com.talvirio.sdk.ads.entity;

public class AppOpenAd extends NoxAd {
}
