/*
 * Serializable bundle of what an ad request needs for one placement: the placement config, ad
 * size, native type, a pool flag and the ad units attached to the high and low priority pools. The
 * fields are public and mutable, and the getters and setters read and write them directly.
 */
package com.talvirio.sdk.crazycache.entity;

import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;

import java.io.Serializable;
import java.util.List;

public class AdRequestTempEntity implements Serializable {

    /**
     * requestPoolFlag takes one of these two values, and a new instance starts with the high
     * priority value 0.
     */
    public static final int REQUEST_POOL_FLAG_HIGH_PRIORITY = 0;
    public static final int REQUEST_POOL_FLAG_LOW_PRIORITY = 1;


    public String placementId;


    /**
     * A plain int, so it reads as 0 when never set.
     */
    public int nativeType;

    public int requestPoolFlag = REQUEST_POOL_FLAG_HIGH_PRIORITY;//0 = high, 1 = low


    public PlacementEntity placement;
    public AdSize adSize;


    //在这两个上挂网络
    public List<AdUnitEntity> highPoolAdNetworks;

    /**
     * Like highPoolAdNetworks above, this list is null until a setter assigns it, since nothing in
     * this class creates either list.
     */
    public List<AdUnitEntity> lowPoolAdNetworks;

    public AdSize getAdSize() {
        return adSize;
    }

    public List<AdUnitEntity> getHighPoolAdNetworks() {
        return highPoolAdNetworks;
    }

    public List<AdUnitEntity> getLowPoolAdNetworks() {
        return lowPoolAdNetworks;
    }

    public int getNativeType() {
        return nativeType;
    }

    public PlacementEntity getPlacement() {
        return placement;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getRequestPoolFlag() {
        return requestPoolFlag;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setHighPoolAdNetworks(List<AdUnitEntity> highPoolAdNetworks) {
        this.highPoolAdNetworks = highPoolAdNetworks;
    }

    public void setLowPoolAdNetworks(List<AdUnitEntity> lowPoolAdNetworks) {
        this.lowPoolAdNetworks = lowPoolAdNetworks;
    }

    public void setNativeType(int nativeType) {
        this.nativeType = nativeType;
    }

    public void setPlacement(PlacementEntity placement) {
        this.placement = placement;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setRequestPoolFlag(int requestPoolFlag) {
        this.requestPoolFlag = requestPoolFlag;
    }
}
