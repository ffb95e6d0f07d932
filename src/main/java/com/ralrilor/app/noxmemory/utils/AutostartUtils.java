/*
 * Each public method builds a settings intent and hands it to start. start adds
 * FLAG_ACTIVITY_NEW_TASK so that a context that is not an activity can launch it. When no activity
 * answers the intent, start opens the general settings screen instead.
 */
package com.ralrilor.app.noxmemory.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Opens the system pages where the user lets the app start itself and run without battery limits. */
public class AutostartUtils {

    /** The app's settings page, where auto-start is managed. */
    public static void getAutostartSetting(Context context) {
        // The package: URI points the details page at this app rather than at the list of all
        // apps.
        start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName())));
    }

    /** The battery optimization list, to take the app off it. */
    public static void offBattery(Context context) {
        start(context, new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
    }

    private static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // Fallback for devices without the requested page. If even this screen is missing, the
            // exception propagates to the caller.
            context.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
