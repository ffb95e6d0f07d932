/*
 * Holds one row of the commons_dic_event table as a plain object with public fields plus getters
 * and setters; CommonsDicEventDao fills it from a cursor and reads it back through the getters
 * when binding statement values.
 */
package com.ralrilor.app.noxmemory.common.dao.bean;

import java.util.Date;

public class CommonsDicEvent {
    public String id;
    public String dic_pid;
    public String dic_value;
    public String dic_desc;
    public String dic_type;
    /**
     * Boxed Long fields, like the Date and String ones, may be null, and the DAO then stores SQL
     * NULL.
     */
    public Long dic_biz_type;
    /**
     * The DAO stores each Date as its milliseconds since the epoch.
     */
    public Date create_time;
    public Date update_time;
    public String create_user;
    public String update_user;
    public Long yn;

    /**
     * Parameters come in the same order as the table's columns 0 to 10, and
     * CommonsDicEventDao.readEntity relies on that order when it calls this constructor
     * positionally.
     */
    public CommonsDicEvent(String id, String dic_pid, String dic_value, String dic_desc, String dic_type, Long dic_biz_type, Date create_time, Date update_time, String create_user, String update_user, Long yn) {
        this.id = id;
        this.dic_pid = dic_pid;
        this.dic_value = dic_value;
        this.dic_desc = dic_desc;
        this.dic_type = dic_type;
        this.dic_biz_type = dic_biz_type;
        this.create_time = create_time;
        this.update_time = update_time;
        this.create_user = create_user;
        this.update_user = update_user;
        this.yn = yn;
    }

    /**
     * Leaves every field null until it is set through setters or the public fields; id in
     * particular must be set before the DAO writes the object.
     */
    public CommonsDicEvent() {
    }

    public Date getCreate_time() {
        return create_time;
    }

    public String getCreate_user() {
        return create_user;
    }

    public Long getDic_biz_type() {
        return dic_biz_type;
    }

    public String getDic_desc() {
        return dic_desc;
    }

    public String getDic_pid() {
        return dic_pid;
    }

    public String getDic_type() {
        return dic_type;
    }

    public String getDic_value() {
        return dic_value;
    }

    public String getId() {
        return id;
    }

    public Date getUpdate_time() {
        return update_time;
    }

    public String getUpdate_user() {
        return update_user;
    }

    public Long getYn() {
        return yn;
    }

    public void setCreate_time(Date create_time) {
        this.create_time = create_time;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public void setDic_biz_type(Long dic_biz_type) {
        this.dic_biz_type = dic_biz_type;
    }

    public void setDic_desc(String dic_desc) {
        this.dic_desc = dic_desc;
    }

    public void setDic_pid(String dic_pid) {
        this.dic_pid = dic_pid;
    }

    public void setDic_type(String dic_type) {
        this.dic_type = dic_type;
    }

    public void setDic_value(String dic_value) {
        this.dic_value = dic_value;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUpdate_time(Date update_time) {
        this.update_time = update_time;
    }

    public void setUpdate_user(String update_user) {
        this.update_user = update_user;
    }

    public void setYn(Long yn) {
        this.yn = yn;
    }
}
