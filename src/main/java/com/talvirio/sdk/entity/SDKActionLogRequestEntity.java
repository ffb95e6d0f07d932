/*
 * Request payload for an SDK action log. On top of the app, device, user and check-list data
 * inherited from SDKBaseEntity, it carries the app key, token, placement and platform, plus the
 * bid request and impression ids, each through a plain getter and setter. An instance can also be
 * nested inside SDKCallBackRequestEntity.
 */
package com.talvirio.sdk.entity;

public class SDKActionLogRequestEntity extends SDKBaseEntity {
    public static final long serialVersionUID = -4531697619890362128L;
    public String appkey;
    public String bidRequestId;
    public String impid;
    public String token;
    public String placementId;
    public String platform;



    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getBidRequestId() {
        return bidRequestId;
    }

    public void setBidRequestId(String bidRequestId) {
        this.bidRequestId = bidRequestId;
    }

    public String getImpid() {
        return impid;
    }

    public void setImpid(String impid) {
        this.impid = impid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
