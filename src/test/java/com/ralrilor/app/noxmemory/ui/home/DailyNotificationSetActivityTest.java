/*
 * Covers the daily report setting from switch to delivered notification. The test turns the report
 * on and picks the current hour and minute on the time sheet, so the scheduled alarm falls at the
 * present minute. It then runs the alarm's saved intent through `AlarmReceiver`, checks the single
 * notification posted, and checks the alarm booked for the next day. `click` advances the main
 * looper two seconds after each click, and `select` sets a wheel and sends an ACTION_UP.
 */
package com.ralrilor.app.noxmemory.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.contrarywind.view.WheelView;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.Screens;
import com.ralrilor.app.noxmemory.receiver.AlarmReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

/** The daily report: switched on at a chosen time, its alarm posts the report and books the next day. */
@RunWith(RobolectricTestRunner.class)
public class DailyNotificationSetActivityTest {
    @Rule
    public Screens screens = new Screens();


    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static void select(WheelView wheel, int index) {
        wheel.setCurrentItem(index);
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void theReportAtTheChosenTimeIsPostedAndTheNextDayBooked() {
        Context app = RuntimeEnvironment.getApplication();
        DailyNotificationSetActivity activity = screens.open(DailyNotificationSetActivity.class);
        click(activity.ivDaily);
        // The switch is stored in SPUtils under "daily_notify".
        assertTrue(SPUtils.getInstance().getBoolean("daily_notify"));
        // the current minute, so the alarm's moment is now
        Calendar now = Calendar.getInstance();
        click(activity.ctSendTime);
        // The hour and minute wheels are indexed by value, so the current hour and minute are
        // chosen directly.
        select(activity.findViewById(R.id.wv_hour), now.get(Calendar.HOUR_OF_DAY));
        select(activity.findViewById(R.id.wv_minute), now.get(Calendar.MINUTE));
        click(activity.findViewById(R.id.tv_save));
        assertEquals(now.get(Calendar.HOUR_OF_DAY), SPUtils.getInstance().getInt("dailyHour"));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Only the soonest alarm is checked; its hour and minute must match the time chosen.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(now.get(Calendar.HOUR_OF_DAY), at.get(Calendar.HOUR_OF_DAY));
        assertEquals(now.get(Calendar.MINUTE), at.get(Calendar.MINUTE));
        // The intent the alarm's PendingIntent carries is what the system would deliver to the
        // receiver.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.TYPE_DAILY_NOTIFY, fired.getIntExtra("type", -1));

        // Runs the receiver by hand with the alarm's own intent.
        new AlarmReceiver().onReceive(app, fired);
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        // The notification text must equal the receiver's own report text for the same context.
        assertEquals(AlarmReceiver.buildDailyNotifyContent(app), shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // booked again for the same time tomorrow
        at.setTimeInMillis(alarms.peekNextScheduledAlarm().triggerAtTime);
        assertEquals(now.get(Calendar.MINUTE), at.get(Calendar.MINUTE));
        // More than 23 hours ahead, which a booking for the same minute today would not be.
        assertTrue(alarms.peekNextScheduledAlarm().triggerAtTime > System.currentTimeMillis() + 23 * 3600_000L);
    }
}
