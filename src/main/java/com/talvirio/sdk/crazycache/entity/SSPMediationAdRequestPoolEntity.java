/*
 * One ad request pool: a concurrency count, a cache size, the ad units to request and a list of
 * pool setting entries.
 */
package com.talvirio.sdk.crazycache.entity;

import com.talvirio.sdk.entity.AdUnitEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class SSPMediationAdRequestPoolEntity implements Serializable {

    public static final long serialVersionUID = -6136229692888150964L;

    /**
     * These start at 0 rather than null, so a pool whose values were never set reads as zero
     * concurrency and zero cache size.
     */
    public Integer concurrentNum = 0; // 并发数普通
    public Integer cacheSize = 0;
    /**
     * Both lists start empty and the getters return the live lists, so adding to a returned list
     * changes this pool; the setters can still replace either list with null.
     */
    public ArrayList<AdUnitEntity> adRequestSettings = new ArrayList<>();
    public ArrayList<SSPMediationAdRequestPoolSettingEntity> adRequestPoolSettings = new ArrayList<>();

    public ArrayList<SSPMediationAdRequestPoolSettingEntity> getAdRequestPoolSettings() {
        return adRequestPoolSettings;
    }

    public ArrayList<AdUnitEntity> getAdRequestSettings() {
        return adRequestSettings;
    }

    public Integer getCacheSize() {
        return cacheSize;
    }

    public Integer getConcurrentNum() {
        return concurrentNum;
    }

    public void setAdRequestPoolSettings(ArrayList<SSPMediationAdRequestPoolSettingEntity> adRequestPoolSettings) {
        this.adRequestPoolSettings = adRequestPoolSettings;
    }

    public void setAdRequestSettings(ArrayList<AdUnitEntity> adRequestSettings) {
        this.adRequestSettings = adRequestSettings;
    }

    public void setCacheSize(Integer cacheSize) {
        this.cacheSize = cacheSize;
    }

    public void setConcurrentNum(Integer concurrentNum) {
        this.concurrentNum = concurrentNum;
    }
}
