/*
 * Holds one user event in public fields and adds getters that fill in defaults when values are
 * missing. Several getters do more than read. getTimezoneId and getSoundId store their fallback in
 * the field, and getEvent_expire recomputes and stores the expiry flag on every call. getBg_color
 * can rewrite the colour and save the event through UserEventDaoMgr.update. Date getters return
 * the current time for null without storing it, so two calls can differ, and reading the public
 * fields directly skips all of these defaults.
 */
package com.ralrilor.app.noxmemory.common.dao.bean;

import android.text.TextUtils;

import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DateUtils;

import java.util.Date;
import java.util.TimeZone;

/**
 * 用户事件表
 */

public class UserEvent {
    public String id;
    public String event_name;
    public String event_catalog_id;
    public Date event_datetime;
    public Date create_time;
    public Date update_time;
    public String event_datetime_type;
    public String user_id;
    public String create_user;
    public String update_user;
    public String event_remind_id;
    public String event_remind_type_id;
    public String event_repeat_id;
    public String event_repeat_end_type_id;
    public String event_display_id;
    public Long yn;
    /**
     * Overwritten by every getEvent_expire call, so a value set through the constructor or the
     * setter is not what the getter returns.
     */
    public Long event_expire;//过期

    public String event_date_string;
    public String event_time_string;
    public String event_invited_person;
    public String event_datetime_zone;
    public String event_display_status;//显示
    public Date event_end_datetime;
    public String event_end_time_string;
    public String event_invited_jurisdiction;
    public Long event_meeting;
    public String event_position;
    public Long event_public;
    public String event_remark;
    public String event_traffic_time;
    public String event_url;
    public Long event_whole_day;
    /**
     * Read through getBg_color, which may replace this value and save the event.
     */
    public String bg_color;
    public String themeId;
    public String synchronize_id;
    /**
     * Filled in lazily by getTimezoneId, which falls back to event_datetime_zone and then to the
     * device's default zone.
     */
    public String timezoneId;
    public String soundId;
    /**
     * The getter reads null as 0 but leaves the field null.
     */
    public Integer is_important;
    //自定义提醒次数
    public Integer customNum = 0;
    //自定义提醒单位
    public Integer customUnit = 0;

    /**
     * On null this calls the setter, which stores 0, so after the first call the field itself is
     * no longer null.
     */
    public Integer getCustomNum() {
        if(customNum == null){
            setCustomNum(0);
        }
        return customNum;
    }

    public void setCustomNum(Integer customNum) {
        // The parameter is replaced before the store, so setCustomNum(null) leaves the field at 0,
        // never null.
        if(customNum==null){
            customNum = 0;
        }
        this.customNum = customNum;
    }

    /**
     * Same null repair as getCustomNum, with the same write-back of 0.
     */
    public Integer getCustomUnit() {
        if(customUnit == null){
            setCustomUnit(0);
        }
        return customUnit;
    }

    public void setCustomUnit(Integer customUnit) {
        if(customUnit==null){
            customUnit = 0;
        }
        this.customUnit = customUnit;
    }

