/*
 * Holds one festival detail record: its name and origin text, start and end dates, calendar type,
 * day-off value, language, two status values and three identifiers. Every method just reads or
 * writes the matching public field, with no checks or conversions.
 */
package com.ralrilor.app.noxmemory.data.entity.response;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;

public class NewDetailResponse extends BaseResponse<NewDetailResponse> {

    /**
     * calendarType, dayOff, status and usedStatus are ints whose allowed values are not enforced
     * here.
     */
    public int calendarType;
    /**
     * createTime and updateTime are longs, while startDate and endDate below are strings, so the
     * two pairs need different handling when compared.
     */
    public long createTime;
    public String createUser;
    /**
     * id, dataId and syncId are independent identifiers: id and dataId are strings and syncId is
     * an int, and nothing here links them.
     */
    public String dataId;
    public int dayOff;
    /**
     * endDate and startDate are stored as received. Their format is not parsed or validated, and
     * nothing checks that startDate comes before endDate.
     */
    public String endDate;
    public String festivalName;
    public String festivalOrigin;
    public String id;
    public String language;
    public String startDate;
    public int status;
    public int syncId;
    public long updateTime;
    public int usedStatus;

    public int getCalendarType() {
        return calendarType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getDataId() {
        return dataId;
    }

    public int getDayOff() {
        return dayOff;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getFestivalName() {
        return festivalName;
    }

    public String getFestivalOrigin() {
        return festivalOrigin;
    }

    public String getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getStatus() {
        return status;
    }

    public int getSyncId() {
        return syncId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getUsedStatus() {
        return usedStatus;
    }

    public void setCalendarType(int calendarType) {
        this.calendarType = calendarType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setDayOff(int dayOff) {
        this.dayOff = dayOff;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setFestivalName(String festivalName) {
        this.festivalName = festivalName;
    }

    public void setFestivalOrigin(String festivalOrigin) {
        this.festivalOrigin = festivalOrigin;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSyncId(int syncId) {
        this.syncId = syncId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUsedStatus(int usedStatus) {
        this.usedStatus = usedStatus;
    }
}
