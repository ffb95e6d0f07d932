/*
 * Holds the noxmobi mediation settings nested inside SSPMediationAdConfigEntity. These are the
 * request timing, the retry and interval numbers, the concurrency cap, per-source click limits, a
 * policy code, and two request pools of type SSPMediationAdRequestPoolEntity. Like the other
 * entities, it is a public-field data holder with plain accessors.
 */
package com.talvirio.sdk.crazycache.entity;

import java.io.Serializable;
import java.util.List;

public class SSPNoxmobiMediationAdConfigEntity implements Serializable {

    public static final long serialVersionUID = 8681620352556944951L;

    /**
     * The numeric settings start at 0 rather than null, so a value that was never set reads as
     * zero; this class fixes no unit for the timing and interval values.
     */
    public Integer requestTiming = 0;

    public Integer retryTime = 0; // 失败重试次数
    public Integer retryInterval = 0; // ⼀次失败等待间隔
    public Integer maxConcurrent = 0; //最大并发数
    public Integer requestInterval = 0; // 最小请求间隔
    /**
     * clickLimit and policyCode have no default and stay null until set.
     */
    public List<ClickLimitEntity> clickLimit; //点击限制
    public String policyCode;

    /**
     * Both pools are null until set; once a pool exists, its own counts default to 0 and its lists
     * start empty.
     */
    public SSPMediationAdRequestPoolEntity highRequestPool; // 高优先级广告请求池
    public SSPMediationAdRequestPoolEntity lowRequestPool; //低优先级广告请求池


    public List<ClickLimitEntity> getClickLimit() {
        return clickLimit;
    }

    public SSPMediationAdRequestPoolEntity getHighRequestPool() {
        return highRequestPool;
    }

    public SSPMediationAdRequestPoolEntity getLowRequestPool() {
        return lowRequestPool;
    }

    public Integer getMaxConcurrent() {
        return maxConcurrent;
    }

    public String getPolicyCode() {
        return policyCode;
    }

    public Integer getRequestInterval() {
        return requestInterval;
    }

    public Integer getRequestTiming() {
        return requestTiming;
    }

    public Integer getRetryInterval() {
        return retryInterval;
    }

    public Integer getRetryTime() {
        return retryTime;
    }

    public void setClickLimit(List<ClickLimitEntity> clickLimit) {
        this.clickLimit = clickLimit;
    }

    public void setHighRequestPool(SSPMediationAdRequestPoolEntity highRequestPool) {
        this.highRequestPool = highRequestPool;
    }

    public void setLowRequestPool(SSPMediationAdRequestPoolEntity lowRequestPool) {
        this.lowRequestPool = lowRequestPool;
    }

    public void setMaxConcurrent(Integer maxConcurrent) {
        this.maxConcurrent = maxConcurrent;
    }

    public void setPolicyCode(String policyCode) {
        this.policyCode = policyCode;
    }

    public void setRequestInterval(Integer requestInterval) {
        this.requestInterval = requestInterval;
    }

    public void setRequestTiming(Integer requestTiming) {
        this.requestTiming = requestTiming;
    }

    public void setRetryInterval(Integer retryInterval) {
        this.retryInterval = retryInterval;
    }

    public void setRetryTime(Integer retryTime) {
        this.retryTime = retryTime;
    }
}
