/*
 * Holds the app part of KSBodyEntity (packageName, appName, appkey, token, mac, gaid, platform and
 * a placement id list) as public fields, with getters and setters that read and write them
 * directly.
 */
package com.talvirio.sdk.entity;

import java.util.List;

@SuppressWarnings("serial")
public class KSAppEntity extends KSBaseEntity {
    public String packageName;
    public String appName;
    public String appkey;
    public String token;
    public String mac;
    public String gaid;
    /**
     * setPlacementIdList stores the caller's list reference and the getter returns it, so later
     * edits to that list are seen here.
     */
    public List<String> placementIdList;
    public String platform;

    public KSAppEntity() {
        super();
    }

    public String getAppName() {
        return appName;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getGaid() {
        return gaid;
    }

    public String getMac() {
        return mac;
    }

    public String getPackageName() {
        return packageName;
    }

    public List<String> getPlacementIdList() {
        return placementIdList;
    }

    public String getPlatform() {
        return platform;
    }

    public String getToken() {
        return token;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPlacementIdList(List<String> placementIdList) {
        this.placementIdList = placementIdList;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The only platform value this class defines; setPlatform does not check the value it stores
     * against it.
     */
    public static final String PLATFORM_ANDROID = "android";
    /**
     * Declared here as a public constant, separate from the serialVersionUID in KSBodyEntity.
     */
    public static final long serialVersionUID = 1L;
}
