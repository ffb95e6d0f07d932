package com.talvirio.sdk.export.entity;

import com.talvirio.sdk.ads.entity.NoxAd;

/**
 * What an app passes to show a video ad: the placement it wants an ad for.
 */
public class AiadVideo extends NoxAd {
}
