/*
 * Groups three lists of nested record beans (categories, events and reminders) with a uid string
 * into one request object that extends BaseRequest. Each nested bean is a flat set of public
 * fields with matching getters and setters, and implements Android's Parcelable: writeToParcel
 * writes every field in a fixed order, and the bean's Parcel constructor, reached through its
 * CREATOR, reads the fields back in that same order. The outer object holds references to the
 * lists it is given and adds one rule, that getEvents never returns null. EventsBean adds two
 * getters with fallbacks: getSound_id substitutes a constant when its field is empty, and
 * getTimezone resolves an empty zone and stores the result back into its field.
 */
package com.ralrilor.app.noxmemory.data.entity.request;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ralrilor.app.noxmemory.common.network.BaseRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Unlike its three nested beans, this class is not Parcelable itself. Its lists and uid are
 * public, so code can read or assign them directly and bypass the getters, including the null
 * handling in getEvents.
 */
public class UploadShareEventSetRequest extends BaseRequest {
    /**
     * Each list is a reference supplied through its setter or by direct assignment. Nothing in
     * this class fills or copies the lists, and any of them may be null until it is set.
     */
    public List<CategorysBean> categorys;
    public List<EventsBean> events;
    public List<RemindsBean> reminds;
    public String uid;

    /**
     * Returns the field as it is, so it yields null when no list was assigned. Callers must check
     * before iterating, because this getter has no fallback like the one in getEvents.
     */
    public List<CategorysBean> getCategorys() {
        return this.categorys;
    }

    /**
     * Covers the unset case so callers can iterate over events without a null check.
     */
    public List<EventsBean> getEvents() {
        if (events == null) {
            // The empty list is created anew on each call and is not stored, so items added to it
            // are lost and events stays null. To add events, build a list and pass it to setEvents
            // first.
            return new ArrayList<>();
        }
        return this.events;
    }

    /**
     * Like getCategorys, returns null when no reminder list was assigned.
     */
    public List<RemindsBean> getReminds() {
        return this.reminds;
    }

