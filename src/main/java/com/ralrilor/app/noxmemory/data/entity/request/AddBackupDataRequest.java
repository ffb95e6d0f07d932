/*
 * Carries one backup upload: strings naming the client, the data kind, the account and its access
 * token, plus one list per record kind being backed up. Each nested class is a flat record with
 * public fields and a getter and setter for each field. In the category, event, note and remind
 * records, most String setters pass their argument through a private helper that turns null or the
 * literal text "null" into "" or "0" before storing it. The theme, tool, habit and age records
 * store every setter argument unchanged. Because all fields are public, code that assigns a field
 * directly skips that normalization.
 */
package com.ralrilor.app.noxmemory.data.entity.request;

import com.ralrilor.app.noxmemory.common.network.BaseRequest;

import java.util.List;

/**
 * Adds only data fields and plain accessors to BaseRequest. No outer accessor checks or copies its
 * argument, so the list a setter receives is the same instance the getter later returns.
 */
public class AddBackupDataRequest extends BaseRequest {
    /**
     * No outer field has an initializer, so each starts as null until it is set.
     */
    public String clientId;
    public String dataType;
    /**
     * Each of the eight lists holds one record kind. Nothing here creates them, so a list that is
     * never set stays null, which differs from an empty list; readers of getCategorys and the
     * other list getters must handle both.
     */
    public List<CategorysList> categorys;
    public List<EventsList> events;
    public List<NotesList> notes;
    public List<RemindsList> reminds;
    public List<ThemesList> themes;
    /**
     * tools holds RemindToolsList records, and its accessors are getTools and setTools.
     */
    public List<RemindToolsList> tools;
    public List<DailyHabitList> dailyHabits;
    /**
     * The age-calculator records live in the field named lifes, reached through getLifes and
     * setLifes.
     */
    public List<AgeCalculatorList> lifes;
    /**
     * uid and accessToken are not normalized; setUid and setAccessToken store whatever they are
     * given, null included.
     */
    public String uid;
    public String accessToken;

    /**
     * One category record. eventCatalogChecked and eventCatalogIndex fall back to "0",
     * categoryImgName and updateTime are stored exactly as given, and every other String setter
     * falls back to "".
     */
    public static class CategorysList {
        public String createTime;
        public String createUser;
        public String dataId;
        public String eventCatalogChecked;
        public String eventCatalogDefualt;
        public String eventCatalogIndex;
        public String eventCatalogName;
        public String eventCatalogParentId;
        public String categoryImgName;
        public String fid;
        public String synchronizeId;
        public String updateTime;
        public String updateUser;
        public String userId;
        /**
         * eventCatalogType is a boxed Long, so it stays null when unset, while yn is a primitive
         * long that starts at 0.
         */
        public Long eventCatalogType;
        public long yn;

        /**
         * Maps null and the exact text "null" to the empty string and returns every other value
         * unchanged. For example, backStr(null) and backStr("null") both give "", and
         * backStr("abc") gives "abc". The check uses equals, so it is case-sensitive and "NULL"
         * passes through as is.
         */
        private String backStr(String s) {
            if (s == null || "null".equals(s)) {
                return "";
            }
            return s;
        }

