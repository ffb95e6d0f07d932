/*
 * Both methods use the application context from MApp, so they need no activity but do need the
 * application to exist. The check asks PowerManager; the request opens the system prompt for this
 * package.
 */
package com.ralrilor.app.noxmemory.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;

import com.ralrilor.app.noxmemory.ui.MApp;

/** Battery optimization state of the app, and the system request to leave it out. */
public class BatteryUtil {

    public static boolean isIgnoringBatteryOptimizations() {
        Context context = MApp.getApplication();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing power service gives false, so callers treat that case as still optimized.
        return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    public static void requestIgnoreBatteryOptimizations() {
        Context context = MApp.getApplication();
        // Names this package, so the system shows a direct allow/deny prompt rather than the full
        // list.
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + context.getPackageName()));
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            // A failed launch is printed and ignored, so callers get no sign that the prompt never
            // appeared.
            e.printStackTrace();
        }
    }
}
