/*
 * Config request payload that adds geo, token, placement id, app key and the integer m to the
 * shared fields of SDKBaseEntity. The app key field is spelled appKey, unlike the appkey of the
 * action-log and callback requests, so where fields are matched by name the two are not
 * interchangeable.
 */
package com.talvirio.sdk.entity;

public class SDKConfigRequestEntity  extends SDKBaseEntity {
    public Integer m;
    public String geo;
    public String token;
    public String placementId;
    public String appKey;

    public Integer getM() {
        return m;
    }

    public void setM(Integer m) {
        this.m = m;
    }

    public String getGeo() {
        return geo;
    }

    public void setGeo(String geo) {
        this.geo = geo;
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

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
