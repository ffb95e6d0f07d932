/*
 * Sends every alarm of the app through one AlarmManager taken from the application context, using
 * the strictest RTC_WAKEUP call that the running Android release allows. The trigger time is
 * wall-clock milliseconds. cancel removes an alarm only when it gets a PendingIntent that matches
 * the one used to schedule it.
 */
package com.ralrilor.app.noxmemory.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.ralrilor.app.noxmemory.ui.MApp;

/** Exact wake-up alarms for reminders and timers, as exact as the system version allows. */
public class AlarmCompat {

    private static AlarmManager manager() {
        return (AlarmManager) MApp.getApplication().getSystemService(Context.ALARM_SERVICE);
    }

    public static void setExact(long triggerAtMillis, PendingIntent operation) {
        AlarmManager manager = manager();
        // Before Android 6 there is no idle mode, so plain setExact is already exact.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            manager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !manager.canScheduleExactAlarms()) {
            // From Android 12, exact alarms need the user's permission, and asking for one without
            // it throws SecurityException. Without the permission the alarm is only allowed to
            // fire while idle and may fire late.
            manager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
        } else {
            // Android 6 to 11, or 12 and later with the permission: the alarm stays exact even in
            // Doze.
            manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
        }
    }

    public static void cancel(PendingIntent operation) {
        manager().cancel(operation);
    }
}
