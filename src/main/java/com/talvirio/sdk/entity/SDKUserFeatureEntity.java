/*
 * Carries the device id sent with an ad request; it has a setter only.
 */
package com.talvirio.sdk.entity;

/**
 * The user an ad request is made for: the SDK's device id.
 */
public class SDKUserFeatureEntity extends KSBaseEntity {
    public String pid;

    public void setPid(String pid) {
        this.pid = pid;
    }
}
