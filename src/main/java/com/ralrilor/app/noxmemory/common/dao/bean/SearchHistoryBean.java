/*
 * Holds one saved search text as public fields with getters and setters; type is a primitive int
 * and the two timestamps are Date references.
 */
package com.ralrilor.app.noxmemory.common.dao.bean;

import java.util.Date;

/**
 * One search text of the discover search, with its last use time.
 */
public class SearchHistoryBean {

    public String fid;
    /**
     * A primitive int, so it reads as 0 when a row is built with the no-arg constructor.
     */
    public int type;
    public String searchContent;
    public Date createTime;
    /**
     * The constructor and setter store the given Date object itself, not a copy.
     */
    public Date updateTime;

    public SearchHistoryBean(String fid, int type, String searchContent, Date createTime, Date updateTime) {
        this.fid = fid;
        this.type = type;
        this.searchContent = searchContent;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    /**
     * Leaves type at 0 and fid, searchContent and both dates null.
     */
    public SearchHistoryBean() {
    }

    public String getFid() {
        return this.fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSearchContent() {
        return this.searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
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

}
