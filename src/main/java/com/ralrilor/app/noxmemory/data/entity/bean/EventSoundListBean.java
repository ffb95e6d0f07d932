/*
 * Describes one reminder sound entry: key, name, state, file name, size, download URL, language
 * and an optional user access level. It implements Parcelable, writing and reading fields in one
 * fixed order. userAccess is an Integer that may be null; the parcel stores a presence byte before
 * it, and the getter reports null as 0.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**提醒声音列表集合 Bean**/
public class EventSoundListBean implements Parcelable {
    public String key;
    public String name;
    public int state;
    public String fileName;
    public long size;
    public String downloadUrl;
    public String language;
    /**
     * Boxed so it can be null; the field and getParcel code keep null apart from 0, while
     * getUserAccess does not.
     */
    public Integer userAccess;

    public EventSoundListBean() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Integer getUserAccess() {
        // Maps null to 0, so a caller cannot tell an unset value from an explicit 0 through this
        // getter, for example both null and 0 return 0.
        return userAccess == null ? 0 : userAccess;
    }

    public void setUserAccess(Integer userAccess) {
        this.userAccess = userAccess;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(key);
        parcel.writeString(name);
        parcel.writeInt(state);
        parcel.writeString(fileName);
        parcel.writeLong(size);
        parcel.writeString(downloadUrl);
        parcel.writeString(language);
        // A Parcel has no null int, so a byte 0 marks null and a byte 1 is followed by the int
        // value; an entry with userAccess 2 writes 1 then 2.
        if (userAccess == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(userAccess.intValue());
        }
    }

    public EventSoundListBean(Parcel parcel){
        key = parcel.readString();
        name = parcel.readString();
        state = parcel.readInt();
        fileName = parcel.readString();
        size = parcel.readLong();
        downloadUrl = parcel.readString();
        language = parcel.readString();
        // Reads the presence byte first and reads the int only when it is non-zero, mirroring
        // writeToParcel.
        if (parcel.readByte() == 0) {
            userAccess =  null;
        } else {
            userAccess =   parcel.readInt();
        }
    }

    /**
     * The platform uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Creator<EventSoundListBean> CREATOR = new Creator<EventSoundListBean>(){

        @Override
        public EventSoundListBean createFromParcel(Parcel source) {
            return new EventSoundListBean(source);
        }

        @Override
        public EventSoundListBean[] newArray(int size) {
            return new EventSoundListBean[size];
        }
    };
}
