/*
 * A request body filled in through setters. Fields left unset stay null and are sent or left out
 * according to how the JSON converter treats nulls.
 */
package com.ralrilor.app.noxmemory.data.entity.request;

import com.ralrilor.app.noxmemory.common.network.BaseRequest;

/**
 * Body of the discover page request: who asks, in which language, region, city and time zone.
 */
public class DiscoverDataRequest extends BaseRequest {
    public String uid;
    public String dataId;
    public String lanCode;
    public String region;
    public String city;
    /**
     * timeZoneId is a plain String; nothing here checks that it names a real zone.
     */
    public String timeZoneId;
    /**
     * versionCode is a String here, so a numeric version has to be turned into text before it is
     * set.
     */
    public String versionCode;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setLanCode(String lanCode) {
        this.lanCode = lanCode;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
