/*
 * Mutable holder for one calendar entry. It keeps text fields, start and end times, a recurrence
 * rule, a time zone and two UI flags. Every field is public and also has a plain getter and
 * setter, so both access styles change the same state.
 */
package com.ralrilor.app.noxmemory.ui.home.bean;

import java.util.Date;

public class LocalBean {

    public String id;
    public String title;
    public String description;
    public String location;
    /**
     * The Date is stored by reference, so later changes to the caller's Date object also show
     * through here.
     */
    public Date time;
    public Date endDate;
    public boolean isSelect;//是否选中
    /**
     * Boxed Long, so it can be null when the all-day state is unknown. Unboxing a null value
     * throws NullPointerException.
     */
    public Long allDay;//是否全天
    public String rrule;//重复模式
    public boolean isImport;//是否已经导入
    public String timeZone;//时区

    public Long getAllDay() {
        return allDay;
    }

    public String getDescription() {
        return description;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getRrule() {
        return rrule;
    }

    public Date getTime() {
        return time;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getTitle() {
        return title;
    }

    public boolean isImport() {
        return isImport;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAllDay(Long allDay) {
        this.allDay = allDay;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImport(boolean anImport) {
        isImport = anImport;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setRrule(String rrule) {
        this.rrule = rrule;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
