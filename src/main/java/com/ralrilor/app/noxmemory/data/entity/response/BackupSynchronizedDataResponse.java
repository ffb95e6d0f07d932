/*
 * Models a paged reply of synchronized backup records. It has a header object with a uid, sync id,
 * data type and client id, paging info with a flag id, page size and total size, and a list of
 * records. Each record is one flat bean whose fields cover several record kinds, so a single
 * record fills only some of them. Most accessors copy values directly. The sound id, creation
 * time, update time and time zone getters substitute fallbacks when the stored value is null or
 * empty. Two of those getters write the fallback back into the field, so reading through a getter
 * can change what the public field holds afterwards.
 */
package com.ralrilor.app.noxmemory.data.entity.response;

import android.text.TextUtils;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;

import java.util.List;
import java.util.TimeZone;

/**
 * Extends BaseResponse typed with itself. Each field below is public and also has an accessor, and
 * both read and write the same state.
 */
public class BackupSynchronizedDataResponse extends BaseResponse<BackupSynchronizedDataResponse> {

    public ObjectBean object;
    public PageInfoBean pageInfo;
    /**
     * Holds the records of the current page. It stays null unless set, so check it before
     * iterating.
     */
    public List<ListBean> list;

    public ObjectBean getObject() {
        return object;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Header of the reply. clientId is typed Object, so its shape depends on whatever fills it.
     * syncId reads 0 unless set.
     */
    public static class ObjectBean {

        public String uid;
        public int syncId;
        public String dataType;
        public Object clientId;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getSyncId() {
            return syncId;
        }

        public void setSyncId(int syncId) {
            this.syncId = syncId;
        }

        public String getDataType() {
            return dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public Object getClientId() {
            return clientId;
        }

        public void setClientId(Object clientId) {
            this.clientId = clientId;
        }
    }

    /**
     * Paging details. size and totalSize are plain ints with no initializer, so they read 0 when
     * unset. A 0 here cannot be told apart from a missing value.
     */
    public static class PageInfoBean {

        public String flagId;
        public int size;
        public int totalSize;

        public String getFlagId() {
            return flagId;
        }

        public void setFlagId(String flagId) {
            this.flagId = flagId;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getTotalSize() {
            return totalSize;
        }

        public void setTotalSize(int totalSize) {
            this.totalSize = totalSize;
        }
    }

    /**
     * One record from the list. Fields for different record kinds sit side by side in this single
     * bean. None of them has an initializer, so any field that is not set stays null, apart from
     * the values the fallback getters fill in.
     */
    public static class ListBean {
        /** Data type of the record (NM_Event, NM_Category, ...). */
        public String dataType;

        public String userEventId;
        public String userId;
        public String eventName;
        public String eventRemark;
        public String eventDatetime;
        public String eventDatetimeType;
        /**
         * customUnit and customNum are boxed Integers, so they can be null. Unboxing either one
         * into an int without a null check throws NullPointerException.
         */
        public Integer customUnit;
        public Integer customNum;
        /**
         * Also serves as the second fallback in getTimezone, consulted only when timezone itself
         * is null or empty.
         */
        public String eventDatetimeZone;
        public String eventDisplayStatus;
        public String eventMeeting;
        public String eventInvitedPerson;
        public String eventTrafficTime;
        public String eventPublic;
        public String eventPosition;
        public String eventExpire;
        public String soundId;
        public String createUser;
        public String updateUser;
        public String yn;
        public String eventEndDatetime;
        public String themeId;
        public String eventIsTop;
        public String eventCatalogId;
        public String eventCatalogParentId;
        public String eventInviterJurisdiction;
        /**
         * Boxed like customUnit, so it can be null. isOnTime below is a String rather than a
         * number.
         */
        public Integer isImportant;
        public String isOnTime;

        /**
         * Stored as raw strings. Their getters return the current time instead when they are
         * empty, but they never store that value.
         */
        public String createTime;
        public String updateTime;
        public String remindName;
        public String eventCatalogName;
        public String categoryImgName;
        public String bgColor;
        public String eventEndTimeString;
        public String eventTimeString;
        public String dataId;
        public String eventCatalogType;
        public String eventRepeatId;
        public String eventCatalogIndex;
        public String eventCatalogDefualt;
        public String eventCatalogChecked;
        public String checked;
        public String eventDateString;
        public String eventUrl;
        public String eventWholeDay;
        /**
         * Filled lazily by getTimezone. That getter may replace a null or empty value with
         * eventDatetimeZone or with the device default zone ID.
         */
        public String timezone;
        /**
         * A String, while the header's syncId is an int, so comparing the two needs a conversion.
         */
        public String synchronizeId;
        public String dicEventId;
        public String content;
        public String date;
        public String hour;
        public String minute;
        public String day;
        /**
         * 下一个提醒的日期
         */
        public String nextDate;

        public String getUserEventId() {
            return userEventId;
        }

        public void setUserEventId(String userEventId) {
            this.userEventId = userEventId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getEventName() {
            return eventName;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        public String getEventRemark() {
            return eventRemark;
        }

        public void setEventRemark(String eventRemark) {
            this.eventRemark = eventRemark;
        }

        public String getEventDatetime() {
            return eventDatetime;
        }

        public void setEventDatetime(String eventDatetime) {
            this.eventDatetime = eventDatetime;
        }

        public String getEventDatetimeType() {
            return eventDatetimeType;
        }

        public void setEventDatetimeType(String eventDatetimeType) {
            this.eventDatetimeType = eventDatetimeType;
        }

        public Integer getCustomUnit() {
            return customUnit;
        }

        public void setCustomUnit(Integer customUnit) {
            this.customUnit = customUnit;
        }

        public Integer getCustomNum() {
            return customNum;
        }

        public void setCustomNum(Integer customNum) {
            this.customNum = customNum;
        }

        public String getEventDatetimeZone() {
            return eventDatetimeZone;
        }

        public void setEventDatetimeZone(String eventDatetimeZone) {
            this.eventDatetimeZone = eventDatetimeZone;
        }

        public String getEventDisplayStatus() {
            return eventDisplayStatus;
        }

        public void setEventDisplayStatus(String eventDisplayStatus) {
            this.eventDisplayStatus = eventDisplayStatus;
        }

        public String getEventMeeting() {
            return eventMeeting;
        }

        public void setEventMeeting(String eventMeeting) {
            this.eventMeeting = eventMeeting;
        }

        public String getEventInvitedPerson() {
            return eventInvitedPerson;
        }

        public void setEventInvitedPerson(String eventInvitedPerson) {
            this.eventInvitedPerson = eventInvitedPerson;
        }

        public String getEventTrafficTime() {
            return eventTrafficTime;
        }

        public void setEventTrafficTime(String eventTrafficTime) {
            this.eventTrafficTime = eventTrafficTime;
        }

        public String getEventPublic() {
            return eventPublic;
        }

        public void setEventPublic(String eventPublic) {
            this.eventPublic = eventPublic;
        }

        public String getEventPosition() {
            return eventPosition;
        }

        public void setEventPosition(String eventPosition) {
            this.eventPosition = eventPosition;
        }

        public String getEventExpire() {
            return eventExpire;
        }

        public void setEventExpire(String eventExpire) {
            this.eventExpire = eventExpire;
        }

        /**
         * Returns soundId, but when it is null or empty the getter first stores a fixed built-in
         * id in the field. For example, a record with soundId null returns the fixed id, and a
         * later direct read of the public soundId field also sees that id, not null. A direct
         * field read made before any getter call still sees the original value.
         */
        public String getSoundId() {
            if (TextUtils.isEmpty(soundId)) {
                soundId = "0763d5ca041a4cafa102bb24cfa519b9";
            }
            return soundId;
        }

        public void setSoundId(String soundId) {
            this.soundId = soundId;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        public String getYn() {
            return yn;
        }

        public void setYn(String yn) {
            this.yn = yn;
        }

        public String getEventEndDatetime() {
            return eventEndDatetime;
        }

        public void setEventEndDatetime(String eventEndDatetime) {
            this.eventEndDatetime = eventEndDatetime;
        }

        public String getThemeId() {
            return themeId;
        }

        public void setThemeId(String themeId) {
            this.themeId = themeId;
        }

        public String getEventIsTop() {
            return eventIsTop;
        }

        public void setEventIsTop(String eventIsTop) {
            this.eventIsTop = eventIsTop;
        }

        public String getEventCatalogId() {
            return eventCatalogId;
        }

        public void setEventCatalogId(String eventCatalogId) {
            this.eventCatalogId = eventCatalogId;
        }

        public String getEventCatalogParentId() {
            return eventCatalogParentId;
        }

        public void setEventCatalogParentId(String eventCatalogParentId) {
            this.eventCatalogParentId = eventCatalogParentId;
        }

        public String getEventInviterJurisdiction() {
            return eventInviterJurisdiction;
        }

        public void setEventInviterJurisdiction(String eventInviterJurisdiction) {
            this.eventInviterJurisdiction = eventInviterJurisdiction;
        }

        public Integer getIsImportant() {
            return isImportant;
        }

        public void setIsImportant(Integer isImportant) {
            this.isImportant = isImportant;
        }

        public String getIsOnTime() {
            return isOnTime;
        }

        public void setIsOnTime(String isOnTime) {
            this.isOnTime = isOnTime;
        }

        /**
         * Unlike getSoundId, this fallback is not stored. An empty createTime yields the current
         * epoch milliseconds as a decimal string on each call, and the field stays empty. For
         * example, with createTime null, a call made when currentTimeMillis() is 1234 returns
         * "1234", and a later call returns a later value.
         */
        public String getCreateTime() {
            return TextUtils.isEmpty(createTime) ? String.valueOf(System.currentTimeMillis()) : createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Uses the same fallback as getCreateTime, but computed separately. When both fields are
         * empty, reading the create time and then the update time can give values a few
         * milliseconds apart, with the update time possibly the larger one.
         */
        public String getUpdateTime() {
            return TextUtils.isEmpty(updateTime) ? String.valueOf(System.currentTimeMillis()) : updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getRemindName() {
            return remindName;
        }

        public void setRemindName(String remindName) {
            this.remindName = remindName;
        }

        public String getEventCatalogName() {
            return eventCatalogName;
        }

        public void setEventCatalogName(String eventCatalogName) {
            this.eventCatalogName = eventCatalogName;
        }

        public String getCategoryImgName() {
            return categoryImgName;
        }

        public void setCategoryImgName(String categoryImgName) {
            this.categoryImgName = categoryImgName;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public String getEventEndTimeString() {
            return eventEndTimeString;
        }

        public void setEventEndTimeString(String eventEndTimeString) {
            this.eventEndTimeString = eventEndTimeString;
        }

        public String getEventTimeString() {
            return eventTimeString;
        }

        public void setEventTimeString(String eventTimeString) {
            this.eventTimeString = eventTimeString;
        }

        public String getDataId() {
            return dataId;
        }

        public void setDataId(String dataId) {
            this.dataId = dataId;
        }

        public String getEventCatalogType() {
            return eventCatalogType;
        }

        public void setEventCatalogType(String eventCatalogType) {
            this.eventCatalogType = eventCatalogType;
        }

        public String getEventRepeatId() {
            return eventRepeatId;
        }

        public void setEventRepeatId(String eventRepeatId) {
            this.eventRepeatId = eventRepeatId;
        }

        public String getEventCatalogIndex() {
            return eventCatalogIndex;
        }

        public void setEventCatalogIndex(String eventCatalogIndex) {
            this.eventCatalogIndex = eventCatalogIndex;
        }

        public String getEventCatalogDefualt() {
            return eventCatalogDefualt;
        }

        public void setEventCatalogDefualt(String eventCatalogDefualt) {
            this.eventCatalogDefualt = eventCatalogDefualt;
        }

        public String getEventCatalogChecked() {
            return eventCatalogChecked;
        }

        public void setEventCatalogChecked(String eventCatalogChecked) {
            this.eventCatalogChecked = eventCatalogChecked;
        }

        public String getChecked() {
            return checked;
        }

        public void setChecked(String checked) {
            this.checked = checked;
        }

        public String getEventDateString() {
            return eventDateString;
        }

        public void setEventDateString(String eventDateString) {
            this.eventDateString = eventDateString;
        }

        public String getEventUrl() {
            return eventUrl;
        }

        public void setEventUrl(String eventUrl) {
            this.eventUrl = eventUrl;
        }

        public String getEventWholeDay() {
            return eventWholeDay;
        }

        public void setEventWholeDay(String eventWholeDay) {
            this.eventWholeDay = eventWholeDay;
        }

        /**
         * Resolves the zone in up to three steps and caches the result in timezone. A non-empty
         * timezone is returned as is. Otherwise a non-empty eventDatetimeZone is copied in.
         * Otherwise the ID of TimeZone.getDefault() is stored. For example, with timezone null and
         * eventDatetimeZone "UTC", the call returns "UTC" and leaves timezone set to "UTC", so
         * later calls skip both checks.
         */
        public String getTimezone() {
            if (TextUtils.isEmpty(timezone)) {
                if (TextUtils.isEmpty(eventDatetimeZone)) {
                    // The default zone is cached in the record. After this getter has run once, a
                    // later change of the device zone no longer affects the record.
                    timezone = TimeZone.getDefault().getID();
                } else {
                    // Copied without any validation, so any non-empty string here becomes the
                    // returned zone.
                    timezone = eventDatetimeZone;
                }
            }
            return timezone;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        public String getSynchronizeId() {
            return synchronizeId;
        }

        public void setSynchronizeId(String synchronizeId) {
            this.synchronizeId = synchronizeId;
        }

        public String getDicEventId() {
            return dicEventId;
        }

        public void setDicEventId(String dicEventId) {
            this.dicEventId = dicEventId;
        }

        /**
         * fid is declared below its accessors. Java allows fields in any order within a class, so
         * this placement has no effect on behavior.
         */
        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String fid;

        /**
         * date, hour, minute and day are kept as strings with no parsing or range check in this
         * class, so callers must convert and validate them themselves.
         */
        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getHour() {
            return hour;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        public String getMinute() {
            return minute;
        }

        public void setMinute(String minute) {
            this.minute = minute;
        }

        /**
         * Plain accessor. content is not derived from or checked against any other field.
         */
        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        /**
         * Plain accessor. nextDate is not computed from date, hour, minute or day anywhere in this
         * class.
         */
        public String getNextDate() {
            return nextDate;
        }

        public void setNextDate(String nextDate) {
            this.nextDate = nextDate;
        }
    }
}