        /**
         * Uses the same test as backStr, but the fallback is "0". For example, backZero(null)
         * gives "0", while backZero("") stays "", because only null and "null" are replaced.
         */
        private String backZero(String s) {
            if (s == null || "null".equals(s)) {
                return "0";
            }
            return s;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * Stores "" in place of null or "null". getCreateTime returns the stored value untouched,
         * so a field never passed through this setter can still be null.
         */
        public void setCreateTime(String createTime) {
            this.createTime = backStr(createTime);
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = backStr(createUser);
        }

        public String getDataId() {
            return dataId;
        }

        public void setDataId(String dataId) {
            this.dataId = backStr(dataId);
        }

        public String getEventCatalogChecked() {
            return eventCatalogChecked;
        }

        /**
         * Passing null here stores "0", not "", because this setter uses backZero.
         */
        public void setEventCatalogChecked(String eventCatalogChecked) {
            this.eventCatalogChecked = backZero(eventCatalogChecked);
        }

        public String getEventCatalogDefualt() {
            return eventCatalogDefualt;
        }

        /**
         * Uses backStr, so a missing value becomes "" here, while eventCatalogChecked becomes "0"
         * for the same input.
         */
        public void setEventCatalogDefualt(String eventCatalogDefualt) {
            this.eventCatalogDefualt = backStr(eventCatalogDefualt);
        }

        public String getEventCatalogIndex() {
            return eventCatalogIndex;
        }

        /**
         * Like the checked value, a missing index is stored as "0"; setEventCatalogIndex("null")
         * also yields "0".
         */
        public void setEventCatalogIndex(String eventCatalogIndex) {
            this.eventCatalogIndex = backZero(eventCatalogIndex);
        }

        public String getEventCatalogName() {
            return eventCatalogName;
        }

        public void setEventCatalogName(String eventCatalogName) {
            this.eventCatalogName = backStr(eventCatalogName);
        }

        public String getEventCatalogParentId() {
            return eventCatalogParentId;
        }

        public void setEventCatalogParentId(String eventCatalogParentId) {
            this.eventCatalogParentId = backStr(eventCatalogParentId);
        }

        public String getCategoryImgName() {
            return categoryImgName;
        }

        /**
         * Unlike the neighbouring setters, this one stores its argument as is, so null or the text
         * "null" can end up in categoryImgName.
         */
        public void setCategoryImgName(String categoryImgName) {
            this.categoryImgName = categoryImgName;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = backStr(fid);
        }

        public String getSynchronizeId() {
            return synchronizeId;
        }

        public void setSynchronizeId(String synchronizeId) {
            this.synchronizeId = backStr(synchronizeId);
        }

        public String getUpdateTime() {
            return updateTime;
        }

        /**
         * updateTime is stored without normalization, while createTime goes through backStr, so a
         * null update time remains null.
         */
        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = backStr(updateUser);
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = backStr(userId);
        }

        public Long getEventCatalogType() {
            return eventCatalogType;
        }

        /**
         * The boxed type is stored as given, so null is kept.
         */
        public void setEventCatalogType(Long eventCatalogType) {
            this.eventCatalogType = eventCatalogType;
        }

        public long getYn() {
            return yn;
        }

        public void setYn(long yn) {
            this.yn = yn;
        }
    }

    /**
     * One event record. eventExpire, eventMeeting, eventPublic and eventWholeDay fall back to "0";
     * timezone, eventDatetime, updateTime, soundId and themeId are stored as given; every other
     * String setter falls back to "". The numeric fields are never normalized.
     */
    public static class EventsList {
        /**
         * isImportant, customUnit and customNum are boxed Integers and stay null until set, unlike
         * the primitive eventIsTop, which starts at 0.
         */
        public Integer isImportant;
        public Integer customUnit;
        public Integer customNum;
        public String createTime;
        public String createUser;
        public String dataId;
        public String dicEventId;
        public String eventCatalogId;
        public String eventDateString;
        public String eventDatetime;//事件时间
        public String eventDatetimeType;
        public String eventDatetimeZone;
        public String eventDisplayStatus;
        public String eventEndDatetime;
        public String eventEndTimeString;
        public String eventExpire;
        public String eventInvitedPerson;
        public String eventInviterJurisdiction;
        public int eventIsTop;
        public String eventMeeting;
        public String eventName;
        public String eventPosition;
        public String eventPublic;
        public String eventRemark;
        public String eventRepeatId;
        public String eventTimeString;
        public String eventTrafficTime;
        public String eventUrl;
        public String eventWholeDay;
        public String fid;
        public String synchronizeId;
        public String bgColor;
        public String timezone;
        public String updateTime;
        public String updateUser;
        public String userId;
        public String soundId;
        public String themeId;
        public long yn;

        /**
         * A private copy of the null-to-empty helper; each normalizing record class has its own,
         * so changing the fallback here affects only EventsList setters.
         */
        private String backStr(String s) {
            if (s == null || "null".equals(s)) {
                return "";
            }
            return s;
        }

