/*
 * Holds one tool reminder row as public fields with matching getters and setters; the class itself
 * has no logic. The timing values are primitive longs and the flags are primitive ints, so they
 * can never be null and default to 0. The text and Date fields default to null.
 */
package com.ralrilor.app.noxmemory.common.dao.bean;

import java.util.Date;

/**
 * Tool reminder row (remindType 1 punctual time, 2 drink water): interval, repeat interval, sound and alarm request code.
 */
public class RemindToolBean {

    public String fid;
    /**
     * A primitive long, so an unset interval reads as 0 rather than null; callers cannot tell "not
     * set" apart from a real zero.
     */
    public long interval;
    /**
     * Also a primitive long that defaults to 0, with the same ambiguity between a missing value
     * and zero.
     */
    public long repeatInterval;
    public String soundId;
    public int remindType;
    /**
     * Kept as a String even though its name calls it a request code, so callers convert it before
     * using it as an integer.
     */
    public String remindEventRequestCode;
    public Date createTime;
    public String createUser;
    public Date updateTime;
    public String updateUser;
    /**
     * An int flag that defaults to 0 when the no-arg constructor is used.
     */
    public int yn;

    /**
     * Copies every argument into its field without checks; the Date arguments are kept by
     * reference, not copied.
     */
    public RemindToolBean(String fid, long interval, long repeatInterval, String soundId, int remindType, String remindEventRequestCode, Date createTime, String createUser, Date updateTime, String updateUser, int yn) {
        this.fid = fid;
        this.interval = interval;
        this.repeatInterval = repeatInterval;
        this.soundId = soundId;
        this.remindType = remindType;
        this.remindEventRequestCode = remindEventRequestCode;
        this.createTime = createTime;
        this.createUser = createUser;
        this.updateTime = updateTime;
        this.updateUser = updateUser;
        this.yn = yn;
    }

    /**
     * Leaves interval, repeatInterval, remindType and yn at 0, and every String and Date field
     * null.
     */
    public RemindToolBean() {
    }

    public String getFid() {
        return this.fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public long getInterval() {
        return this.interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public long getRepeatInterval() {
        return this.repeatInterval;
    }

    public void setRepeatInterval(long repeatInterval) {
        this.repeatInterval = repeatInterval;
    }

    public String getSoundId() {
        return this.soundId;
    }

    public void setSoundId(String soundId) {
        this.soundId = soundId;
    }

    public int getRemindType() {
        return this.remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public String getRemindEventRequestCode() {
        return this.remindEventRequestCode;
    }

    public void setRemindEventRequestCode(String remindEventRequestCode) {
        this.remindEventRequestCode = remindEventRequestCode;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return this.createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUser() {
        return this.updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public int getYn() {
        return this.yn;
    }

    public void setYn(int yn) {
        this.yn = yn;
    }

}
