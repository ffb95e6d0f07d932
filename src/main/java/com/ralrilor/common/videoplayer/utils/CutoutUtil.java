/*
 * Tells whether an activity's window is set to draw into a display cutout on a device that has
 * one.
 */
package com.ralrilor.common.videoplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowInsets;
import android.view.WindowManager;

public class CutoutUtil {

    /**
     * True when the activity's window lays out into a display cutout that the device has.
     */
    public static boolean allowDisplayToCutout(Context context) {
        Activity activity = PlayerCommonUtils.scanForActivity(context);
        // The cutout APIs exist from Android P; before that, and when no activity is found, the
        // answer is false.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        // The insets are null until the decor view is attached, so an earlier call returns false.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null
                && activity.getWindow().getAttributes().layoutInDisplayCutoutMode
                == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
