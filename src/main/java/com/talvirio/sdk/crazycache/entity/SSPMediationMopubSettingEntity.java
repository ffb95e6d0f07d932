/*
 * Holds three String settings named mopub, criteo and prebid, and each one is null until set.
 */
package com.talvirio.sdk.crazycache.entity;

import java.io.Serializable;

/**
 * SSPThirdMediationAdConfigEntity holds one of these as its mopubSetting.
 */
public class SSPMediationMopubSettingEntity implements Serializable {
    public String mopub;
    public String criteo;
    public String prebid;

    public String getCriteo() {
        return criteo;
    }

    public String getMopub() {
        return mopub;
    }

    public String getPrebid() {
        return prebid;
    }

    public void setCriteo(String criteo) {
        this.criteo = criteo;
    }

    public void setMopub(String mopub) {
        this.mopub = mopub;
    }

    public void setPrebid(String prebid) {
        this.prebid = prebid;
    }
}
