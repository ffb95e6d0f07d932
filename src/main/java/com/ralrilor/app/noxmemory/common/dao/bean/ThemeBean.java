/*
 * Holds one theme list entry and implements Parcelable so it can be passed between Android
 * components in a Bundle or Intent. writeToParcel writes the nine fields in a fixed order, and the
 * Parcel constructor reads them back in that same order. CREATOR is the hook Android uses to
 * rebuild instances, and it calls that constructor. Any field that is added, removed or moved has
 * to change in both methods at the same position.
 */
package com.ralrilor.app.noxmemory.common.dao.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the theme lists: mode 0 built-in colour, 1 own picture, 2 own video, 3 network
 * picture, 4 network video; bg is a colour, a file path or a preview URL.
 */
public class ThemeBean implements Parcelable {

    public String id;
    public int mode;
    public String bg;
    public boolean sysTheme;
    public String title;
    public String hint;
    public String themePreview;
    public String themeType;
    public String networkUrl;

    public ThemeBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a mismatch would not fail,
     * it would silently put values into the wrong fields.
     */
    public ThemeBean(Parcel in) {
        id = in.readString();
        mode = in.readInt();
        bg = in.readString();
        // The boolean travels as a byte, so any non-zero byte reads back as true.
        sysTheme = in.readByte() != 0;
        title = in.readString();
        hint = in.readString();
        themePreview = in.readString();
        themeType = in.readString();
        networkUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(mode);
        dest.writeString(bg);
        // Writes 1 for true and 0 for false, which the constructor turns back into a boolean with
        // != 0.
        dest.writeByte((byte) (sysTheme ? 1 : 0));
        dest.writeString(title);
        dest.writeString(hint);
        dest.writeString(themePreview);
        dest.writeString(themeType);
        dest.writeString(networkUrl);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks up this public static field by name when unmarshalling, so it must keep the
     * name CREATOR and its type.
     */
    public static final Creator<ThemeBean> CREATOR = new Creator<ThemeBean>() {
        @Override
        public ThemeBean createFromParcel(Parcel in) {
            return new ThemeBean(in);
        }

        @Override
        public ThemeBean[] newArray(int size) {
            // Returns an array of nulls of the requested size; Android fills it in when it reads
            // typed arrays.
            return new ThemeBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public boolean isSysTheme() {
        return sysTheme;
    }

    public void setSysTheme(boolean sysTheme) {
        this.sysTheme = sysTheme;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getThemePreview() {
        return themePreview;
    }

    public void setThemePreview(String themePreview) {
        this.themePreview = themePreview;
    }

    public String getThemeType() {
        return themeType;
    }

    public void setThemeType(String themeType) {
        this.themeType = themeType;
    }

    public String getNetworkUrl() {
        return networkUrl;
    }

    public void setNetworkUrl(String networkUrl) {
        this.networkUrl = networkUrl;
    }
}
