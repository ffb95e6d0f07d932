/*
 * A VolumePopToast with its own icon; the text line stays hidden, so only the icon and the percent
 * bar show.
 */
package com.ralrilor.common.videoplayer.weidget;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The gesture box for the screen brightness.
 */
public class BrightnessPopToast extends VolumePopToast {

    public BrightnessPopToast(Context context, ViewGroup parent) {
        super(context, parent, android.R.drawable.ic_menu_view);
    }
}
