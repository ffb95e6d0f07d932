/*
 * Third-party mediation settings: the ad units to request and an optional mopub setting block.
 */
package com.talvirio.sdk.crazycache.entity;

import com.talvirio.sdk.entity.AdUnitEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class SSPThirdMediationAdConfigEntity implements Serializable {

    public static final long serialVersionUID = 1681834720260922527L;
    /**
     * Starts as an empty list and the getter returns that live list, while mopubSetting stays null
     * until set.
     */
    public ArrayList<AdUnitEntity> adRequestSettings = new ArrayList<>();
    public SSPMediationMopubSettingEntity mopubSetting;

    public ArrayList<AdUnitEntity> getAdRequestSettings() {
        return adRequestSettings;
    }

    public SSPMediationMopubSettingEntity getMopubSetting() {
        return mopubSetting;
    }

    public void setAdRequestSettings(ArrayList<AdUnitEntity> adRequestSettings) {
        this.adRequestSettings = adRequestSettings;
    }

    public void setMopubSetting(SSPMediationMopubSettingEntity mopubSetting) {
        this.mopubSetting = mopubSetting;
    }
}
