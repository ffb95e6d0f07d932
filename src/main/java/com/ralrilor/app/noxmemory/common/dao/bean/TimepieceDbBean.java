/*
 * Holds one timer row as public fields with getters and setters. Durations are primitive long
 * counts of seconds, mode and status are primitive ints, and the points in time are Date
 * references. The class holds no logic, so any consistency between totalSecond, leftSecond,
 * startTime and pauseTime is up to the code that writes them.
 */
package com.ralrilor.app.noxmemory.common.dao.bean;

import java.util.Date;

/**
 * Timer row: total and remaining seconds, start and pause times, mode and status.
 */
public class TimepieceDbBean {

    public String fid;
    /**
     * A primitive long count of seconds, 0 when the row is built with the no-arg constructor.
     */
    public long totalSecond;
    /**
     * Also whole seconds, kept separately from totalSecond; nothing here keeps it at or below
     * totalSecond.
     */
    public long leftSecond;
    public Date startTime;
    /**
     * May be null, because the no-arg constructor and the setter both accept null.
     */
    public Date pauseTime;
    public int timerMode;
    /**
     * A primitive int, so a fresh instance reads 0.
     */
    public int timerStatus;
    /**
     * Stored as a String id; converting it into a time zone is left to the caller.
     */
    public String timeZoneId;
    public String soundId;
    public Date createTime;
    public Date updateTime;
    public int yn;

    /**
     * Assigns each argument to its field in declaration order; the Date objects are kept by
     * reference.
     */
    public TimepieceDbBean(String fid, long totalSecond, long leftSecond, Date startTime, Date pauseTime, int timerMode, int timerStatus, String timeZoneId, String soundId, Date createTime, Date updateTime, int yn) {
        this.fid = fid;
        this.totalSecond = totalSecond;
        this.leftSecond = leftSecond;
        this.startTime = startTime;
        this.pauseTime = pauseTime;
        this.timerMode = timerMode;
        this.timerStatus = timerStatus;
        this.timeZoneId = timeZoneId;
        this.soundId = soundId;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.yn = yn;
    }

    /**
     * Leaves the numeric fields at 0 and the String and Date fields null.
     */
    public TimepieceDbBean() {
    }

    public String getFid() {
        return this.fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public long getTotalSecond() {
        return this.totalSecond;
    }

    public void setTotalSecond(long totalSecond) {
        this.totalSecond = totalSecond;
    }

    public long getLeftSecond() {
        return this.leftSecond;
    }

    public void setLeftSecond(long leftSecond) {
        this.leftSecond = leftSecond;
    }

    public Date getStartTime() {
        return this.startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getPauseTime() {
        return this.pauseTime;
    }

    public void setPauseTime(Date pauseTime) {
        this.pauseTime = pauseTime;
    }

    public int getTimerMode() {
        return this.timerMode;
    }

    public void setTimerMode(int timerMode) {
        this.timerMode = timerMode;
    }

    public int getTimerStatus() {
        return this.timerStatus;
    }

    public void setTimerStatus(int timerStatus) {
        this.timerStatus = timerStatus;
    }

    public String getTimeZoneId() {
        return this.timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public String getSoundId() {
        return this.soundId;
    }

    public void setSoundId(String soundId) {
        this.soundId = soundId;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public int getYn() {
        return this.yn;
    }

    public void setYn(int yn) {
        this.yn = yn;
    }

}
