/*
 * Per-placement mediation configuration: identity fields such as placement id, name, app key,
 * token and session id, reward settings, the list of ad network units, and two nested configs, one
 * for noxmobi mediation and one for third-party mediation. isNoxmobi is kept beside them as a
 * boxed value, and this class does not itself choose between the nested configs. It extends
 * KSBaseEntity and declares its own serialVersionUID.
 */
package com.talvirio.sdk.crazycache.entity;

import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.KSBaseEntity;

import java.util.ArrayList;
import java.util.List;

public class SSPMediationAdConfigEntity extends KSBaseEntity {

    /**
     * A fixed value lets instances serialized earlier still deserialize after compatible field
     * changes.
     */
    public static final long serialVersionUID = 5575350122197230925L;


    /**
     * Every Integer field here starts null, so callers must check for null before unboxing.
     */
    public Integer adType;
    public String appkey;
    public String configSessionId;
    /**
     * frequency is held as a String, not a number.
     */
    public String frequency;
    public String placementId;
    public String placementName;
    public Integer rewardAmount;
    public String rewardItem;
    public String token;

    public Integer isNoxmobi;

    /**
     * Starts as an empty list, but setAdNetWorkUnits can replace it with null; the getter returns
     * the live list, so changes made through it alter this object.
     */
    public List<AdUnitEntity> adNetWorkUnits = new ArrayList<>();

    /**
     * Both nested configs are null until set, and either or both may be absent.
     */
    public SSPNoxmobiMediationAdConfigEntity noxmobiMediationConfig;
    public SSPThirdMediationAdConfigEntity thirdMediationConfig;

    public List<AdUnitEntity> getAdNetWorkUnits() {
        return adNetWorkUnits;
    }

    public Integer getAdType() {
        return adType;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getConfigSessionId() {
        return configSessionId;
    }

    public String getFrequency() {
        return frequency;
    }

    public Integer getIsNoxmobi() {
        return isNoxmobi;
    }

    public SSPNoxmobiMediationAdConfigEntity getNoxmobiMediationConfig() {
        return noxmobiMediationConfig;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getPlacementName() {
        return placementName;
    }

    public Integer getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardItem() {
        return rewardItem;
    }

    public SSPThirdMediationAdConfigEntity getThirdMediationConfig() {
        return thirdMediationConfig;
    }

    public String getToken() {
        return token;
    }

    public void setAdNetWorkUnits(List<AdUnitEntity> adNetWorkUnits) {
        this.adNetWorkUnits = adNetWorkUnits;
    }

    public void setAdType(Integer adType) {
        this.adType = adType;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setConfigSessionId(String configSessionId) {
        this.configSessionId = configSessionId;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setIsNoxmobi(Integer isNoxmobi) {
        this.isNoxmobi = isNoxmobi;
    }

    public void setNoxmobiMediationConfig(SSPNoxmobiMediationAdConfigEntity noxmobiMediationConfig) {
        this.noxmobiMediationConfig = noxmobiMediationConfig;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setPlacementName(String placementName) {
        this.placementName = placementName;
    }

    public void setRewardAmount(Integer rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setRewardItem(String rewardItem) {
        this.rewardItem = rewardItem;
    }

    public void setThirdMediationConfig(SSPThirdMediationAdConfigEntity thirdMediationConfig) {
        this.thirdMediationConfig = thirdMediationConfig;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