        /**
         * Its "0" fallback is used only by setEventExpire, setEventMeeting, setEventPublic and
         * setEventWholeDay.
         */
        private String backZero(String s) {
            if (s == null || "null".equals(s)) {
                return "0";
            }
            return s;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = backStr(bgColor);
        }

        public String getTimezone() {
            return timezone;
        }

        /**
         * Stored as is. This timezone field is separate from eventDatetimeZone, which does go
         * through backStr.
         */
        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        public Integer getIsImportant() {
            return isImportant;
        }

        /**
         * Accepts null, so an event built through this setter may carry no importance value at
         * all.
         */
        public void setIsImportant(Integer isImportant) {
            this.isImportant = isImportant;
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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = backStr(createTime);
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = backStr(createUser);
        }

        public String getDataId() {
            return dataId;
        }

        public void setDataId(String dataId) {
            this.dataId = backStr(dataId);
        }

        public String getDicEventId() {
            return dicEventId;
        }

        public void setDicEventId(String dicEventId) {
            this.dicEventId = backStr(dicEventId);
        }

        public String getEventCatalogId() {
            return eventCatalogId;
        }

        public void setEventCatalogId(String eventCatalogId) {
            this.eventCatalogId = backStr(eventCatalogId);
        }

        public String getEventDateString() {
            return eventDateString;
        }

        public void setEventDateString(String eventDateString) {
            this.eventDateString = backStr(eventDateString);
        }

        public String getEventDatetime() {
            return eventDatetime;
        }

        /**
         * The event time is not normalized, unlike eventDateString and eventTimeString, so null
         * and "null" pass through.
         */
        public void setEventDatetime(String eventDatetime) {
            this.eventDatetime = eventDatetime;
        }

        public String getEventDatetimeType() {
            return eventDatetimeType;
        }

        public void setEventDatetimeType(String eventDatetimeType) {
            this.eventDatetimeType = backStr(eventDatetimeType);
        }

        public String getEventDatetimeZone() {
            return eventDatetimeZone;
        }

        public void setEventDatetimeZone(String eventDatetimeZone) {
            this.eventDatetimeZone = backStr(eventDatetimeZone);
        }

        public String getEventDisplayStatus() {
            return eventDisplayStatus;
        }

        public void setEventDisplayStatus(String eventDisplayStatus) {
            this.eventDisplayStatus = backStr(eventDisplayStatus);
        }

        public String getEventEndDatetime() {
            return eventEndDatetime;
        }

        public void setEventEndDatetime(String eventEndDatetime) {
            this.eventEndDatetime = backStr(eventEndDatetime);
        }

        public String getEventEndTimeString() {
            return eventEndTimeString;
        }

        public void setEventEndTimeString(String eventEndTimeString) {
            this.eventEndTimeString = backStr(eventEndTimeString);
        }

        public String getEventExpire() {
            return eventExpire;
        }

        /**
         * For example, setEventExpire("null") stores "0", and setEventExpire("1") stores "1".
         */
        public void setEventExpire(String eventExpire) {
            this.eventExpire = backZero(eventExpire);
        }

        public String getEventInvitedPerson() {
            return eventInvitedPerson;
        }

        public void setEventInvitedPerson(String eventInvitedPerson) {
            this.eventInvitedPerson = backStr(eventInvitedPerson);
        }

        public String getEventInviterJurisdiction() {
            return eventInviterJurisdiction;
        }

        public void setEventInviterJurisdiction(String eventInviterJurisdiction) {
            this.eventInviterJurisdiction = backStr(eventInviterJurisdiction);
        }

        public int getEventIsTop() {
            return eventIsTop;
        }

        /**
         * Primitive int: there is no null case, and a record whose setter is never called reports
         * 0.
         */
        public void setEventIsTop(int eventIsTop) {
            this.eventIsTop = eventIsTop;
        }

        public String getEventMeeting() {
            return eventMeeting;
        }

        public void setEventMeeting(String eventMeeting) {
            this.eventMeeting = backZero(eventMeeting);
        }

        public String getEventName() {
            return eventName;
        }

        public void setEventName(String eventName) {
            this.eventName = backStr(eventName);
        }

