/*
 * Holds one habit reminder: a time as a long, an int selection marker and a time zone id. It
 * implements Parcelable so it can be written to and rebuilt from an Android Parcel. writeToParcel
 * and the Parcel constructor must handle the fields in the same order, time, isSelected,
 * timezoneId, since a Parcel is read back in the order it was written.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DailyHabitRemindBean implements Parcelable {
    public long time;
    /**
     * Selection is an int rather than a boolean; this class sets no meaning for its values and
     * does not check them.
     */
    public int isSelected;
    public String timezoneId;

    public DailyHabitRemindBean() {
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(time);
        parcel.writeInt(isSelected);
        parcel.writeString(timezoneId);
    }

    /**
     * Reads fields in the order writeToParcel wrote them; a mismatch would put values in the wrong
     * fields without raising an error.
     */
    public DailyHabitRemindBean(Parcel parcel){
        time = parcel.readLong();
        isSelected = parcel.readInt();
        timezoneId = parcel.readString();
    }

    /**
     * The platform uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Creator<DailyHabitRemindBean> CREATOR = new Creator<DailyHabitRemindBean>(){

        @Override
        public DailyHabitRemindBean createFromParcel(Parcel source) {
            return new DailyHabitRemindBean(source);
        }

        @Override
        public DailyHabitRemindBean[] newArray(int size) {
            return new DailyHabitRemindBean[size];
        }
    };
}
