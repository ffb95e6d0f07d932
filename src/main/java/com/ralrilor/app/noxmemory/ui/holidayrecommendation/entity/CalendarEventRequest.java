/*
 * Extends BaseRequest with a language code and a region, both set and read through plain
 * accessors.
 */
package com.ralrilor.app.noxmemory.ui.holidayrecommendation.entity;

import com.ralrilor.app.noxmemory.common.network.BaseRequest;

public class CalendarEventRequest extends BaseRequest {
    public String lanCode;
    public String region;

    public String getLanCode() {
        return lanCode;
    }

    public String getRegion() {
        return region;
    }

    public void setLanCode(String lanCode) {
        this.lanCode = lanCode;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
