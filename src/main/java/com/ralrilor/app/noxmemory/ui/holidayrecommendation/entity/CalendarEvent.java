/*
 * Mutable holder for one calendar event: its id, start and end times, repeat grouping, reminder
 * settings, title, time zone, theme, language and region codes, classification name, an attached
 * UserEvent, and flags for selection and import. Every field is public and also reachable through
 * plain getters and setters. The one accessor with logic is getTimeZoneId, which resolves a zone
 * id on first use and keeps it.
 */
package com.ralrilor.app.noxmemory.ui.holidayrecommendation.entity;

import android.text.TextUtils;

import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;

import java.util.TimeZone;

public class CalendarEvent {
    /**event的id*/
    public String id;
    /**
     * Start and end are stored as raw long values, and nothing in this class checks that endTime
     * is not before startTime.
     */
    public long startTime;
    public long endTime;
    /**重复规则对应的分组*/
    public String repeatId;
    public String remindTime;
    public int remindTimeType;
    /**
     * The all-day flag is held as an int, and this class gives no meaning to its values.
     */
    public int isAllDay;
    /**重复等级，是否为重复的日程*/
    public int repeatLevel;
    /**日志的状态*/
    public int state;
    public String title;
    /**默认时区*/
    public String timeZone;
    public String event_datetime_type;
    /**主题id*/
    public int themeId;
    /**语言类型*/
    public String lanCode;
    public String region;
    public String classificationName;

    /**
     * The attached UserEvent stays null until setUserEvent is called or the field is assigned
     * directly.
     */
    public UserEvent userEvent;

    /**
     * Resolved zone id, filled in lazily by getTimeZoneId. setTimeZoneId replaces it directly, and
     * an empty value makes the next getTimeZoneId call resolve it again.
     */
    public String timeZoneId;

    /**是否被选中*/
    public boolean isSelected = true;

    /**
     * 当前event是否为导入
     */
    public boolean isImported;

    public String getClassificationName() {
        return classificationName;
    }

    public void setClassificationName(String classificationName) {
        this.classificationName = classificationName;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getEvent_datetime_type() {
        return event_datetime_type;
    }

    public void setEvent_datetime_type(String event_datetime_type) {
        this.event_datetime_type = event_datetime_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isImported() {
        return isImported;
    }

    public void setImported(boolean imported) {
        isImported = imported;
    }

    public int getIsAllDay() {
        return isAllDay;
    }

    public void setIsAllDay(int isAllDay) {
        this.isAllDay = isAllDay;
    }

    public String getLanCode() {
        return lanCode;
    }

    public void setLanCode(String lanCode) {
        this.lanCode = lanCode;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public int getRemindTimeType() {
        return remindTimeType;
    }

    public void setRemindTimeType(int remindTimeType) {
        this.remindTimeType = remindTimeType;
    }

    public String getRepeatId() {
        return repeatId;
    }

    public void setRepeatId(String repeatId) {
        this.repeatId = repeatId;
    }

    public int getRepeatLevel() {
        return repeatLevel;
    }

    public void setRepeatLevel(int repeatLevel) {
        this.repeatLevel = repeatLevel;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * Resolves the id in order: the stored timeZoneId, then timeZone, then the device default, and
     * writes the result back into timeZoneId. Example: with timeZoneId null and timeZone
     * "Asia/Shanghai", the first call stores and returns "Asia/Shanghai". Because the value is
     * then cached, a later setTimeZone no longer changes what this method returns.
     */
    public String getTimeZoneId() {
        if (TextUtils.isEmpty(timeZoneId)) {
            if (TextUtils.isEmpty(timeZone)) {
                // The device default is read only once and cached, so a later change of the
                // default zone does not change this event's id.
                timeZoneId = TimeZone.getDefault().getID();
            } else {
                // timeZone is copied as it stands, without any check that it is a valid zone id.
                timeZoneId = timeZone;
            }
        }
        return timeZoneId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public UserEvent getUserEvent() {
        return userEvent;
    }

    public void setUserEvent(UserEvent userEvent) {
        this.userEvent = userEvent;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

}
