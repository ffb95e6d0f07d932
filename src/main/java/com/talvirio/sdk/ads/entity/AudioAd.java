/*
 * Marks a NoxAd as an audio ad; it adds no fields.
 */
package com.talvirio.sdk.ads.entity;

public class AudioAd extends NoxAd {
}
