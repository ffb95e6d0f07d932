/*
 * Wraps one request body: the app, device, network and user entities, a list of user app info
 * entries, and a payload of type T. The type parameter binds getRequestData and setRequestData to
 * the same subtype of KSBaseEntity, so callers read the payload back without a cast.
 */
package com.talvirio.sdk.entity;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class KSBodyEntity<T extends KSBaseEntity> extends KSBaseEntity implements Serializable {

    /**
     * Fixed serialization id; keeping it unchanged lets previously serialized bodies still match
     * this class.
     */
    public static final long serialVersionUID = 4163752995373626681L;
    public KSAppEntity app;
    public KSDeviceEntity deviceEntity;
    public KSNetworkEntity networkEntity;
    public KSUserEntity user;
    public List<KSUserAppInfoEntity> appInfoEntityList;
    /**
     * Null until setRequestData is called; the no-argument constructor sets none of the fields.
     */
    public T requestData;

    public KSBodyEntity() {

    }

    public KSAppEntity getApp() {
        return app;
    }

    public List<KSUserAppInfoEntity> getAppInfoEntityList() {
        return appInfoEntityList;
    }

    public KSDeviceEntity getDeviceEntity() {
        return deviceEntity;
    }

    public KSNetworkEntity getNetworkEntity() {
        return networkEntity;
    }

    public T getRequestData() {
        return requestData;
    }

    public KSUserEntity getUser() {
        return user;
    }

    public void setApp(KSAppEntity app) {
        this.app = app;
    }

    public void setAppInfoEntityList(List<KSUserAppInfoEntity> appInfoEntityList) {
        this.appInfoEntityList = appInfoEntityList;
    }

    public void setDeviceEntity(KSDeviceEntity dev) {
        this.deviceEntity = dev;
    }

    public void setNetworkEntity(KSNetworkEntity network) {
        this.networkEntity = network;
    }

    public void setRequestData(T requestData) {
        this.requestData = requestData;
    }

    public void setUser(KSUserEntity user) {
        this.user = user;
    }
}