    public String getBg_color() {

        // Null and the four listed colours are replaced by "#121214"; any other value, such as
        // "#FFFFFF", is returned unchanged.
        if (bg_color != null) {
            if (bg_color.equals("#0E0F1A")
                    || bg_color.equals("#CE2159")
                    || bg_color.equals("#4137C2")
                    || bg_color.equals("#01ACC3")) {
                setBg_color("#121214");
                // The replacement is saved through UserEventDaoMgr.update(this), so reading the
                // colour can write to storage. After that the field holds "#121214", and later
                // calls return it without writing.
                UserEventDaoMgr.update(this);
            }
        }else {
            // A missing colour gets the same default and the same save as the replaced colours.
            setBg_color("#121214");
            UserEventDaoMgr.update(this);
        }

        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public String getTimezoneId() {
        // TextUtils.isEmpty treats null and "" alike, so both fall back to event_datetime_zone and
        // then to the device's default zone ID.
        if(TextUtils.isEmpty(timezoneId)){
            if(TextUtils.isEmpty(event_datetime_zone)){
                // The fallback is stored in the field, so a later change of the default time zone
                // is not seen by this event.
                timezoneId = TimeZone.getDefault().getID();
            }else{
                timezoneId = event_datetime_zone;
            }
        }
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public String getSoundId() {
        if(TextUtils.isEmpty(soundId)){
            // A null or empty sound ID is replaced by this fixed ID and stored, so the getter
            // never returns null or "".
            soundId = "0763d5ca041a4cafa102bb24cfa519b9";
        }
        return soundId;
    }

    public void setSoundId(String soundId) {
        this.soundId = soundId;
    }

    public Integer getIs_important() {
        // Null reads as 0 but is not written back, unlike getCustomNum.
        return is_important == null ? 0 : is_important;
    }

    public void setIs_important(Integer is_important) {
        this.is_important = is_important;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getSynchronize_id() {
        return synchronize_id;
    }

    public void setSynchronize_id(String synchronize_id) {
        this.synchronize_id = synchronize_id;
    }

    /**
     * Assigns all forty arguments in order, with no defaults or checks; a null passed for
     * customNum or customUnit is stored as it is, and the getters repair it later.
     */
    public UserEvent(String id, String event_name, String event_catalog_id, Date event_datetime, Date create_time, Date update_time, String event_datetime_type, String user_id, String create_user, String update_user, String event_remind_id, String event_remind_type_id, String event_repeat_id, String event_repeat_end_type_id, String event_display_id, Long yn, Long event_expire,String event_date_string, String event_time_string, String event_invited_person, String event_datetime_zone, String event_display_status, Date event_end_datetime, String event_end_time_string, String event_invited_jurisdiction, Long event_meeting, String event_position, Long event_public, String event_remark, String event_traffic_time, String event_url, Long event_whole_day,String bg_color,String  themeId,String  synchronize_id,String timezoneId,String soundId,Integer is_important,Integer customNum,Integer customUnit) {
        this.id = id;
        this.event_name = event_name;
        this.event_catalog_id = event_catalog_id;
        this.event_datetime = event_datetime;
        this.create_time = create_time;
        this.update_time = update_time;
        this.event_datetime_type = event_datetime_type;
        this.user_id = user_id;
        this.create_user = create_user;
        this.update_user = update_user;
        this.event_remind_id = event_remind_id;
        this.event_remind_type_id = event_remind_type_id;
        this.event_repeat_id = event_repeat_id;
        this.event_repeat_end_type_id = event_repeat_end_type_id;
        this.event_display_id = event_display_id;
        this.yn = yn;
        this.event_expire = event_expire;
        this.event_date_string = event_date_string;
        this.event_time_string = event_time_string;
        this.event_invited_person = event_invited_person;
        this.event_datetime_zone = event_datetime_zone;
        this.event_display_status = event_display_status;
        this.event_end_datetime = event_end_datetime;
        this.event_end_time_string = event_end_time_string;
        this.event_invited_jurisdiction = event_invited_jurisdiction;
        this.event_meeting = event_meeting;
        this.event_position = event_position;
        this.event_public = event_public;
        this.event_remark = event_remark;
        this.event_traffic_time = event_traffic_time;
        this.event_url = event_url;
        this.event_whole_day = event_whole_day;
        this.bg_color = bg_color;
        this.themeId = themeId;
        this.synchronize_id = synchronize_id;
        this.timezoneId = timezoneId;
        this.soundId = soundId;
        this.is_important = is_important;
        this.customNum = customNum;
        this.customUnit = customUnit;
    }

    /**
     * Leaves every field null except customNum and customUnit, which start at 0.
     */
    public UserEvent() {
    }

    public Long getYn() {
        return yn;
    }

    public void setYn(Long yn) {
        this.yn = yn;
    }
    public Long getEvent_expire() {
        // Only an event whose repeat ID equals this fixed value can be marked expired; any other
        // repeat ID, including null, yields 0.
        if ("52ebc89cf218ba8cc9eb8b006e5c382a".equals(getEvent_repeat_id())) {
            // The flag becomes 1 when DateUtils.compareDate returns true for the end time against
            // the current date in this pattern. Because getEvent_end_datetime substitutes the
            // present for a null end time, such an event compares the present with itself.
            if (DateUtils.compareDate(getEvent_end_datetime(), DateUtils.getCurrentData(), "yyyy-MM-dd HH:mm:ss")) {
                setEvent_expire(1L);
            } else {
                setEvent_expire(0L);
            }
        } else {
            setEvent_expire(0L);
        }
        return event_expire;
    }

    public void setEvent_expire(Long event_expire) {
        this.event_expire = event_expire;
    }

    public String getEvent_date_string() {
        return event_date_string;
    }

    public void setEvent_date_string(String event_date_string) {
        this.event_date_string = event_date_string;
    }

    public String getEvent_time_string() {
        return event_time_string;
    }

    public void setEvent_time_string(String event_time_string) {
        this.event_time_string = event_time_string;
    }

    public void setEvent_display_status(String event_display_status) {
        this.event_display_status = event_display_status;
    }

    public void setEvent_end_datetime(Date event_end_datetime) {
        this.event_end_datetime = event_end_datetime;
    }

    public Date getEvent_end_datetime() {
        // Returns a new current Date without storing it, so event_end_datetime stays null and each
        // call gives a fresh instant.
        if (event_end_datetime == null) {
            return new Date();
        } else {
            return event_end_datetime;

        }
    }

    public void setEvent_end_time_string(String event_end_time_string) {
        this.event_end_time_string = event_end_time_string;
    }

    public void setEvent_invited_jurisdiction(String event_invited_jurisdiction) {
        this.event_invited_jurisdiction = event_invited_jurisdiction;
    }

    public void setEvent_meeting(Long event_meeting) {
        this.event_meeting = event_meeting;
    }

    public void setEvent_position(String event_position) {
        this.event_position = event_position;
    }

    public void setEvent_public(Long event_public) {
        this.event_public = event_public;
    }

    public void setEvent_remark(String event_remark) {
        this.event_remark = event_remark;
    }

    public void setEvent_traffic_time(String event_traffic_time) {
        this.event_traffic_time = event_traffic_time;
    }

    public void setEvent_url(String event_url) {
        this.event_url = event_url;
    }

    public void setEvent_whole_day(Long event_whole_day) {
        this.event_whole_day = event_whole_day;
    }

    public String getEvent_display_status() {
        return event_display_status;
    }

    public String getEvent_end_time_string() {
        return event_end_time_string;
    }

    public String getEvent_invited_jurisdiction() {
        return event_invited_jurisdiction;
    }

    public Long getEvent_meeting() {
        return event_meeting;
    }

    public String getEvent_position() {
        return event_position;
    }

    public Long getEvent_public() {
        return event_public;
    }

    public String getEvent_remark() {
        return event_remark;
    }

    public String getEvent_traffic_time() {
        return event_traffic_time;
    }

    public String getEvent_url() {
        return event_url;
    }

    public Long getEvent_whole_day() {
        return event_whole_day;
    }

    public String getEvent_datetime_zone() {
        // Unlike getTimezoneId, this checks only for null, not empty, and does not cache. An empty
        // string is returned as it is, and null falls back to ComnUtil.getCurrentTimeZone() on
        // every call.
        return event_datetime_zone == null ? ComnUtil.getCurrentTimeZone() : event_datetime_zone;
    }

    public void setEvent_datetime_zone(String event_datetime_zone) {
        this.event_datetime_zone = event_datetime_zone;
    }

    public String getEvent_invited_person() {
        return event_invited_person;
    }

    public void setEvent_invited_person(String event_invited_person) {
        this.event_invited_person = event_invited_person;
    }

    public String getEvent_remind_type_id() {
        return event_remind_type_id;
    }

    public void setEvent_remind_type_id(String event_remind_type_id) {
        this.event_remind_type_id = event_remind_type_id;
    }

    public void setEvent_display_id(String event_display_id) {
        this.event_display_id = event_display_id;
    }

    public String getId() {
        return id;
    }

    public String getEvent_name() {
        return event_name;
    }

    public String getEvent_catalog_id() {
        return event_catalog_id;
    }

    public Date getEvent_datetime() {
        // Null yields the current time, computed anew on each call and never stored, so callers
        // cannot tell a missing date from one set to now.
        return event_datetime == null ? new Date() : event_datetime;
    }

    public Date getCreate_time() {
        // Same per-call fallback to the current time as getEvent_datetime.
        return create_time == null ? new Date() : create_time;
    }

    public Date getUpdate_time() {
        // Same per-call fallback to the current time as getEvent_datetime.
        return update_time == null ? new Date() : update_time;
    }

    public String getEvent_datetime_type() {
        return event_datetime_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getCreate_user() {
        return create_user;
    }

    public String getUpdate_user() {
        return update_user;
    }

    public String getEvent_remind_id() {
        return event_remind_id;
    }

    public String getEvent_repeat_id() {
        return event_repeat_id;
    }

    public String getEvent_repeat_end_type_id() {
        return event_repeat_end_type_id;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public void setEvent_remind_id(String event_remind_id) {
        this.event_remind_id = event_remind_id;
    }

    public void setEvent_repeat_id(String event_repeat_id) {
        this.event_repeat_id = event_repeat_id;
    }

    public void setEvent_repeat_end_type_id(String event_repeat_end_type_id) {
        this.event_repeat_end_type_id = event_repeat_end_type_id;
    }

    public void setEvent_catalog_id(String event_catalog_id) {
        this.event_catalog_id = event_catalog_id;
    }

    public void setEvent_datetime(Date event_datetime) {
        this.event_datetime = event_datetime;
    }

    public void setCreate_time(Date create_time) {
        this.create_time = create_time;
    }

    public void setUpdate_time(Date update_time) {
        this.update_time = update_time;
    }

    public void setEvent_datetime_type(String event_datetime_type) {
        this.event_datetime_type = event_datetime_type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public void setUpdate_user(String update_user) {
        this.update_user = update_user;
    }

    public String getEvent_display_id() {
        return event_display_id;
    }

    @Override
    public String toString() {
        // Reads the fields directly, so nulls print as "null", no getter defaults are applied and
        // no database write occurs. Fields after bg_color, from themeId to customUnit, are not
        // included in the text.
        return "UserEvent{" +
                "id='" + id + '\'' +
                ", event_name='" + event_name + '\'' +
                ", event_catalog_id='" + event_catalog_id + '\'' +
                ", event_datetime=" + event_datetime +
                ", create_time=" + create_time +
                ", update_time=" + update_time +
                ", event_datetime_type='" + event_datetime_type + '\'' +
                ", user_id='" + user_id + '\'' +
                ", create_user='" + create_user + '\'' +
                ", update_user='" + update_user + '\'' +
                ", event_remind_id='" + event_remind_id + '\'' +
                ", event_remind_type_id='" + event_remind_type_id + '\'' +
                ", event_repeat_id='" + event_repeat_id + '\'' +
                ", event_repeat_end_type_id='" + event_repeat_end_type_id + '\'' +
                ", event_display_id='" + event_display_id + '\'' +
                ", yn=" + yn +
                ", event_expire=" + event_expire +
                ", event_date_string='" + event_date_string + '\'' +
                ", event_time_string='" + event_time_string + '\'' +
                ", event_invited_person='" + event_invited_person + '\'' +
                ", event_datetime_zone='" + event_datetime_zone + '\'' +
                ", event_display_status='" + event_display_status + '\'' +
                ", event_end_datetime=" + event_end_datetime +
                ", event_end_time_string='" + event_end_time_string + '\'' +
                ", event_invited_jurisdiction='" + event_invited_jurisdiction + '\'' +
                ", event_meeting=" + event_meeting +
                ", event_position='" + event_position + '\'' +
                ", event_public=" + event_public +
                ", event_remark='" + event_remark + '\'' +
                ", event_traffic_time='" + event_traffic_time + '\'' +
                ", event_url='" + event_url + '\'' +
                ", event_whole_day=" + event_whole_day +
                ", bg_color='" + bg_color + '\'' +
                '}';
    }
}