        public String getEventPosition() {
            return eventPosition;
        }

        public void setEventPosition(String eventPosition) {
            this.eventPosition = backStr(eventPosition);
        }

        public String getEventPublic() {
            return eventPublic;
        }

        /**
         * eventPublic also falls back to "0": null gives "0", while "" stays "".
         */
        public void setEventPublic(String eventPublic) {
            this.eventPublic = backZero(eventPublic);
        }

        public String getEventRemark() {
            return eventRemark;
        }

        public void setEventRemark(String eventRemark) {
            this.eventRemark = backStr(eventRemark);
        }

        public String getEventRepeatId() {
            return eventRepeatId;
        }

        public void setEventRepeatId(String eventRepeatId) {
            this.eventRepeatId = backStr(eventRepeatId);
        }

        public String getEventTimeString() {
            return eventTimeString;
        }

        public void setEventTimeString(String eventTimeString) {
            this.eventTimeString = backStr(eventTimeString);
        }

        public String getEventTrafficTime() {
            return eventTrafficTime;
        }

        public void setEventTrafficTime(String eventTrafficTime) {
            this.eventTrafficTime = backStr(eventTrafficTime);
        }

        public String getEventUrl() {
            return eventUrl;
        }

        public void setEventUrl(String eventUrl) {
            this.eventUrl = backStr(eventUrl);
        }

        public String getEventWholeDay() {
            return eventWholeDay;
        }

        /**
         * Null or "null" becomes "0" here, so a missing whole-day value reads the same as an
         * explicit "0".
         */
        public void setEventWholeDay(String eventWholeDay) {
            this.eventWholeDay = backZero(eventWholeDay);
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = backStr(fid);
        }

        public String getSynchronizeId() {
            return synchronizeId;
        }

        public void setSynchronizeId(String synchronizeId) {
            this.synchronizeId = backStr(synchronizeId);
        }

        public String getUpdateTime() {
            return updateTime;
        }

        /**
         * Stored unchanged, as in the other record classes that keep the update time as a String.
         */
        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = backStr(updateUser);
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = backStr(userId);
        }

        public String getSoundId() {
            return soundId;
        }

        /**
         * soundId and themeId skip backStr, so they may be null even after being set, while most
         * other event strings cannot be.
         */
        public void setSoundId(String soundId) {
            this.soundId = soundId;
        }

        public String getThemeId() {
            return themeId;
        }

        public void setThemeId(String themeId) {
            this.themeId = themeId;
        }

        public long getYn() {
            return yn;
        }

