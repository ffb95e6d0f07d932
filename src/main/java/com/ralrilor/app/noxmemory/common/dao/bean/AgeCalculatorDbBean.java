/*
 * Holds one age_calculator row. The DAO reads it through the getters and fills it through the
 * seven-argument constructor or the setters. The fields are public, so code may also change them
 * directly without going through the setters.
 */
package com.ralrilor.app.noxmemory.common.dao.bean;

import java.util.Date;

public class AgeCalculatorDbBean {

    /**
     * Primary key. AgeCalculatorDbBeanDao binds it with no null check, so it must be set before
     * the bean is written.
     */
    public String fid;

    public String nickname;

    /**
     * Primitive int, so it is never null; the no-arg constructor leaves it at 0.
     */
    public int expectedAge;

    /**
     * The DAO stores this as milliseconds from Date.getTime(), and a null Date is written as SQL
     * NULL.
     */
    public Date birthday;

    public String timezoneId;

    public Date getBirthday() {
        return this.birthday;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    public int getExpectedAge() {
        return this.expectedAge;
    }

    public String getFid() {
        return this.fid;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getTimezoneId() {
        return this.timezoneId;
    }

    public Date getUpdateTime() {
        return this.updateTime;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setExpectedAge(int expectedAge) {
        this.expectedAge = expectedAge;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Date createTime;

    public Date updateTime;

    /**
     * Argument order matches the order in which readEntity reads the columns, offsets 0 to 6.
     */
    public AgeCalculatorDbBean(String fid, String nickname, int expectedAge,
            Date birthday, String timezoneId, Date createTime, Date updateTime) {
        this.fid = fid;
        this.nickname = nickname;
        this.expectedAge = expectedAge;
        this.birthday = birthday;
        this.timezoneId = timezoneId;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public AgeCalculatorDbBean() {
    }

}
