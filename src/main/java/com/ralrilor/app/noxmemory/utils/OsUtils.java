/*
 * Reads sizes from the display metrics and the framework's dimension resources. It falls back to
 * whole-screen or zero values when a real measurement is not available.
 */
package com.ralrilor.app.noxmemory.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/** Screen, navigation bar and content area sizes in pixels. */
public class OsUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getNavigationBarHeight(Context context) {
        // Looks up the framework dimension by name. It gives 0 when the device defines none, which
        // does not show whether a bar is actually on screen.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Height of the activity's content view (the screen height before it is laid out). */
    public static int getContentHeight(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        // Before the first layout the content height is 0, so the display height stands in for it.
        return content != null && content.getHeight() > 0 ? content.getHeight() : getScreenHeight(activity);
    }
}
