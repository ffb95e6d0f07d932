/*
 * Checks that AlarmCompat schedules an exact wake-up alarm at a given wall-clock time that may
 * fire while the device is idle, and that cancel removes it. The alarm is read back from the
 * AlarmManager shadow of the application's context.
 */
package com.ralrilor.app.noxmemory.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ralrilor.app.noxmemory.ui.MApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmCompatTest {

    @Test
    public void setsAndCancelsAnExactWakeUpAlarm() {
        Context context = MApp.getApplication();
        // FLAG_IMMUTABLE is given because newer platform versions reject a PendingIntent that does
        // not state whether it is mutable; request code 7 and the "remind" action only identify
        // this intent.
        PendingIntent operation = PendingIntent.getBroadcast(context, 7, new Intent("remind"), PendingIntent.FLAG_IMMUTABLE);
        long at = System.currentTimeMillis() + 60_000;
        AlarmCompat.setExact(at, operation);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The trigger time must equal the value passed in, 60000 ms from now, with no rounding.
        assertEquals(at, alarm.triggerAtTime);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(operation, alarm.operation);
        // allowWhileIdle being true means the alarm was set through the variant that fires during
        // idle, not through plain setExact.
        assertTrue(alarm.allowWhileIdle);
        AlarmCompat.cancel(operation);
        // After cancel the shadow holds no alarm at all, so the one set above was the only one
        // scheduled.
        assertNull(alarms.getNextScheduledAlarm());
    }
}
