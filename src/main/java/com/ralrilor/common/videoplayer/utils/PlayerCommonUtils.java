/*
 * Static helpers for the player's views: reaching the running Application without a Context,
 * finding the Activity behind a wrapped Context, and reading the status bar height.
 */
package com.ralrilor.common.videoplayer.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

public class PlayerCommonUtils {

    /**
     * The running Application, taken from the framework's current ActivityThread; null if it cannot be read.
     */
    public static Application getApplication() {
        try {
            // ActivityThread is outside the public API, so currentApplication is reached by
            // reflection; any failure on the way, or in the cast, returns null.
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static Context getContext() {
        return getApplication();
    }

    /**
     * Unwraps context wrappers until an Activity is found, or returns null.
     */
    public static Activity scanForActivity(Context context) {
        // A null or non-wrapper context ends the loop at once, since null is never an instance; a
        // ContextThemeWrapper around an Activity is unwrapped in one step.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 when no such system dimension exists, so the height is then 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
