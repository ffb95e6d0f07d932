/*
 * Plain mutable model of an event: a start date, three flags and its reminders, held as one
 * before-reminder, one after-reminder and a list. Every field is public, so accessors and direct
 * field access reach the same state. The repeat and solarLunar flags are reached through accessors
 * named isIs_repeat/setIs_repeat and isIs_solar_lunar/setIs_solar_lunar.
 */
package com.ralrilor.app.noxmemory.utils.bean;

import java.util.Date;
import java.util.List;

public class EventInfo {

    public boolean before;
    public boolean repeat;
    public boolean solarLunar;
    public Date initDate;
    public EventRemindInfo eventBeforeRemind;
    public EventRemindInfo eventAfterRemind;
    /**
     * Stays null until set. The getter hands back this same list, so changes made through it
     * change this event.
     */
    public List<EventRemindInfo> remindInfoList;

    public EventRemindInfo getEventAfterRemind() {
        return eventAfterRemind;
    }

    public void setEventAfterRemind(EventRemindInfo eventAfterRemind) {
        this.eventAfterRemind = eventAfterRemind;
    }

    public EventRemindInfo getEventBeforeRemind() {
        return eventBeforeRemind;
    }

    public void setEventBeforeRemind(EventRemindInfo eventBeforeRemind) {
        this.eventBeforeRemind = eventBeforeRemind;
    }

    public Date getInitDate() {
        return initDate;
    }

    public void setInitDate(Date initDate) {
        this.initDate = initDate;
    }

    public List<EventRemindInfo> getRemindInfoList() {
        return remindInfoList;
    }

    public void setRemindInfoList(List<EventRemindInfo> remindInfoList) {
        this.remindInfoList = remindInfoList;
    }

    public boolean isBefore() {
        return before;
    }

    public void setBefore(boolean before) {
        this.before = before;
    }

    public boolean isIs_repeat() {
        return repeat;
    }

    public void setIs_repeat(boolean is_repeat) {
        this.repeat = is_repeat;
    }

    public boolean isIs_solar_lunar() {
        return solarLunar;
    }

    public void setIs_solar_lunar(boolean is_solar_lunar) {
        this.solarLunar = is_solar_lunar;
    }
}
