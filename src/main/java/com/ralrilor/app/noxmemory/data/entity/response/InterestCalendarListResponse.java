/*
 * Holds one interest-calendar entry: its title, group and classification, start and end times,
 * repeat and reminder settings, theme and time-zone data. Every member is a plain field accessor
 * except getTimeZoneId. That getter fills in a missing zone ID on first read and stores it back
 * into the field, so reading the ID can change the object's state.
 */
package com.ralrilor.app.noxmemory.data.entity.response;

import android.text.TextUtils;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;

import java.util.TimeZone;

public class InterestCalendarListResponse extends BaseResponse<InterestCalendarListResponse> {

    public String classificationName;
    public long endTime;
    public String id;
    public int isAllDay;
    public String lanCode;
    public String memoryRecommendGroupId;
    public String region;
    /**
     * remindTime is a string while remindTimeType is an int, and this class neither parses nor
     * combines them.
     */
    public String remindTime;
    public int remindTimeType;
    public int repeatLevel;
    /**
     * sorted is typed Object, so its runtime type depends on the source data.
     */
    public Object sorted;
    public long startTime;
    public int themeId;
    public String timeZone;
    /**
     * May be null or empty until getTimeZoneId fills it in, so read it through that getter rather
     * than the field when a value is needed.
     */
    public String timeZoneId;
    public String title;



    public String getClassificationName() {
        return classificationName;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public int getIsAllDay() {
        return isAllDay;
    }

    public String getLanCode() {
        return lanCode;
    }

    public String getMemoryRecommendGroupId() {
        return memoryRecommendGroupId;
    }

    public String getRegion() {
        return region;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public int getRemindTimeType() {
        return remindTimeType;
    }

    public int getRepeatLevel() {
        return repeatLevel;
    }

    public Object getSorted() {
        return sorted;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getThemeId() {
        return themeId;
    }

    public String getTimeZone() {
        return timeZone;
    }

    // Falls back to timeZone, then to the device's default zone, and caches the result.
    public String getTimeZoneId() {
        // TextUtils.isEmpty treats null and "" alike, so both start the fallback. A non-empty
        // stored ID is returned unchanged, even if timeZone is set later.
        if(TextUtils.isEmpty(timeZoneId)){
            if(TextUtils.isEmpty(timeZone)){
                // Example: with both fields null on a device set to "Europe/Berlin", this yields
                // "Europe/Berlin". That value stays stored even if the device zone changes
                // afterwards.
                timeZoneId = TimeZone.getDefault().getID();
            }else{
                // timeZone is copied without checking that it is a valid zone ID.
                timeZoneId = timeZone;
            }

        }
        return timeZoneId;
    }

    public String getTitle() {
        return title;
    }

    public void setClassificationName(String classificationName) {
        this.classificationName = classificationName;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsAllDay(int isAllDay) {
        this.isAllDay = isAllDay;
    }

    public void setLanCode(String lanCode) {
        this.lanCode = lanCode;
    }

    public void setMemoryRecommendGroupId(String memoryRecommendGroupId) {
        this.memoryRecommendGroupId = memoryRecommendGroupId;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public void setRemindTimeType(int remindTimeType) {
        this.remindTimeType = remindTimeType;
    }

    public void setRepeatLevel(int repeatLevel) {
        this.repeatLevel = repeatLevel;
    }

    public void setSorted(Object sorted) {
        this.sorted = sorted;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
