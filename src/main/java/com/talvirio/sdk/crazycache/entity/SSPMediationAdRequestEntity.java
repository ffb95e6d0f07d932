/*
 * Serializable description of one mediated ad request slot: the ad source and unit id, the unit's
 * type, its sort position, an API key, and loop, timeout and network app id settings.
 */
package com.talvirio.sdk.crazycache.entity;

import java.io.Serializable;

public class SSPMediationAdRequestEntity implements Serializable {

    public static final long serialVersionUID = 4586242005366381756L;

    public String adSource;

    public String adUnitId;
    /**
     * Every Integer field here, adUnitType included, has no default and stays null until set.
     */
    public Integer adUnitType; //对应广告类型
    /**
     * sortPosition is stored as given, and nothing here sorts by it or checks its range.
     */
    public Integer sortPosition;
    public String apiKey;

    /**
     * This class fixes no unit for loopTime or timeout, so how they are read is left to the code
     * that uses them.
     */
    public Integer loopTime;
    public Integer timeout;
    public String networkAppId;

    public String getAdSource() {
        return adSource;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public Integer getAdUnitType() {
        return adUnitType;
    }

    public String getApiKey() {
        return apiKey;
    }

    public Integer getLoopTime() {
        return loopTime;
    }

    public String getNetworkAppId() {
        return networkAppId;
    }

    public Integer getSortPosition() {
        return sortPosition;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdUnitType(Integer adUnitType) {
        this.adUnitType = adUnitType;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setLoopTime(Integer loopTime) {
        this.loopTime = loopTime;
    }

    public void setNetworkAppId(String networkAppId) {
        this.networkAppId = networkAppId;
    }

    public void setSortPosition(Integer sortPosition) {
        this.sortPosition = sortPosition;
    }

    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }


}
