/*
 * Immutable holder for one local video's Uri, path and length, filled once through the constructor
 * and read through getters.
 */
package com.ralrilor.app.noxmemory.ui.home.bean;

import android.net.Uri;

/** A video of the device's media store: content Uri, file path and duration in milliseconds. */
public class LocalVideoModel {
    private final Uri videoUri;
    private final String videoPath;
    /**
     * In milliseconds; for example, 90000 is a minute and a half.
     */
    private final long duration;

    public LocalVideoModel(Uri videoUri, String videoPath, long duration) {
        this.videoUri = videoUri;
        this.videoPath = videoPath;
        this.duration = duration;
    }

    public Uri getVideoUri() {
        return videoUri;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public long getDuration() {
        return duration;
    }
}
