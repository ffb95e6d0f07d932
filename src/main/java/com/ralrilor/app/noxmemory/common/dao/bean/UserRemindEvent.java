/*
 * Holds one reminder row as public fields with matching getters and setters. An instance is filled
 * either through the all-fields constructor or through setters after the no-argument constructor.
 * The persistence layer reads each value through the getters when saving, and writes it back
 * through the constructor or the setters when loading, so every field and its accessors must stay
 * paired. The two times are Date objects, and all other values, including day, hour and minute,
 * are kept as strings.
 */
package com.ralrilor.app.noxmemory.common.dao.bean;

import android.text.TextUtils;

import java.util.Date;

public class UserRemindEvent {
    public String id;
    public String user_event_id;
    public String dic_event_id;
    public String remind_event_requestcode;
    public String create_user;
    public String update_user;
    public String yn;
    public Date create_time;
    public Date update_time;
    public String remind_name;
    public String day;
    public String hour;
    public String minute;
    public String is_on_time;
    /**
     * The DAO reads this only through getCheck, which substitutes yn when check is empty, so the
     * raw field and the getter can report different values.
     */
    public String check;
    public String synchronize_id;
    /**
     * The parameters follow the column order used when a row is loaded, so reordering them changes
     * which column fills which field.
     */
    public UserRemindEvent(String id, String user_event_id, String dic_event_id,
            String remind_event_requestcode, String create_user,
            String update_user, String yn, Date create_time, Date update_time,
            String remind_name, String day, String hour, String minute,
            String is_on_time, String check, String synchronize_id) {
        this.id = id;
        this.user_event_id = user_event_id;
        this.dic_event_id = dic_event_id;
        this.remind_event_requestcode = remind_event_requestcode;
        this.create_user = create_user;
        this.update_user = update_user;
        this.yn = yn;
        this.create_time = create_time;
        this.update_time = update_time;
        this.remind_name = remind_name;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.is_on_time = is_on_time;
        this.check = check;
        this.synchronize_id = synchronize_id;
    }
    /**
     * Used when an instance is built first and filled through setters afterwards; every field
     * starts as null.
     */
    public UserRemindEvent() {
    }

    public String getCheck() {
        // Returns yn when check is null or the empty string, and check otherwise. For example,
        // check "" with yn "1" gives "1". Because saving reads through this getter, an empty check
        // is stored as the yn value, and loading then puts that value into check, so the
        // substitution becomes permanent after a save and reload.
        return  TextUtils.isEmpty(check)?yn:check;
    }

    public Date getCreate_time() {
        return this.create_time;
    }
    public String getCreate_user() {
        return this.create_user;
    }
    public String getDay() {
        return this.day;
    }
    public String getDic_event_id() {
        return this.dic_event_id;
    }
    public String getHour() {
        return this.hour;
    }
    public String getId() {
        return this.id;
    }
    public String getIs_on_time() {
        return this.is_on_time;
    }
    public String getMinute() {
        return this.minute;
    }
    public String getRemind_event_requestcode() {
        return this.remind_event_requestcode;
    }
    public String getRemind_name() {
        return this.remind_name;
    }
    public String getSynchronize_id() {
        return this.synchronize_id;
    }
    public Date getUpdate_time() {
        return this.update_time;
    }
    public String getUpdate_user() {
        return this.update_user;
    }
    public String getUser_event_id() {
        return this.user_event_id;
    }
    public String getYn() {
        return this.yn;
    }
    public void setCheck(String check) {
        // Setting null or "" here does not make getCheck return empty, because getCheck then falls
        // back to yn.
        this.check = check;
    }
    public void setCreate_time(Date create_time) {
        this.create_time = create_time;
    }
    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }
    public void setDay(String day) {
        this.day = day;
    }
    public void setDic_event_id(String dic_event_id) {
        this.dic_event_id = dic_event_id;
    }
    public void setHour(String hour) {
        this.hour = hour;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setIs_on_time(String is_on_time) {
        this.is_on_time = is_on_time;
    }
    public void setMinute(String minute) {
        this.minute = minute;
    }
    public void setRemind_event_requestcode(String remind_event_requestcode) {
        this.remind_event_requestcode = remind_event_requestcode;
    }
    public void setRemind_name(String remind_name) {
        this.remind_name = remind_name;
    }
    public void setSynchronize_id(String synchronize_id) {
        this.synchronize_id = synchronize_id;
    }
    public void setUpdate_time(Date update_time) {
        this.update_time = update_time;
    }
    public void setUpdate_user(String update_user) {
        this.update_user = update_user;
    }
    public void setUser_event_id(String user_event_id) {
        this.user_event_id = user_event_id;
    }
    public void setYn(String yn) {
        // This also changes what getCheck reports whenever check is null or empty.
        this.yn = yn;
    }
}
