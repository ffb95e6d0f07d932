/*
 * Builds a UserEvent for the local user: the constructor gives every field a default, the chained
 * setters overwrite single fields, and get hands back the event.
 */
package com.ralrilor.app.noxmemory.utils;

import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.ui.MApp;

import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

public class UserEventCreater {

    /**
     * get returns this same object, not a copy, so setter calls made after get still change the
     * returned event.
     */
    public UserEvent event;

    public UserEventCreater() {
        event = new UserEvent();
        //id
        event.setId(UUID.randomUUID().toString().replace("-", ""));

        event.setEvent_catalog_id("");
        // The user fields take MApp.localUserID as it is when the builder is created; a later
        // change to it is not picked up.
        event.setUser_id(MApp.localUserID);
        event.setCreate_user(MApp.localUserID);
        event.setUpdate_user(MApp.localUserID);
        event.setYn(0L);
        event.setEvent_expire(0L);
        event.setEvent_invited_person("");
        event.setEvent_datetime_zone(ComnUtil.getCurrentTimeZone());
        event.setTimezoneId(TimeZone.getDefault().getID());
        event.setEvent_display_status("");
        event.setEvent_end_time_string("");
        // Two separate Date objects are created, so create_time and update_time can differ by a
        // millisecond.
        event.setUpdate_time(new Date());
        event.setCreate_time(new Date());
        event.setEvent_invited_jurisdiction("");
        event.setEvent_meeting(0L);
        event.setEvent_position("");
        event.setEvent_public(0L);
        event.setEvent_remark("");
        event.setEvent_traffic_time("");
        event.setEvent_url("");
        event.setEvent_whole_day(0L);
        // Fixed default sound, background colour and theme; of these, only the colour has a
        // setter.
        event.setSoundId("0763d5ca041a4cafa102bb24cfa519b9");
        event.setBg_color("#121214");
        event.setThemeId("dc16adb417a0464b8e1adb172a41b0c5");
        event.setIs_important(0);
    }

    public UserEvent get() {
        return event;
    }

    public UserEventCreater setEventName(String name) {
        event.setEvent_name(name);
        return this;
    }

    public UserEventCreater setEventDateTime(Date dateTime) {
        event.setEvent_datetime(dateTime);
        return this;
    }

    public UserEventCreater setEventEndDateTime(Date endDateTime) {
        event.setEvent_end_datetime(endDateTime);
        return this;
    }

    public UserEventCreater setEventDateType(String dateType) {
        event.setEvent_datetime_type(dateType);
        return this;
    }

    public UserEventCreater setEventWholeDay(boolean wholeDay) {
        // Stores the flag as 1L or 0L, the same encoding as the constructor's default of 0L.
        event.setEvent_whole_day(wholeDay ? 1L : 0L);
        return this;
    }

    public UserEventCreater setEventCatalogId(String catalogId) {
        event.setEvent_catalog_id(catalogId);
        return this;
    }

    public UserEventCreater setBgColor(String bgColor) {
        // A null colour falls back to the constructor's default and does not clear the field.
        event.setBg_color(bgColor != null ? bgColor : "#121214");
        return this;
    }

    public UserEventCreater setEventRepeatId(String eventRepeatId) {
        event.setEvent_repeat_id(eventRepeatId);
        return this;
    }
}
