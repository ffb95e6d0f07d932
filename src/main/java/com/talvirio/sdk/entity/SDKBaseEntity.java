/*
 * Common request body inherited by the action-log and config requests, holding the SDK version,
 * app info, device info, user features and a list of check-list entries.
 */
package com.talvirio.sdk.entity;

import java.util.ArrayList;

public class SDKBaseEntity extends KSBaseEntity {
    public String ver;
    public SDKAppEntity appInfo;
    public SDKDeviceEntity device;
    /**
     * Starts as an empty list, so getAppCheckList is non-null unless setAppCheckList is given
     * null; the getter hands out the live list, so callers that add to it change this entity.
     */
    public ArrayList<SDKCheckListEntity> appCheckList = new ArrayList<>();

    public SDKUserFeatureEntity userInfo;

    public SDKUserFeatureEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(SDKUserFeatureEntity userInfo) {
        this.userInfo = userInfo;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public SDKAppEntity getAppInfo() {
        return appInfo;
    }



    public ArrayList<SDKCheckListEntity> getAppCheckList() {
        return appCheckList;
    }

    public void setAppCheckList(ArrayList<SDKCheckListEntity> appCheckList) {
        this.appCheckList = appCheckList;
    }

    public void setAppInfo(SDKAppEntity appInfo) {
        this.appInfo = appInfo;
    }

    public SDKDeviceEntity getDevice() {
        return device;
    }

    public void setDevice(SDKDeviceEntity device) {
        this.device = device;
    }
}
