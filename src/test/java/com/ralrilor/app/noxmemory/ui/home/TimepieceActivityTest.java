/*
 * Runs the timer screen without drawing frames. The test sets two minutes on the wheel, starts the
 * timer and finds the booked alarm in the AlarmManager shadow. It then hands that alarm's intent
 * straight to AlarmReceiver and expects exactly one notification. A second tap, once the debounce
 * window has passed, pauses the timer and must leave no alarm scheduled.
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
import android.view.MotionEvent;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.Screens;
import com.ralrilor.app.noxmemory.common.dao.EventSoundDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.EventSoundBean;
import com.ralrilor.app.noxmemory.receiver.AlarmReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

/** The timer: starting books an alarm for the time left, which ends in the timer notification. */
@RunWith(RobolectricTestRunner.class)
public class TimepieceActivityTest {
    @Rule
    public Screens screens = new Screens();


    @Test
    public void aTwoMinuteTimerFiresItsAlarmAndPausingTakesItBack() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        // the built-in bell, which the app stores on its first start
        EventSoundDaoMgr.insert(new EventSoundBean("0763d5ca041a4cafa102bb24cfa519b9", 0, "bell", "bell_0", 0, null, null, 0, 0, "en"));
        TimepieceActivity activity = screens.open(TimepieceActivity.class);
        // The ACTION_UP touch ends the gesture, so the selector takes item 2 of the minute wheel
        // as the chosen time.
        activity.tmsSelector.minuteWheel.setCurrentItem(2);
        activity.tmsSelector.minuteWheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Taken just before the start tap, so the alarm must fall within 2 s of started + 120000
        // ms. For example, started = 1000 accepts trigger times from 119001 up to 122999.
        long started = System.currentTimeMillis();
        // no frames are run: the countdown animation would reach its end at once here
        activity.tvFunction.performClick();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertTrue(Math.abs(alarm.triggerAtTime - (started + 120_000)) < 2000);
        // The saved intent is the one inside the alarm's PendingIntent; its type extra defaults to
        // -1 so a missing extra fails.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.TYPE_TIMEPIECE, fired.getIntExtra("type", -1));

        // Calling onReceive directly delivers the alarm at once, with no need to wait two minutes.
        new AlarmReceiver().onReceive(app, fired);
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(app.getString(R.string.timer_2), shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // the button drops a second tap within 500 ms of wall time
        Thread.sleep(600);
        activity.tvFunction.performClick();
        // Pausing cancels the booked alarm, leaving the shadow with none scheduled.
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
