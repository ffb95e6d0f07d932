/*
 * Pairs an ad source name with a click limit count; SSPNoxmobiMediationAdConfigEntity holds a list
 * of these.
 */
package com.talvirio.sdk.crazycache.entity;

import java.io.Serializable;

public class ClickLimitEntity implements Serializable {

    public String adSource ;

    /**
     * Boxed, but starts at 0 rather than null.
     */
    public Integer limit = 0;

    public String getAdSource() {
        return adSource;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }
}
