/*
 * Serializable holder for the inputs of a config request: placement id, ad type, ad size, native
 * type and an OnAdCacheStartListener. The fields are public, so the getters and setters simply
 * read and write them.
 */
package com.talvirio.sdk.crazycache.entity;

import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;

import java.io.Serializable;

public class ConfigRequestTempEntity implements Serializable {

    public String placementId;

    /**
     * adType and nativeType are boxed Integers with no default, so they stay null until set, and
     * unboxing them without a check would throw.
     */
    public Integer adType;

    public AdSize adSize;

    public Integer nativeType;

    public OnAdCacheStartListener startListener;

    public AdSize getAdSize() {
        return adSize;
    }

    public Integer getAdType() {
        return adType;
    }

    public Integer getNativeType() {
        return nativeType;
    }

    public String getPlacementId() {
        return placementId;
    }

    public OnAdCacheStartListener getStartListener() {
        return startListener;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdType(Integer adType) {
        this.adType = adType;
    }

    public void setNativeType(Integer nativeType) {
        this.nativeType = nativeType;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setStartListener(OnAdCacheStartListener startListener) {
        this.startListener = startListener;
    }
}
