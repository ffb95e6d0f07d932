/*
 * Interest calendar list request: language code and region choose the locale, and groupId chooses
 * the group. All three are plain strings, set one at a time and null until set.
 */
package com.ralrilor.app.noxmemory.data.entity.request;

import com.ralrilor.app.noxmemory.common.network.BaseRequest;

/**
 * Asks for the calendars of one interest group.
 */
public class InterestCalendarListRequest extends BaseRequest {
    public String lanCode;
    public String region;
    public String groupId;

    public void setLanCode(String lanCode) {
        this.lanCode = lanCode;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
