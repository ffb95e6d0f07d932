/*
 * Plain mutable model of one reminder: a two-state type, a text value, a target date, a day
 * countdown, an expiry flag and an id string. Fields are public and mirrored by accessors. The
 * solarLunar and remindId fields are reached through accessors named
 * isIs_solar_lunar/setIs_solar_lunar and getRemindid/setRemindid.
 */
package com.ralrilor.app.noxmemory.utils.bean;

import java.util.Date;

public class EventRemindInfo {
    public boolean remindType;
    public String remindValue;
    public boolean solarLunar;
    public boolean expire;
    public Date remindDate;
    /**
     * Plain int with no range check here, so a negative value is stored as given.
     */
    public int countDownDays;
    public String remindId;

    public int getCountDownDays() {
        return countDownDays;
    }

    public void setCountDownDays(int countDownDays) {
        this.countDownDays = countDownDays;
    }

    public boolean isExpire() {
        return expire;
    }

    public void setExpire(boolean expire) {
        this.expire = expire;
    }

    public Date getRemindDate() {
        return remindDate;
    }

    public void setRemindDate(Date remindDate) {
        this.remindDate = remindDate;
    }

    public boolean isRemindType() {
        return remindType;
    }

    public void setRemindType(boolean remindType) {
        this.remindType = remindType;
    }

    public String getRemindValue() {
        return remindValue;
    }

    public void setRemindValue(String remindValue) {
        this.remindValue = remindValue;
    }

    public boolean isIs_solar_lunar() {
        return solarLunar;
    }

    public void setIs_solar_lunar(boolean is_solar_lunar) {
        this.solarLunar = is_solar_lunar;
    }

    public String getRemindid() {
        return remindId;
    }

    public void setRemindid(String remindid) {
        this.remindId = remindid;
    }
}
