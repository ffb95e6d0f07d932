/*
 * One pool setting entry holding a concurrency count, a cache size, and a minimum and maximum
 * request count.
 */
package com.talvirio.sdk.crazycache.entity;

import java.io.Serializable;

public class SSPMediationAdRequestPoolSettingEntity implements Serializable {

    public static final long serialVersionUID = -5546519525620158472L;
    /**
     * Unlike the counts in SSPMediationAdRequestPoolEntity, these Integer fields have no default
     * and stay null until set, so unboxing them needs a null check.
     */
    public Integer concurrentNum;
    public Integer cacheSize;
    /**
     * Nothing here checks that requestCountMin is at most requestCountMax.
     */
    public Integer requestCountMax;
    public Integer requestCountMin;

    public Integer getCacheSize() {
        return cacheSize;
    }

    public Integer getConcurrentNum() {
        return concurrentNum;
    }

    public Integer getRequestCountMax() {
        return requestCountMax;
    }

    public Integer getRequestCountMin() {
        return requestCountMin;
    }

    public void setCacheSize(Integer cacheSize) {
        this.cacheSize = cacheSize;
    }

    public void setConcurrentNum(Integer concurrentNum) {
        this.concurrentNum = concurrentNum;
    }

    public void setRequestCountMax(Integer requestCountMax) {
        this.requestCountMax = requestCountMax;
    }

    public void setRequestCountMin(Integer requestCountMin) {
        this.requestCountMin = requestCountMin;
    }
}
