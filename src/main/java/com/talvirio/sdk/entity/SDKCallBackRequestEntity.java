/*
 * Callback request payload carrying a transaction id, app key, user id, token and placement id. It
 * extends KSBaseEntity directly, so it lacks the app, device and user data of SDKBaseEntity unless
 * the nested SDKActionLogRequestEntity supplies them. That nested object has its own appkey, token
 * and placement fields, and nothing here keeps them in step with the ones on this entity.
 */
package com.talvirio.sdk.entity;

public class SDKCallBackRequestEntity extends KSBaseEntity {

    public static final long serialVersionUID = -5387865604080897062L;
    public String transId;
    public String appkey;
    public String userId;
    public String token;
    public String placementId;
    public SDKActionLogRequestEntity sdkActionLogRequestEntity;


    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public SDKActionLogRequestEntity getSdkActionLogRequestEntity() {
        return sdkActionLogRequestEntity;
    }

    public void setSdkActionLogRequestEntity(SDKActionLogRequestEntity sdkActionLogRequestEntity) {
        this.sdkActionLogRequestEntity = sdkActionLogRequestEntity;
    }

}