        public void setYn(long yn) {
            this.yn = yn;
        }
    }

    /**
     * One note record. Every String setter except setUpdateTime and setUserId maps null and "null"
     * to "".
     */
    public static class NotesList {
        public String content;
        public String createTime;
        public String createUser;
        public String dataId;
        public String date;
        public String fid;
        public String synchronizeId;
        public String updateTime;
        public String updateUser;
        public String userEventId;
        public String userId;
        public long yn;

        private String backStr(String s) {
            if (s == null || "null".equals(s)) {
                return "";
            }
            return s;
        }

        private String backZero(String s) {
            if (s == null || "null".equals(s)) {
                return "0";
            }
            return s;
        }

        public String getContent() {
            return content;
        }

        /**
         * Content that is null or the text "null" becomes "", so a note given no content is stored
         * as an empty string.
         */
        public void setContent(String content) {
            this.content = backStr(content);
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = backStr(createTime);
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = backStr(createUser);
        }

        public String getDataId() {
            return dataId;
        }

        public void setDataId(String dataId) {
            this.dataId = backStr(dataId);
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = backStr(date);
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = backStr(fid);
        }

        public String getSynchronizeId() {
            return synchronizeId;
        }

        public void setSynchronizeId(String synchronizeId) {
            this.synchronizeId = backStr(synchronizeId);
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = backStr(updateUser);
        }

        public String getUserEventId() {
            return userEventId;
        }

        public void setUserEventId(String userEventId) {
            this.userEventId = backStr(userEventId);
        }

        public String getUserId() {
            return userId;
        }

        /**
         * Stored as given, unlike userId in the category, event and remind records, which passes
         * through backStr.
         */
        public void setUserId(String userId) {
            this.userId = userId;
        }

        public long getYn() {
            return yn;
        }

        public void setYn(long yn) {
            this.yn = yn;
        }
    }

    /**
     * One remind record. checked, day, hour, isOnTime and minute fall back to "0"; updateTime is
     * stored as given; every other String setter falls back to "".
     */
    public static class RemindsList {
        public String checked;
        public String createTime;
        public String createUser;
        public String dataId;
        public String day;
        public String dicEventId;
        public String fid;
        public String hour;
        public String isOnTime;
        public String minute;
        public String nextDate;
        public String remindName;
        public String synchronizeId;
        public String updateTime;
        public String updateUser;
        public String userEventId;
        public String userId;

        public long yn;

        private String backStr(String s) {
            if (s == null || "null".equals(s)) {
                return "";
            }
            return s;
        }

        private String backZero(String s) {
            if (s == null || "null".equals(s)) {
                return "0";
            }
            return s;
        }

        public String getChecked() {
            return checked;
        }

        /**
         * For example, setChecked(null) and setChecked("null") both store "0", while an empty
         * string stays empty.
         */
        public void setChecked(String checked) {
            this.checked = backZero(checked);
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = backStr(createTime);
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = backStr(createUser);
        }

        public String getDataId() {
            return dataId;
        }

        public void setDataId(String dataId) {
            this.dataId = backStr(dataId);
        }

        public String getDay() {
            return day;
        }

        /**
         * day, hour and minute all use backZero, so a remind whose setters received null for each
         * reads "0", "0", "0" rather than null.
         */
        public void setDay(String day) {
            this.day = backZero(day);
        }

        public String getDicEventId() {
            return dicEventId;
        }

        public void setDicEventId(String dicEventId) {
            this.dicEventId = backStr(dicEventId);
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = backStr(fid);
        }

        public String getHour() {
            return hour;
        }

        /**
         * Uses the same "0" fallback as day: both "null" and null become "0".
         */
        public void setHour(String hour) {
            this.hour = backZero(hour);
        }

        public String getIsOnTime() {
            return isOnTime;
        }

        public void setIsOnTime(String isOnTime) {
            this.isOnTime = backZero(isOnTime);
        }

        public String getMinute() {
            return minute;
        }

        public void setMinute(String minute) {
            this.minute = backZero(minute);
        }

        public String getNextDate() {
            return nextDate;
        }

        public void setNextDate(String nextDate) {
            // nextDate uses the empty-string fallback rather than "0", so a missing next date
            // reads "".
            this.nextDate = backStr(nextDate);
        }

        public String getRemindName() {
            return remindName;
        }

        public void setRemindName(String remindName) {
            this.remindName = backStr(remindName);
        }

        public String getSynchronizeId() {
            return synchronizeId;
        }

        public void setSynchronizeId(String synchronizeId) {
            this.synchronizeId = backStr(synchronizeId);
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = backStr(updateUser);
        }

        public String getUserEventId() {
            return userEventId;
        }

        public void setUserEventId(String userEventId) {
            this.userEventId = backStr(userEventId);
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = backStr(userId);
        }

        public long getYn() {
            return yn;
        }

        public void setYn(long yn) {
            this.yn = yn;
        }
    }

    /**
     * One theme record. It has no normalization helpers: every setter stores its argument
     * unchanged, so String fields may hold null or the literal "null".
     */
    public static class ThemesList {
        public String dataId;
        public String fid;
        /**
         * muted is a primitive boolean, false until set; themeIndex, themeStoreType and themeType
         * are primitive ints that start at 0.
         */
        public boolean muted;
        public String synchronizeId;
        public String themeFullMaterial;
        public int themeIndex;
        public String themeName;
        public String themePreview;
        public int themeStoreType;
        public int themeType;
        public long yn;

        public String getDataId() {
            return dataId;
        }

        public void setDataId(String dataId) {
            this.dataId = dataId;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public boolean isMuted() {
            return muted;
        }

        public void setMuted(boolean muted) {
            this.muted = muted;
        }

        public String getSynchronizeId() {
            return synchronizeId;
        }

        public void setSynchronizeId(String synchronizeId) {
            this.synchronizeId = synchronizeId;
        }

        public String getThemeFullMaterial() {
            return themeFullMaterial;
        }

        public void setThemeFullMaterial(String themeFullMaterial) {
            this.themeFullMaterial = themeFullMaterial;
        }

        public int getThemeIndex() {
            return themeIndex;
        }

        public void setThemeIndex(int themeIndex) {
            this.themeIndex = themeIndex;
        }

        public String getThemeName() {
            return themeName;
        }

        public void setThemeName(String themeName) {
            this.themeName = themeName;
        }

        public String getThemePreview() {
            return themePreview;
        }

        public void setThemePreview(String themePreview) {
            this.themePreview = themePreview;
        }

        public int getThemeStoreType() {
            return themeStoreType;
        }

        public void setThemeStoreType(int themeStoreType) {
            this.themeStoreType = themeStoreType;
        }

        public int getThemeType() {
            return themeType;
        }

        public void setThemeType(int themeType) {
            this.themeType = themeType;
        }

        public long getYn() {
            return yn;
        }

        public void setYn(long yn) {
            this.yn = yn;
        }
    }

    /**
     * One remind-tool record with no normalization. Its times and intervals are primitive longs,
     * so an unset value is 0 rather than null or an empty string.
     */
    public static class RemindToolsList {
        public String dataId;
        public String fid;
        public String createUser;
        /**
         * yn is an int here, whereas the other record classes declare it as long; setYn takes an
         * int to match.
         */
        public int yn;
        public String updateUser;
        /**
         * createTime and updateTime are numeric here, while the category, event, note and remind
         * records keep them as strings.
         */
        public long createTime;
        public long updateTime;
        public long repeatInterval;
        public String soundId;
        public long interval;
        public int remindType;

        public String getDataId() {
            return dataId;
        }

        public void setDataId(String dataId) {
            this.dataId = dataId;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public int getYn() {
            return yn;
        }

        public void setYn(int yn) {
            this.yn = yn;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public long getRepeatInterval() {
            return repeatInterval;
        }

        public void setRepeatInterval(long repeatInterval) {
            this.repeatInterval = repeatInterval;
        }

        public String getSoundId() {
            return soundId;
        }

        public void setSoundId(String soundId) {
            this.soundId = soundId;
        }

        public long getInterval() {
            return interval;
        }

        public void setInterval(long interval) {
            this.interval = interval;
        }

        public int getRemindType() {
            return remindType;
        }

        public void setRemindType(int remindType) {
            this.remindType = remindType;
        }
    }

    /**
     * One habit record with explicit field defaults; every setter stores its argument unchanged.
     */
    public static class DailyHabitList {
        /**
         * defaultHabitId starts as "" rather than null, so a habit whose setter is never called
         * reports an empty id, but passing null to setDefaultHabitId replaces it with null.
         */
        public String defaultHabitId = "";
        public String fid; // 习惯id
        public String name;
        public String sentence;
        public String remindTimes;
        public String weekdays;
        /**
         * These initializers repeat Java's default of 0 for primitives; they make the starting
         * state explicit without changing it.
         */
        public long createTime = 0;
        public long updateTime = 0;
        public String timezoneId;
        /**
         * The three sign-in counters are independent fields. Nothing here keeps them consistent
         * with each other or with lastSignInTime, so a caller changing one must update the others
         * itself.
         */
        public int continuousSignInNum = 0;
        public int longSignInNum = 0;
        public int totalSignInNum = 0;
        public long lastSignInTime = 0;


        public int getContinuousSignInNum() {
            return continuousSignInNum;
        }

        /**
         * No bounds check is made, so negative counts are stored as given.
         */
        public void setContinuousSignInNum(int continuousSignInNum) {
            this.continuousSignInNum = continuousSignInNum;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getDefaultHabitId() {
            return defaultHabitId;
        }

        public void setDefaultHabitId(String defaultHabitId) {
            this.defaultHabitId = defaultHabitId;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public long getLastSignInTime() {
            return lastSignInTime;
        }

        /**
         * No check ties the last sign-in time to createTime or updateTime.
         */
        public void setLastSignInTime(long lastSignInTime) {
            this.lastSignInTime = lastSignInTime;
        }

        public int getLongSignInNum() {
            return longSignInNum;
        }

        public void setLongSignInNum(int longSignInNum) {
            this.longSignInNum = longSignInNum;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRemindTimes() {
            return remindTimes;
        }

        /**
         * remindTimes and weekdays are free-form strings; nothing here parses or validates their
         * format.
         */
        public void setRemindTimes(String remindTimes) {
            this.remindTimes = remindTimes;
        }

        public String getSentence() {
            return sentence;
        }

        public void setSentence(String sentence) {
            this.sentence = sentence;
        }

        public String getTimezoneId() {
            return timezoneId;
        }

        public void setTimezoneId(String timezoneId) {
            this.timezoneId = timezoneId;
        }

        public int getTotalSignInNum() {
            return totalSignInNum;
        }

        public void setTotalSignInNum(int totalSignInNum) {
            this.totalSignInNum = totalSignInNum;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getWeekdays() {
            return weekdays;
        }

        public void setWeekdays(String weekdays) {
            this.weekdays = weekdays;
        }
    }

    /**
     * One age-calculator record. All fields are stored as given, and the numeric ones start at 0.
     */
    public static class AgeCalculatorList {
        public long birthday;
        public long createTime;
        /**
         * expectedAge is an int with no range check, so zero or negative values are kept.
         */
        public int expectedAge;
        public String fid;
        public String nickname;
        public String timezoneId;
        public long updateTime;

        public long getBirthday() {
            return birthday;
        }

        /**
         * Any long is accepted; nothing relates birthday to createTime or updateTime.
         */
        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getExpectedAge() {
            return expectedAge;
        }

        public void setExpectedAge(int expectedAge) {
            this.expectedAge = expectedAge;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getNickname() {
            return nickname;
        }

        /**
         * No normalization: null and "null" are kept.
         */
        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getTimezoneId() {
            return timezoneId;
        }

        public void setTimezoneId(String timezoneId) {
            this.timezoneId = timezoneId;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
    }

    public List<CategorysList> getCategorys() {
        return categorys;
    }

    /**
     * Stores the caller's list reference directly, so later additions the caller makes to that
     * list show up in this request too.
     */
    public void setCategorys(List<CategorysList> categorys) {
        this.categorys = categorys;
    }

    public List<EventsList> getEvents() {
        return events;
    }

    public void setEvents(List<EventsList> events) {
        this.events = events;
    }

    public List<NotesList> getNotes() {
        return notes;
    }

    public void setNotes(List<NotesList> notes) {
        this.notes = notes;
    }

    public List<RemindsList> getReminds() {
        return reminds;
    }

    public void setReminds(List<RemindsList> reminds) {
        this.reminds = reminds;
    }

    public List<ThemesList> getThemes() {
        return themes;
    }

    public void setThemes(List<ThemesList> themes) {
        this.themes = themes;
    }

    public List<RemindToolsList> getTools() {
        return tools;
    }

    public void setTools(List<RemindToolsList> tools) {
        this.tools = tools;
    }


    public List<DailyHabitList> getDailyHabits() {
        return dailyHabits;
    }

    /**
     * Follows the same direct-reference rule as the other list setters.
     */
    public void setDailyHabits(List<DailyHabitList> dailyHabits) {
        this.dailyHabits = dailyHabits;
    }

    public List<AgeCalculatorList> getLifes() {
        return lifes;
    }

    /**
     * Sets the age-calculator list held in lifes; like the others, it neither copies nor checks
     * the list.
     */
    public void setLifes(List<AgeCalculatorList> lifes) {
        this.lifes = lifes;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getDataType() {
        return dataType;
    }

    /**
     * dataType is a free string; nothing in this class relates it to which of the lists are
     * filled.
     */
    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * The token is held in a public field and returned as is, with no normalization or validation
     * here.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
