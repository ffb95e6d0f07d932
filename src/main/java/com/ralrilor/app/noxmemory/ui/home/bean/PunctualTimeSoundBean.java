/*
 * Describes one downloadable sound item and implements Android Parcelable, so it can travel inside
 * a Bundle or Intent. A Parcel has no field names, so writeToParcel and the Parcel constructor
 * must handle the fields in the same order. CREATOR hands the Parcel to that constructor when
 * rebuilding an instance. A no-argument constructor lets callers build an instance and fill it
 * through setters.
 */
package com.ralrilor.app.noxmemory.ui.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PunctualTimeSoundBean implements Parcelable {

    public String key;
    public String imgSrc;
    public String name;
    public String description;
    public int state;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String fileName;
    public long size;
    public String downloadUrl;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String language;
    /**
     * Boxed so it can be null; the parcel code writes a presence byte before it to keep that null.
     */
    public Integer userAccess;

    public PunctualTimeSoundBean(Parcel in) {
        key = in.readString();
        imgSrc = in.readString();
        name = in.readString();
        description = in.readString();
        state = in.readInt();
        fileName = in.readString();
        size = in.readLong();
        downloadUrl = in.readString();
        language = in.readString();
        // A zero byte means writeToParcel saw null and wrote no int after it. Reading an int
        // anyway would consume bytes that were never written for this object.
        if (in.readByte() == 0) {
            userAccess = null;
        } else {
            userAccess = in.readInt();
        }
    }

    public static final Creator<PunctualTimeSoundBean> CREATOR = new Creator<PunctualTimeSoundBean>() {
        @Override
        public PunctualTimeSoundBean createFromParcel(Parcel in) {
            return new PunctualTimeSoundBean(in);
        }

        @Override
        public PunctualTimeSoundBean[] newArray(int size) {
            // Allocates an empty array of the given size; every entry starts as null.
            return new PunctualTimeSoundBean[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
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

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public PunctualTimeSoundBean() {
    }


    public Integer getUserAccess() {
        return userAccess;
    }

    public void setUserAccess(Integer userAccess) {
        this.userAccess = userAccess;
    }

    @Override
    public int describeContents() {
        // Returns zero because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(imgSrc);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt(state);
        dest.writeString(fileName);
        dest.writeLong(size);
        dest.writeString(downloadUrl);
        dest.writeString(language);
        // Example: userAccess 3 writes byte 1 and then int 3, while null writes only byte 0. This
        // matches the read branch in the Parcel constructor.
        if (userAccess == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(userAccess);
        }
    }
}
