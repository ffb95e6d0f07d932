/*
 * Like the interest calendar list request but without a group id, so only the language code and
 * the region are sent, both as strings.
 */
package com.ralrilor.app.noxmemory.data.entity.request;

import com.ralrilor.app.noxmemory.common.network.BaseRequest;

/**
 * Asks for the interest calendar groups of a language and region.
 */
public class InterestCalendarSubscriptionRequest extends BaseRequest {
    public String lanCode;
    public String region;

    public void setLanCode(String lanCode) {
        this.lanCode = lanCode;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