    public String getUid() {
        return this.uid;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show through this request.
     */
    public void setCategorys(List<CategorysBean> categorys) {
        this.categorys = categorys;
    }

    /**
     * Passing null here makes getEvents go back to handing out a fresh empty list on each call.
     */
    public void setEvents(List<EventsBean> events) {
        this.events = events;
    }

    public void setReminds(List<RemindsBean> reminds) {
        this.reminds = reminds;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * One reminder record. Its public fields cross a Parcel through writeToParcel and the Parcel
     * constructor below, and those two methods must agree on the order and type of every value.
     */
    public static class RemindsBean implements Parcelable {
        /**
         * A Parcelable must expose a public static field named CREATOR so Android can rebuild the
         * bean when unmarshalling. Renaming or removing it breaks reading RemindsBean from a
         * Parcel or Bundle.
         */
        public static final Creator<RemindsBean> CREATOR = new Creator<RemindsBean>() {
            @Override
            public RemindsBean createFromParcel(Parcel parcel) {
                // Delegates to the Parcel constructor, which consumes the values in the order
                // writeToParcel produced them.
                return new RemindsBean(parcel);
            }

            @Override
            public RemindsBean[] newArray(int size) {
                // Returns an array of the requested size with every slot null, as the Creator
                // contract requires for typed-array creation.
                return new RemindsBean[size];
            }
        };
        public int checked;
        public long create_time;
        public String create_user;
        /**
         * day, hour and minute are long while next_date and the flag fields are int. Because of
         * this, writeToParcel uses writeLong for these three and the constructor uses readLong,
         * and changing a field's type means changing both calls together.
         */
        public long day;
        public String dic_event_id;
        public String fid;
        public long hour;
        public int is_on_time;
        public long minute;
        public int next_date;
        public String remind_name;
        public String synchronize_id;
        public long update_time;
        public String update_user;
        public String user_event_id;
        public String user_id;
        public int yn;

        /**
         * Returns 0 because no field holds a file descriptor, so no special marshalling flag
         * applies.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Leaves every field at its Java default: 0 for the numbers and null for the strings.
         * writeToParcel can still write such a bean, since Parcel.writeString accepts null and
         * readString gives it back as null.
         */
        public RemindsBean() {
        }

        public int getChecked() {
            return this.checked;
        }

        public long getCreate_time() {
            return this.create_time;
        }

        public String getCreate_user() {
            return this.create_user;
        }

        public long getDay() {
            return this.day;
        }

        public String getDic_event_id() {
            return this.dic_event_id;
        }

        public String getFid() {
            return this.fid;
        }

        public long getHour() {
            return this.hour;
        }

        public int getIs_on_time() {
            return this.is_on_time;
        }

        public long getMinute() {
            return this.minute;
        }

        public int getNext_date() {
            return this.next_date;
        }

        public String getRemind_name() {
            return this.remind_name;
        }

        public String getSynchronize_id() {
            return this.synchronize_id;
        }

        public long getUpdate_time() {
            return this.update_time;
        }

        public String getUpdate_user() {
            return this.update_user;
        }

        public String getUser_event_id() {
            return this.user_event_id;
        }

        public String getUser_id() {
            return this.user_id;
        }

        public int getYn() {
            return this.yn;
        }

        public void setChecked(int checked) {
            this.checked = checked;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public void setCreate_user(String create_user) {
            this.create_user = create_user;
        }

        public void setDay(long day) {
            this.day = day;
        }

        public void setDic_event_id(String dic_event_id) {
            this.dic_event_id = dic_event_id;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public void setHour(long hour) {
            this.hour = hour;
        }

        public void setIs_on_time(int is_on_time) {
            this.is_on_time = is_on_time;
        }

        public void setMinute(long minute) {
            this.minute = minute;
        }

        public void setNext_date(int next_date) {
            this.next_date = next_date;
        }

        public void setRemind_name(String remind_name) {
            this.remind_name = remind_name;
        }

        public void setSynchronize_id(String synchronize_id) {
            this.synchronize_id = synchronize_id;
        }

        public void setUpdate_time(long update_time) {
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

        public void setYn(int yn) {
            this.yn = yn;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // Writes all 17 fields in a fixed order that follows neither the alphabet nor the
            // declaration order, and flags is not consulted. The Parcel constructor reads in
            // exactly this sequence. Moving, adding or removing a line here without the same
            // change there makes every later value land in the wrong field, or be read with the
            // wrong type.
            parcel.writeString(this.user_event_id);
            parcel.writeLong(this.update_time);
            parcel.writeInt(this.yn);
            parcel.writeString(this.remind_name);
            parcel.writeInt(this.is_on_time);
            parcel.writeString(this.fid);
            parcel.writeInt(this.next_date);
            parcel.writeLong(this.day);
            parcel.writeString(this.synchronize_id);
            parcel.writeString(this.create_user);
            parcel.writeString(this.dic_event_id);
            parcel.writeString(this.update_user);
            parcel.writeLong(this.minute);
            parcel.writeLong(this.create_time);
            parcel.writeInt(this.checked);
            parcel.writeLong(this.hour);
            // user_id is the last value written, and the constructor also ends by reading it. Any
            // new field placed after it here needs a matching read after the user_id read.
            parcel.writeString(this.user_id);
        }

        /**
         * Mirrors writeToParcel line for line, each read taking the next value with the same
         * primitive type. This constructor therefore only works on a Parcel positioned at data
         * written by RemindsBean.writeToParcel.
         */
        public RemindsBean(Parcel parcel) {
            this.user_event_id = parcel.readString();
            this.update_time = parcel.readLong();
            this.yn = parcel.readInt();
            this.remind_name = parcel.readString();
            this.is_on_time = parcel.readInt();
            this.fid = parcel.readString();
            this.next_date = parcel.readInt();
            this.day = parcel.readLong();
            this.synchronize_id = parcel.readString();
            this.create_user = parcel.readString();
            this.dic_event_id = parcel.readString();
            this.update_user = parcel.readString();
            this.minute = parcel.readLong();
            this.create_time = parcel.readLong();
            this.checked = parcel.readInt();
            this.hour = parcel.readLong();
            this.user_id = parcel.readString();
        }
    }

    /**
     * One category record, Parcelable in the same way as RemindsBean but with its own field order.
     * The field name event_catalog_defualt appears with this spelling in its accessors and in both
     * Parcel methods, so renaming it means touching all of them.
     */
    public static class CategorysBean implements Parcelable {
        /**
         * Builds CategorysBean from a Parcel through its Parcel constructor, under the same
         * CREATOR contract as RemindsBean.
         */
        public static final Creator<CategorysBean> CREATOR = new Creator<CategorysBean>() {
            @Override
            public CategorysBean createFromParcel(Parcel parcel) {
                return new CategorysBean(parcel);
            }

            @Override
            public CategorysBean[] newArray(int size) {
                return new CategorysBean[size];
            }
        };
        public String category_img_name;
        public long create_time;
        public String create_user;
        public String event_catalog_name;
        public String event_catalog_parent_id;
        public int event_catalog_defualt;
        public int event_catalog_checked;
        public int event_catalog_type;
        public int event_catalog_index;
        public String fid;
        public String synchronize_id;
        public long update_time;
        public String update_user;
        public String user_id;
        public int yn;

        @Override
        public int describeContents() {
            // Returns 0 because none of the fields is a file descriptor.
            return 0;
        }

        /**
         * Starts with all strings null and all numbers 0, and the Parcel methods write and read
         * these defaults unchanged.
         */
        public CategorysBean() {
        }

        public String getCategory_img_name() {
            return this.category_img_name;
        }

        public long getCreate_time() {
            return this.create_time;
        }

        public String getCreate_user() {
            return this.create_user;
        }

        public int getEvent_catalog_checked() {
            return this.event_catalog_checked;
        }

        public int getEvent_catalog_defualt() {
            return this.event_catalog_defualt;
        }

        public int getEvent_catalog_index() {
            return this.event_catalog_index;
        }

        public String getEvent_catalog_name() {
            return this.event_catalog_name;
        }

        public String getEvent_catalog_parent_id() {
            return this.event_catalog_parent_id;
        }

        public int getEvent_catalog_type() {
            return this.event_catalog_type;
        }

        public String getFid() {
            return this.fid;
        }

        public String getSynchronize_id() {
            return this.synchronize_id;
        }

        public long getUpdate_time() {
            return this.update_time;
        }

        public String getUpdate_user() {
            return this.update_user;
        }

        public String getUser_id() {
            return this.user_id;
        }

        public int getYn() {
            return this.yn;
        }

        public void setCategory_img_name(String category_img_name) {
            this.category_img_name = category_img_name;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public void setCreate_user(String create_user) {
            this.create_user = create_user;
        }

        public void setEvent_catalog_checked(int event_catalog_checked) {
            this.event_catalog_checked = event_catalog_checked;
        }

        public void setEvent_catalog_defualt(int event_catalog_defualt) {
            this.event_catalog_defualt = event_catalog_defualt;
        }

        public void setEvent_catalog_index(int event_catalog_index) {
            this.event_catalog_index = event_catalog_index;
        }

        public void setEvent_catalog_name(String event_catalog_name) {
            this.event_catalog_name = event_catalog_name;
        }

        public void setEvent_catalog_parent_id(String event_catalog_parent_id) {
            this.event_catalog_parent_id = event_catalog_parent_id;
        }

        public void setEvent_catalog_type(int event_catalog_type) {
            this.event_catalog_type = event_catalog_type;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public void setSynchronize_id(String synchronize_id) {
            this.synchronize_id = synchronize_id;
        }

        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
        }

        public void setUpdate_user(String update_user) {
            this.update_user = update_user;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setYn(int yn) {
            this.yn = yn;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // This sequence starts with yn and event_catalog_index, unlike the order in
            // RemindsBean. Each bean's constructor follows only its own writeToParcel, so an order
            // must never be copied from one class to another.
            parcel.writeInt(this.yn);
            parcel.writeInt(this.event_catalog_index);
            parcel.writeString(this.fid);
            parcel.writeInt(this.event_catalog_checked);
            parcel.writeString(this.user_id);
            parcel.writeString(this.event_catalog_parent_id);
            parcel.writeString(this.create_user);
            parcel.writeInt(this.event_catalog_type);
            parcel.writeString(this.update_user);
            parcel.writeString(this.synchronize_id);
            parcel.writeLong(this.create_time);
            parcel.writeString(this.event_catalog_name);
            parcel.writeLong(this.update_time);
            parcel.writeInt(this.event_catalog_defualt);
            // category_img_name closes the sequence, matching the final read in the constructor.
            parcel.writeString(this.category_img_name);
        }

        /**
         * Reads the 15 values back in the order written above. A Parcel produced by a different
         * bean's writeToParcel would be misread, because the sequences of ints, strings and longs
         * differ between the classes.
         */
        public CategorysBean(Parcel parcel) {
            this.yn = parcel.readInt();
            this.event_catalog_index = parcel.readInt();
            this.fid = parcel.readString();
            this.event_catalog_checked = parcel.readInt();
            this.user_id = parcel.readString();
            this.event_catalog_parent_id = parcel.readString();
            this.create_user = parcel.readString();
            this.event_catalog_type = parcel.readInt();
            this.update_user = parcel.readString();
            this.synchronize_id = parcel.readString();
            this.create_time = parcel.readLong();
            this.event_catalog_name = parcel.readString();
            this.update_time = parcel.readLong();
            this.event_catalog_defualt = parcel.readInt();
            this.category_img_name = parcel.readString();
        }
    }

    /**
     * One event record with 43 fields. Beyond its plain accessors, it supplies fallbacks in
     * getSound_id and getTimezone, and its Parcel form carries the boolean is_important as a byte.
     */
    public static class EventsBean implements Parcelable {
        /**
         * Builds EventsBean from a Parcel through its Parcel constructor, under the same CREATOR
         * contract as the other beans.
         */
        public static final Creator<EventsBean> CREATOR = new Creator<EventsBean>() {

            @Override
            public EventsBean createFromParcel(Parcel parcel) {
                return new EventsBean(parcel);
            }

            @Override
            public EventsBean[] newArray(int size) {
                return new EventsBean[size];
            }
        };
        public String bg_color;
        public long create_time;
        public String create_user;
        public int customNum;
        public int customUnit;
        public String event_catalog_id;
        public String event_date_string;
        /**
         * event_datetime and event_end_datetime are long values, stored next to separate string
         * fields such as event_date_string, event_time_string and event_end_time_string. Nothing
         * in this class keeps the numeric and string forms in step, so setting one leaves the
         * other unchanged.
         */
        public long event_datetime;
        public String event_datetime_type;
        /**
         * event_datetime_zone is the second source getTimezone consults when timezone is empty.
         */
        public String event_datetime_zone;
        public String event_display_id;
        public String event_display_status;
        public long event_end_datetime;
        public String event_end_time_string;
        public int event_expire;
        public String event_invited_person;
        public String event_inviter_jurisdiction;
        public int event_is_top;
        public int event_meeting;
        public String event_name;
        public String event_position;
        public int event_public;
        public String event_remark;
        public String event_remind_id;
        public String event_remind_type_id;
        public String event_repeat_end_type_id;
        public String event_repeat_id;
        public String event_time_string;
        public String event_traffic_time;
        public String event_url;
        public int event_whole_day;
        public String fid;
        public String gregorian;
        /**
         * This is the only boolean field. It travels through the Parcel as a single byte, 1 or 0,
         * rather than as an int.
         */
        public boolean is_important;
        public String lunar;
        /**
         * Read this through getSound_id to get the fallback. A direct read of the public field
         * sees the raw value, which may be null or empty.
         */
        public String sound_id;
        public String synchronize_id;
        public String theme_id;
        /**
         * Filled lazily by getTimezone, so reading this field through its getter can change it.
         */
        public String timezone;
        public long update_time;
        public String update_user;
        public String user_id;
        public int yn;

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        /**
         * All three zone-related strings start null. On a bean built this way, the first
         * getTimezone call therefore resolves to the device's default zone ID and stores it.
         */
        public EventsBean() {
        }

        public String getBg_color() {
            return this.bg_color;
        }

        public long getCreate_time() {
            return this.create_time;
        }

        public String getCreate_user() {
            return this.create_user;
        }

        public int getCustomNum() {
            return this.customNum;
        }

        public int getCustomUnit() {
            return this.customUnit;
        }

        public String getEvent_catalog_id() {
            return this.event_catalog_id;
        }

        public String getEvent_date_string() {
            return this.event_date_string;
        }

        public long getEvent_datetime() {
            return this.event_datetime;
        }

        public String getEvent_datetime_type() {
            return this.event_datetime_type;
        }

        public String getEvent_datetime_zone() {
            return this.event_datetime_zone;
        }

        public String getEvent_display_id() {
            return this.event_display_id;
        }

        public String getEvent_display_status() {
            return this.event_display_status;
        }

        public long getEvent_end_datetime() {
            return this.event_end_datetime;
        }

        public String getEvent_end_time_string() {
            return this.event_end_time_string;
        }

        public int getEvent_expire() {
            return this.event_expire;
        }

        public String getEvent_invited_person() {
            return this.event_invited_person;
        }

        public String getEvent_inviter_jurisdiction() {
            return this.event_inviter_jurisdiction;
        }

        public int getEvent_is_top() {
            return this.event_is_top;
        }

        public int getEvent_meeting() {
            return this.event_meeting;
        }

        public String getEvent_name() {
            return this.event_name;
        }

        public String getEvent_position() {
            return this.event_position;
        }

        public int getEvent_public() {
            return this.event_public;
        }

        public String getEvent_remark() {
            return this.event_remark;
        }

        public String getEvent_remind_id() {
            return this.event_remind_id;
        }

        public String getEvent_remind_type_id() {
            return this.event_remind_type_id;
        }

        public String getEvent_repeat_end_type_id() {
            return this.event_repeat_end_type_id;
        }

        public String getEvent_repeat_id() {
            return this.event_repeat_id;
        }

        public String getEvent_time_string() {
            return this.event_time_string;
        }

        public String getEvent_traffic_time() {
            return this.event_traffic_time;
        }

        public String getEvent_url() {
            return this.event_url;
        }

        public int getEvent_whole_day() {
            return this.event_whole_day;
        }

        public String getFid() {
            return this.fid;
        }

        public String getGregorian() {
            return this.gregorian;
        }

        /**
         * is_important is a primitive, so a bean that was never assigned a value reports false.
         */
        public boolean getIs_important() {
            return this.is_important;
        }

        public String getLunar() {
            return this.lunar;
        }

        // Falls back to the default sound id when none is set
        public String getSound_id() {
            // TextUtils.isEmpty treats null and "" alike, so both cases get the constant. The
            // constant is returned without being stored, so sound_id stays empty, and
            // writeToParcel still writes the empty value rather than the fallback.
            if (TextUtils.isEmpty(this.sound_id)) {
                return "0763d5ca041a4cafa102bb24cfa519b9";
            }
            return this.sound_id;
        }

        public String getSynchronize_id() {
            return this.synchronize_id;
        }

        public String getTheme_id() {
            return this.theme_id;
        }

        // Falls back to the event's zone, then to the device's default zone, and caches the result
        public String getTimezone() {
            // With timezone null and event_datetime_zone "Asia/Shanghai", this stores and returns
            // "Asia/Shanghai". With both empty, it stores the device default ID, for example
            // "Europe/Berlin". Because the result is stored, a later setEvent_datetime_zone does
            // not change what this returns, and a Parcel written after the first call carries the
            // resolved zone instead of null. Calling setTimezone(null) makes the next call resolve
            // again.
            if (TextUtils.isEmpty(this.timezone)) {
                if (TextUtils.isEmpty(this.event_datetime_zone)) {
                    // TimeZone.getDefault reflects the device setting at the moment of this first
                    // call. If the device zone changes afterwards, the stored ID keeps the earlier
                    // value.
                    this.timezone = TimeZone.getDefault().getID();
                } else {
                    this.timezone = this.event_datetime_zone;
                }
            }
            return this.timezone;
        }

        public long getUpdate_time() {
            return this.update_time;
        }

        public String getUpdate_user() {
            return this.update_user;
        }

        public String getUser_id() {
            return this.user_id;
        }

        public int getYn() {
            return this.yn;
        }

        public void setBg_color(String bg_color) {
            this.bg_color = bg_color;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public void setCreate_user(String create_user) {
            this.create_user = create_user;
        }

        public void setCustomNum(int customNum) {
            this.customNum = customNum;
        }

        public void setCustomUnit(int customUnit) {
            this.customUnit = customUnit;
        }

        public void setEvent_catalog_id(String event_catalog_id) {
            this.event_catalog_id = event_catalog_id;
        }

        public void setEvent_date_string(String event_date_string) {
            this.event_date_string = event_date_string;
        }

        public void setEvent_datetime(long event_datetime) {
            this.event_datetime = event_datetime;
        }

        public void setEvent_datetime_type(String event_datetime_type) {
            this.event_datetime_type = event_datetime_type;
        }

        public void setEvent_datetime_zone(String event_datetime_zone) {
            this.event_datetime_zone = event_datetime_zone;
        }

        public void setEvent_display_id(String event_display_id) {
            this.event_display_id = event_display_id;
        }

        public void setEvent_display_status(String event_display_status) {
            this.event_display_status = event_display_status;
        }

        public void setEvent_end_datetime(long event_end_datetime) {
            this.event_end_datetime = event_end_datetime;
        }

        public void setEvent_end_time_string(String event_end_time_string) {
            this.event_end_time_string = event_end_time_string;
        }

        public void setEvent_expire(int event_expire) {
            this.event_expire = event_expire;
        }

        public void setEvent_invited_person(String event_invited_person) {
            this.event_invited_person = event_invited_person;
        }

        public void setEvent_inviter_jurisdiction(String event_inviter_jurisdiction) {
            this.event_inviter_jurisdiction = event_inviter_jurisdiction;
        }

        public void setEvent_is_top(int event_is_top) {
            this.event_is_top = event_is_top;
        }

        public void setEvent_meeting(int event_meeting) {
            this.event_meeting = event_meeting;
        }

        public void setEvent_name(String event_name) {
            this.event_name = event_name;
        }

        public void setEvent_position(String event_position) {
            this.event_position = event_position;
        }

        public void setEvent_public(int event_public) {
            this.event_public = event_public;
        }

        public void setEvent_remark(String event_remark) {
            this.event_remark = event_remark;
        }

        public void setEvent_remind_id(String event_remind_id) {
            this.event_remind_id = event_remind_id;
        }

        public void setEvent_remind_type_id(String event_remind_type_id) {
            this.event_remind_type_id = event_remind_type_id;
        }

        public void setEvent_repeat_end_type_id(String event_repeat_end_type_id) {
            this.event_repeat_end_type_id = event_repeat_end_type_id;
        }

        public void setEvent_repeat_id(String event_repeat_id) {
            this.event_repeat_id = event_repeat_id;
        }

        public void setEvent_time_string(String event_time_string) {
            this.event_time_string = event_time_string;
        }

        public void setEvent_traffic_time(String event_traffic_time) {
            this.event_traffic_time = event_traffic_time;
        }

        public void setEvent_url(String event_url) {
            this.event_url = event_url;
        }

        public void setEvent_whole_day(int event_whole_day) {
            this.event_whole_day = event_whole_day;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public void setGregorian(String gregorian) {
            this.gregorian = gregorian;
        }

        public void setIs_important(boolean is_important) {
            this.is_important = is_important;
        }

        public void setLunar(String lunar) {
            this.lunar = lunar;
        }

        /**
         * Stores the value as given, so an empty string set here still makes getSound_id return
         * its fallback.
         */
        public void setSound_id(String sound_id) {
            this.sound_id = sound_id;
        }

        public void setSynchronize_id(String synchronize_id) {
            this.synchronize_id = synchronize_id;
        }

        public void setTheme_id(String theme_id) {
            this.theme_id = theme_id;
        }

        /**
         * Passing null or "" clears the stored zone, so the next getTimezone resolves it again
         * from event_datetime_zone or the device default.
         */
        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
        }

        public void setUpdate_user(String update_user) {
            this.update_user = update_user;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setYn(int yn) {
            this.yn = yn;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // Writes the 43 fields in this exact order. EventsBean(Parcel) must read them in the
            // same order and with the same types. To add a field, put a write here and a read
            // there at the same position; appending after customUnit in both places keeps the two
            // sequences aligned most simply.
            parcel.writeLong(this.update_time);
            parcel.writeLong(this.event_datetime);
            parcel.writeString(this.event_url);
            parcel.writeString(this.event_time_string);
            parcel.writeInt(this.event_expire);
            parcel.writeLong(this.event_end_datetime);
            parcel.writeString(this.event_remind_type_id);
            parcel.writeString(this.bg_color);
            parcel.writeString(this.event_date_string);
            parcel.writeString(this.update_user);
            parcel.writeInt(this.event_meeting);
            parcel.writeString(this.event_repeat_end_type_id);
            parcel.writeInt(this.yn);
            parcel.writeInt(this.event_is_top);
            parcel.writeString(this.event_invited_person);
            parcel.writeLong(this.create_time);
            parcel.writeString(this.event_position);
            parcel.writeString(this.event_end_time_string);
            parcel.writeString(this.event_display_id);
            parcel.writeString(this.event_repeat_id);
            parcel.writeString(this.event_catalog_id);
            parcel.writeInt(this.event_public);
            parcel.writeString(this.event_datetime_type);
            parcel.writeString(this.create_user);
            parcel.writeString(this.event_name);
            parcel.writeInt(this.event_whole_day);
            parcel.writeString(this.event_display_status);
            parcel.writeString(this.user_id);
            parcel.writeString(this.theme_id);
            parcel.writeString(this.event_remind_id);
            parcel.writeString(this.synchronize_id);
            parcel.writeString(this.event_remark);
            parcel.writeString(this.event_inviter_jurisdiction);
            parcel.writeString(this.event_traffic_time);
            parcel.writeString(this.fid);
            parcel.writeString(this.event_datetime_zone);
            // Writes the field itself, not the result of getTimezone. A bean whose zone was never
            // resolved is therefore written with its raw empty value, and getTimezone on the
            // rebuilt bean resolves it at that later time.
            parcel.writeString(this.timezone);
            // Likewise writes the raw sound_id, not the fallback that getSound_id would return.
            parcel.writeString(this.sound_id);
            parcel.writeString(this.gregorian);
            parcel.writeString(this.lunar);
            // Maps true to 1 and false to 0.
            parcel.writeByte(this.is_important ? (byte) 1 : 0);
            parcel.writeInt(this.customNum);
            parcel.writeInt(this.customUnit);
        }

        /**
         * Reads back the 43 values in writeToParcel's order. timezone is restored exactly as
         * written, so a zone resolved before writing survives the round trip unchanged.
         */
        public EventsBean(Parcel parcel) {
            this.update_time = parcel.readLong();
            this.event_datetime = parcel.readLong();
            this.event_url = parcel.readString();
            this.event_time_string = parcel.readString();
            this.event_expire = parcel.readInt();
            this.event_end_datetime = parcel.readLong();
            this.event_remind_type_id = parcel.readString();
            this.bg_color = parcel.readString();
            this.event_date_string = parcel.readString();
            this.update_user = parcel.readString();
            this.event_meeting = parcel.readInt();
            this.event_repeat_end_type_id = parcel.readString();
            this.yn = parcel.readInt();
            this.event_is_top = parcel.readInt();
            this.event_invited_person = parcel.readString();
            this.create_time = parcel.readLong();
            this.event_position = parcel.readString();
            this.event_end_time_string = parcel.readString();
            this.event_display_id = parcel.readString();
            this.event_repeat_id = parcel.readString();
            this.event_catalog_id = parcel.readString();
            this.event_public = parcel.readInt();
            this.event_datetime_type = parcel.readString();
            this.create_user = parcel.readString();
            this.event_name = parcel.readString();
            this.event_whole_day = parcel.readInt();
            this.event_display_status = parcel.readString();
            this.user_id = parcel.readString();
            this.theme_id = parcel.readString();
            this.event_remind_id = parcel.readString();
            this.synchronize_id = parcel.readString();
            this.event_remark = parcel.readString();
            this.event_inviter_jurisdiction = parcel.readString();
            this.event_traffic_time = parcel.readString();
            this.fid = parcel.readString();
            this.event_datetime_zone = parcel.readString();
            this.timezone = parcel.readString();
            this.sound_id = parcel.readString();
            this.gregorian = parcel.readString();
            this.lunar = parcel.readString();
            // Any nonzero byte gives true and 0 gives false, which covers the 1 or 0 that
            // writeToParcel writes.
            boolean important = true;
            if (parcel.readByte() == 0) {
                important = false;
            }
            this.is_important = important;
            // customNum and customUnit follow is_important in both methods and are the last values
            // in the sequence. A field added to writeToParcel after them needs its read placed
            // after these two lines.
            this.customNum = parcel.readInt();
            this.customUnit = parcel.readInt();
        }
    }
}
