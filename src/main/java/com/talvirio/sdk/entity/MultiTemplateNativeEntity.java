/*
 * Pairs a loaded NativeAd with its placement id, its ad source string and a getOrFinish flag. It
 * extends nothing and is not Serializable, unlike most entities in this package.
 */
package com.talvirio.sdk.entity;

import com.talvirio.sdk.ads.entity.NativeAd;

public class MultiTemplateNativeEntity {
    public String placementId;
    public String adSource;
    public NativeAd nativeAd;
    /**
     * Defaults to false until setGetOrFinish(true) is called.
     */
    public boolean getOrFinish;

    public String getAdSource() {
        return adSource;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public String getPlacementId() {
        return placementId;
    }

    public boolean isGetOrFinish() {
        return getOrFinish;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setGetOrFinish(boolean getOrFinish) {
        this.getOrFinish = getOrFinish;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }
}
