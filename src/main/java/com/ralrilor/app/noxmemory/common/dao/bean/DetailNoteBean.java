/*
 * A note entity that maps one row of the DETAIL_NOTE_BEAN table, with public fields and plain
 * accessors. The two time getters do not return null or empty. When their field is null or empty,
 * they return the current epoch milliseconds as a decimal string instead. The DAO uses these
 * getters when it writes a row.
 */
package com.ralrilor.app.noxmemory.common.dao.bean;

import android.text.TextUtils;

import java.util.Date;

public class DetailNoteBean {
    /**
     * Primary key. The DAO binds it without a null check, so it must be set before insert or
     * update.
     */
    public String id;
    public String content;
    /**
     * Stored as epoch milliseconds in an INTEGER column.
     */
    public Date date;
    public String user_event_id;
    public String synchronize_id;
    /**
     * Times are kept as text. The getters below fill in the current millisecond count when these
     * are empty.
     */
    public String create_time;
    public String update_time;
    public String create_user;
    public String update_user;
    public String user_id;

    public DetailNoteBean() {
    }

    public DetailNoteBean(String id, String content, Date date, String user_event_id, String synchronize_id, String create_time, String update_time, String create_user, String update_user, String user_id) {
        this.id = id;
        this.content = content;
        this.date = date;
        this.user_event_id = user_event_id;
        this.synchronize_id = synchronize_id;
        this.create_time = create_time;
        this.update_time = update_time;
        this.create_user = create_user;
        this.update_user = update_user;
        this.user_id = user_id;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns create_time, or the current time if it is null or "". The field is left unchanged,
     * so each call can return a different value, for example "1000" and then "1003". An entity
     * saved with no create_time gets the time at which its values were bound.
     */
    public String getCreate_time() {
        return TextUtils.isEmpty(create_time)?String.valueOf(System.currentTimeMillis()):create_time;
    }

    public String getCreate_user() {
        return create_user;
    }

    public Date getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getSynchronize_id() {
        return synchronize_id;
    }

    /**
     * Same fallback as getCreate_time. An update with an empty update_time stores the moment of
     * binding.
     */
    public String getUpdate_time() {
        return TextUtils.isEmpty(update_time)?String.valueOf(System.currentTimeMillis()):update_time;
    }

    public String getUpdate_user() {
        return update_user;
    }

    public String getUser_event_id() {
        return user_event_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSynchronize_id(String synchronize_id) {
        this.synchronize_id = synchronize_id;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setUpdate_user(String update_user) {
        this.update_user = update_user;
    }

    public void setUser_event_id(String user_event_id) {
        this.user_event_id = user_event_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
