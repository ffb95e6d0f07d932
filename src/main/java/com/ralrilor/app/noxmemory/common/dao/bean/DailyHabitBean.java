/*
 * Holds one daily habit: its name, schedule strings, reminder data and sign-in counters, with
 * timestamps. It implements Android's Parcelable so it can be written into and rebuilt from a
 * Parcel. writeToParcel writes the fields in one fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so adding or moving a field means changing
 * both. A null Date is written as the sentinel -1 instead of a timestamp.
 */
package com.ralrilor.app.noxmemory.common.dao.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 每日习惯表实体
 */
public class DailyHabitBean implements Parcelable {

    public String fid;

    /**
     * 默认习惯id
     */
    public String defaultHabitId = "";

    /**
     * 习惯名称
     */
    public String name;

    /**
     * 关注日期(周)
     */
    public String weekdays;

    /**
     * 提醒时间
     */
    public String remindTimes;

    /**
     * 习惯格言
     */
    public String sentence;

    /**
     * 时区
     */
    public String timezoneId;

    /**
     * 累计打卡次数
     */
    public int totalSignInNum;

    /**
     * 连续打卡次数
     */
    public int continuousSignInNum;


    /**
     * 最长打卡次数（历史最大连续打卡次数）
     */
    public int longSignInNum;

    /**
     * 上次签到时间
     */
    public Date lastSignInTime;

    /**
     * 创建时间
     */
    public Date createTime;

    /**
     * 更新时间
     */
    public Date updateTime;

    /**
     * 请求code
     */
    public String remindEventRequestCode;

    /**
     * Sets every field, including defaultHabitId, so the field initializer's value survives only
     * in the no-arg constructor.
     */
    public DailyHabitBean(String fid, String defaultHabitId, String name, String weekdays, String remindTimes, String sentence, String timezoneId, int totalSignInNum, int continuousSignInNum, int longSignInNum, Date lastSignInTime, Date createTime, Date updateTime, String remindEventRequestCode) {
        this.fid = fid;
        this.defaultHabitId = defaultHabitId;
        this.name = name;
        this.weekdays = weekdays;
        this.remindTimes = remindTimes;
        this.sentence = sentence;
        this.timezoneId = timezoneId;
        this.totalSignInNum = totalSignInNum;
        this.continuousSignInNum = continuousSignInNum;
        this.longSignInNum = longSignInNum;
        this.lastSignInTime = lastSignInTime;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.remindEventRequestCode = remindEventRequestCode;
    }

    /**
     * Leaves the counters at 0, the dates and most strings null, and defaultHabitId at its
     * initializer value.
     */
    public DailyHabitBean() {
    }

    public int getContinuousSignInNum() {
        return continuousSignInNum;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getDefaultHabitId() {
        return defaultHabitId;
    }

    public String getFid() {
        return fid;
    }

    public Date getLastSignInTime() {
        return lastSignInTime;
    }

    public int getLongSignInNum() {
        return longSignInNum;
    }

    public String getName() {
        return name;
    }

    public String getRemindEventRequestCode() {
        return remindEventRequestCode;
    }

    public String getRemindTimes() {
        return remindTimes;
    }

    public String getSentence() {
        return sentence;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public int getTotalSignInNum() {
        return totalSignInNum;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public String getWeekdays() {
        return weekdays;
    }

    public void setContinuousSignInNum(int continuousSignInNum) {
        this.continuousSignInNum = continuousSignInNum;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDefaultHabitId(String defaultHabitId) {
        this.defaultHabitId = defaultHabitId;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setLastSignInTime(Date lastSignInTime) {
        this.lastSignInTime = lastSignInTime;
    }

    public void setLongSignInNum(int longSignInNum) {
        this.longSignInNum = longSignInNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemindEventRequestCode(String remindEventRequestCode) {
        this.remindEventRequestCode = remindEventRequestCode;
    }

    public void setRemindTimes(String remindTimes) {
        this.remindTimes = remindTimes;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public void setTotalSignInNum(int totalSignInNum) {
        this.totalSignInNum = totalSignInNum;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    /**
     * Reads strictly in writeToParcel's order: seven strings, three ints, three longs, then one
     * string; any mismatch shifts every later field. readString may return null, which replaces
     * defaultHabitId's initializer value.
     */
    public DailyHabitBean(Parcel in) {
        fid = in.readString();
        defaultHabitId = in.readString();
        name = in.readString();
        weekdays = in.readString();
        remindTimes = in.readString();
        sentence = in.readString();
        timezoneId = in.readString();
        totalSignInNum = in.readInt();
        continuousSignInNum = in.readInt();
        longSignInNum = in.readInt();
        // -1 marks a null date
        long createTime = in.readLong();
        // The local long named createTime holds each raw timestamp in turn; here it carries
        // lastSignInTime's value, so -1 gives null and 1000 gives new Date(1000L).
        lastSignInTime = createTime == -1l ? null : new Date(createTime);
        createTime = in.readLong();
        // this. is required because the local long shadows the field of the same name.
        this.createTime = createTime == -1l ? null : new Date(createTime);
        createTime = in.readLong();
        updateTime = createTime == -1l ? null : new Date(createTime);
        remindEventRequestCode = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(fid);
        parcel.writeString(defaultHabitId);
        parcel.writeString(name);
        parcel.writeString(weekdays);
        parcel.writeString(remindTimes);
        parcel.writeString(sentence);
        parcel.writeString(timezoneId);
        parcel.writeInt(totalSignInNum);
        parcel.writeInt(continuousSignInNum);
        parcel.writeInt(longSignInNum);
        // A null date is written as -1, so a Date whose getTime() is exactly -1 would come back as
        // null.
        parcel.writeLong(lastSignInTime != null ? lastSignInTime.getTime() : -1l);
        parcel.writeLong(createTime != null ? createTime.getTime() : -1l);
        parcel.writeLong(updateTime != null ? updateTime.getTime() : -1l);
        // Written last, so it must also be read last in the Parcel constructor.
        parcel.writeString(remindEventRequestCode);
    }

    /**
     * Android's Parcelable contract needs this static CREATOR field to rebuild instances from a
     * Parcel.
     */
    public static final Creator<DailyHabitBean> CREATOR = new Creator<DailyHabitBean>() {
        @Override
        public DailyHabitBean createFromParcel(Parcel in) {
            return new DailyHabitBean(in);
        }

        @Override
        public DailyHabitBean[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new DailyHabitBean[size];
        }
    };
}
