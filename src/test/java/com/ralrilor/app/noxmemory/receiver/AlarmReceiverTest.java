/*
 * Follows an event reminder from booking to the tap that opens the event. The setup stores the
 * sound and dictionary rows, one event an hour from now with a reminder row, and turns event
 * notifications on. The tests feed intents straight into TimeSetReceiver, AlarmReceiver and
 * NotificationReceiver, then read the results from Robolectric's alarm, notification and activity
 * shadows. The Screens rule closes the shared database after each test.
 */
package com.ralrilor.app.noxmemory.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.Screens;
import com.ralrilor.app.noxmemory.common.dao.CommonsDicDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.EventSoundDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserRemindDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.CommonsDicEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.EventSoundBean;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.UserRemindEvent;
import com.ralrilor.app.noxmemory.ui.home.HomeTabActivity;
import com.ralrilor.app.noxmemory.utils.UserEventCreater;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Date;
import java.util.List;

/** The event reminder chain: clock change books the alarm, the alarm posts the notification, a tap opens the event. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    /**
     * No screen is opened here; the rule is used for its after step, which closes the database
     * between tests.
     */
    @Rule
    public Screens screens = new Screens();
    Context app;
    ShadowAlarmManager alarms;
    UserEvent exam;
    /**
     * One hour ahead, so the booked alarm lies in the future; the first test expects exactly this
     * trigger time.
     */
    Date at = new Date(System.currentTimeMillis() + 3600_000L);

    @Before
    public void storeAnEventWithAReminderAtItsTime() {
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // what the app stores on its first start: the bell sound and the dictionary rows for a
        // Gregorian date without repeat
        EventSoundDaoMgr.insert(new EventSoundBean("0763d5ca041a4cafa102bb24cfa519b9", 0, "bell", "bell_0", 0, null, null, 0, 0, "en"));
        CommonsDicDaoMgr.insert(new CommonsDicEvent("solar", "", "0", "", "CALENDAR_TYPE", 3L, new Date(), new Date(), "", "", 0L));
        CommonsDicDaoMgr.insert(new CommonsDicEvent("once", "", "0", "", "REPEAT_YEAR", 4L, new Date(), new Date(), "", "", 0L));
        // The date type and repeat id match the two dictionary rows just inserted, and the event
        // starts and ends at the same moment.
        exam = new UserEventCreater().setEventName("Exam").setEventDateType("solar").setEventRepeatId("once")
                .setEventDateTime(at).setEventEndDateTime(at).get();
        UserEventDaoMgr.insert(exam);
        UserRemindEvent remind = new UserRemindEvent();
        remind.setId("remind1");
        remind.setUser_event_id(exam.getId());
        remind.setDic_event_id("0");
        remind.setCheck("0");
        remind.setRemind_event_requestcode("1234567");
        UserRemindDaoMgr.insert(remind);
        // AlarmReceiver reads this preference; the last test turns it off and no notification
        // appears.
        SPUtils.getInstance().put("event_notify", true);
    }


    @Test
    public void aClockChangeBooksTheReminderWhichNotifiesAndOpensTheEvent() throws InterruptedException {
        new TimeSetReceiver().onReceive(app, new Intent(Intent.ACTION_TIME_CHANGED));
        // the alarms are set again on a background thread
        for (int i = 0; i < 100 && alarms.getScheduledAlarms().isEmpty(); i++) {
            Thread.sleep(50);
        }
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        // For an event that is not all-day, the alarm is set for the event's own moment.
        assertEquals(at.getTime(), alarm.triggerAtTime);
        // The saved intent is what the alarm would deliver, so it can be handed to AlarmReceiver
        // directly.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.TYPE_REMIND, fired.getIntExtra("type", -1));

        new AlarmReceiver().onReceive(app, fired);
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        // The text is the string distance_equal_2 formatted with the event name.
        assertEquals(app.getString(R.string.distance_equal_2, "Exam"), shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        // The notification's tap intent goes to NotificationReceiver, which starts the home screen
        // once the main looper runs.
        new NotificationReceiver().onReceive(app, tap);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The home screen is started with launch code 2 and the event id as the first launch
        // argument.
        assertEquals(2, opened.getIntExtra(HomeTabActivity.LAUNCH_CODE, -1));
        assertEquals(exam.getId(), ((Object[]) opened.getSerializableExtra(HomeTabActivity.LAUNCH_ARGS))[0]);
    }

    @Test
    public void anAllDayEventIsRemindedAtTheSmartReminderTimeInstead() {
        // Inserting the changed event again replaces its stored row, so the reminder now belongs
        // to an all-day event.
        exam.setEvent_whole_day(1L);
        UserEventDaoMgr.insert(exam);
        long due = System.currentTimeMillis();
        // Built directly, without the booking step, with shouldRemindTime set to now.
        Intent fired = AlarmReceiver.getAlarmIntent(AlarmReceiver.TYPE_REMIND).putExtra("id", "remind1").putExtra("shouldRemindTime", due);
        new AlarmReceiver().onReceive(app, fired);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // At the nominal moment nothing is shown; a later alarm is booked instead.
        assertEquals(0, shadowOf(notifications).size());
        // the default smart reminder time 9:30 is the delay after the day's start
        long delay = (9 * 60 + 30) * 60_000L;
        ShadowAlarmManager.ScheduledAlarm delayed = alarms.peekNextScheduledAlarm();
        // 9:30 is 570 minutes, or 34,200,000 ms, added to due. The new alarm's intent keeps the
        // original due time.
        assertEquals(due + delay, delayed.triggerAtTime);
        Intent later = shadowOf(delayed.operation).getSavedIntent();
        assertEquals(due, later.getLongExtra("shouldRemindTime", 0));

        // as it arrives at its time: the reminder is now past its nominal moment by the delay
        later.putExtra("shouldRemindTime", due - delay);
        // With shouldRemindTime moved back by the delay, the current time now counts as the
        // reminder time, so the notification is posted.
        new AlarmReceiver().onReceive(app, later);
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void withEventNotificationsOffTheAlarmShowsNothing() {
        SPUtils.getInstance().put("event_notify", false);
        Intent fired = AlarmReceiver.getAlarmIntent(AlarmReceiver.TYPE_REMIND).putExtra("id", "remind1");
        // The same reminder as in the other tests; with the preference off, nothing is posted.
        new AlarmReceiver().onReceive(app, fired);
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
