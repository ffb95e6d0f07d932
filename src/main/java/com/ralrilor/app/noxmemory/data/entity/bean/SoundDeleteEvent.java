/*
 * Message carrying a list position that Android can flatten into a Parcel and rebuild through
 * CREATOR.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SoundDeleteEvent implements Parcelable {

    public int position;

    public SoundDeleteEvent(int position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds only an int and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a single int; the Parcel constructor reads exactly this one int, and the two must
        // stay in the same order if fields are added.
        dest.writeInt(this.position);
    }

    public SoundDeleteEvent(Parcel in) {
        this.position = in.readInt();
    }

    /**
     * Required static field that Android uses to rebuild instances and typed arrays from a Parcel.
     */
    public static final Creator<SoundDeleteEvent> CREATOR = new Creator<SoundDeleteEvent>() {
        @Override
        public SoundDeleteEvent createFromParcel(Parcel source) {
            return new SoundDeleteEvent(source);
        }

        @Override
        public SoundDeleteEvent[] newArray(int size) {
            return new SoundDeleteEvent[size];
        }
    };
}
