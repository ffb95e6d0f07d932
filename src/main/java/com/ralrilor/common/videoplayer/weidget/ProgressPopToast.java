/*
 * A VolumePopToast for seek gestures that also shows its text line, filled with the position and
 * the duration.
 */
package com.ralrilor.common.videoplayer.weidget;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The gesture box while seeking: direction icon, "position / duration" and the percent played.
 */
public class ProgressPopToast extends VolumePopToast {

    public ProgressPopToast(Context context, ViewGroup parent) {
        super(context, parent, android.R.drawable.ic_media_ff);
        mText.setVisibility(ViewGroup.VISIBLE);
    }

    public void setPercent(int percent, String position, String duration, boolean forward) {
        // Direction is set on every update, so one box can show a rewind and then a forward seek;
        // e.g. "01:10" and "03:20" give "01:10 / 03:20".
        mIcon.setImageResource(forward ? android.R.drawable.ic_media_ff : android.R.drawable.ic_media_rew);
        mText.setText(position + " / " + duration);
        setPercent(percent);
    }
}
