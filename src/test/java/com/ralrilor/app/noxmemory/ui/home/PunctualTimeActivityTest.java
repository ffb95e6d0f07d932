/*
 * Drives the hourly chime screen by tapping hours in its grid and leaving it with back, then reads
 * what was saved: remind rows of type 1, whose interval in seconds divided by 3600 gives the hour,
 * and the alarms held by the alarm manager shadow. It covers the one-time voice pack offer, the
 * eighteen-hour cap for non-VIP users with the VIP dialog on the nineteenth pick, and the removal
 * of an unpicked hour together with its alarm. A last test calls AlarmReceiver directly with one
 * interval that is due now and one that is twelve hours away, checking that only the due one
 * notifies and that the alarm is booked again.
 */
package com.ralrilor.app.noxmemory.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.Screens;
import com.ralrilor.app.noxmemory.common.dao.RemindToolBeanDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.RemindToolBean;
import com.ralrilor.app.noxmemory.receiver.AlarmReceiver;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.utils.DatabaseCompatibilityUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The hourly chime: the hours picked are kept with a daily alarm each when the screen is left; a due chime says its hour. */
@RunWith(RobolectricTestRunner.class)
public class PunctualTimeActivityTest {
    @Rule
    public Screens screens = new Screens();

    /**
     * Imported before each test, so the chime screen finds the hourly sounds without the home
     * screen ever being opened.
     */
    @Before
    public void sounds() {
        // the hourly sounds the home screen imports on its first start
        DatabaseCompatibilityUtils.importSoundEvents(RuntimeEnvironment.getApplication());
    }

    static void tapHour(PunctualTimeActivity screen, int hour) {
        // the grid has a blank header row before the hours
        screen.rvList.scrollToPosition(hour + 1);
        shadowOf(Looper.getMainLooper()).idle();
        screen.rvList.findViewHolderForAdapterPosition(hour + 1).itemView.performClick();
        // Runs the click's posted work, such as showing a sheet or a dialog, before the caller
        // checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<Long> storedHours() {
        List<Long> hours = new ArrayList<>();
        for (RemindToolBean bean : RemindToolBeanDaoMgr.queryListByRemindType(1)) {
            // The interval is in seconds, so 19 * 3600 = 68400 gives hour 19.
            hours.add(bean.getInterval() / 3600);
        }
        return hours;
    }

    static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void theChosenHoursGetADailyChimeAndTheFirstTapOffersTheVoices() {
        PunctualTimeActivity screen = screens.open(PunctualTimeActivity.class);
        // The first pick while no voice pack is present brings up the download sheet.
        tapHour(screen, 7);
        // no voice pack yet: the first pick offers one, once
        BaseSwitchBottomSheetFragment sheet = (BaseSwitchBottomSheetFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(PunctualTimeDownloadPager.class.getCanonicalName());
        assertNotNull(sheet);
        // The flag becomes false once the offer has been shown, so it is not shown again.
        assertFalse(SPUtils.getInstance().getBoolean("sp_can_show_download_dialog", true));
        ((PunctualTimeDownloadPager) sheet.sv_switch.getCurrentView().getTag()).tvOk.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent list = shadowOf(screen).getNextStartedActivity();
        // The sheet's OK button leads to the voice pack list.
        assertEquals(PunctualTimeSoundListActivity.class.getName(), list.getComponent().getClassName());
        tapHour(screen, 19);
        // With the flag now false, a second pick shows no sheet.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag(PunctualTimeDownloadPager.class.getCanonicalName()));

        // The hours and their alarms are saved only when the screen is left.
        screen.onBackPressed();
        // Stored in the order they were picked, 7 and then 19.
        assertEquals(List.of(7L, 19L), storedHours());
        List<ShadowAlarmManager.ScheduledAlarm> booked = alarms().getScheduledAlarms();
        assertEquals(2, booked.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : booked) {
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(AlarmReceiver.TYPE_ON_TIME1, fired.getIntExtra("type", -1));
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.triggerAtTime);
            // The alarm's intent carries the interval in seconds, and its hour matches the hour of
            // the trigger time.
            assertEquals(fired.getLongExtra("interval", -1) / 3600, at.get(Calendar.HOUR_OF_DAY));
            assertEquals(0, at.get(Calendar.MINUTE));
            // A chosen hour already past today has to be booked for a later time, never for one in
            // the past.
            assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
        }
    }

    @Test
    public void withoutVipNoMoreThanEighteenHoursAndAnUnpickedHourLosesItsAlarm() {
        // With the offer flag stored as false, no download sheet covers the grid during the taps.
        SPUtils.getInstance().put("sp_can_show_download_dialog", false, true);
        PunctualTimeActivity screen = screens.open(PunctualTimeActivity.class);
        // Nineteen taps, for hours 0 to 18; the last one is over the limit of eighteen.
        for (int hour = 0; hour < 19; hour++) {
            tapHour(screen, hour);
        }
        // the nineteenth asks for VIP and stays unpicked
        assertTrue(screen.vipTipsDialog.isAdded());
        // Hour 18 is refused and stays unpicked in the screen's own item list.
        assertFalse(screen.timeItems.get(18).isSelect());
        screen.onBackPressed();
        assertEquals(18, storedHours().size());
        assertEquals(18, alarms().getScheduledAlarms().size());

        // opened again: the stored hours are picked, and one taken off is dropped with its alarm
        PunctualTimeActivity again = screens.open(PunctualTimeActivity.class);
        // A new screen starts with the eighteen stored hours already picked.
        assertEquals(18, again.adapter.getSelectData().size());
        // Unpicking hour 0 brings the count down to 17, so picking hour 20 afterwards stays within
        // the limit and opens no VIP dialog.
        tapHour(again, 0);
        tapHour(again, 20);
        assertFalse(again.vipTipsDialog.isAdded());
        again.onBackPressed();
        List<Long> hours = storedHours();
        assertEquals(18, hours.size());
        assertFalse(hours.contains(0L));
        assertTrue(hours.contains(20L));
        // Still eighteen alarms: hour 0's alarm was cancelled when hour 20's was booked.
        assertEquals(18, alarms().getScheduledAlarms().size());
    }

    @Test
    public void aChimeDueNowSaysItsHourAndOneOffTimeOnlyBooksTheNext() {
        Context app = RuntimeEnvironment.getApplication();
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        // Twelve hours away, wrapping past midnight: hour 9 gives 21 and hour 15 gives 3.
        int offHour = (hour + 12) % 24;
        // The first interval is the current hour and minute in seconds, so 9:30 gives 9 * 3600 +
        // 30 * 60 = 34200 and is due now; the second is offHour on the hour, which is not due.
        for (long interval : new long[]{hour * 3600L + now.get(Calendar.MINUTE) * 60L, offHour * 3600L}) {
            Intent fired = AlarmReceiver.getAlarmIntent(AlarmReceiver.TYPE_ON_TIME1)
                    .putExtra("on_time_drink_request_code", "1000000001").putExtra("interval", interval);
            // Called directly, so no alarm has to fire for the receiver to run.
            new AlarmReceiver().onReceive(app, fired);
        }
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Only the interval that is due now produces a notification.
        assertEquals(1, shown.size());
        // For hour 9 the expected text is "It is 09:00".
        assertEquals(String.format("It is %02d:00", hour), shown.get(0).extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // booked again for the next time of the last one
        Calendar next = Calendar.getInstance();
        // The next scheduled alarm is the one booked by the last call, so its hour is offHour.
        next.setTimeInMillis(alarms().peekNextScheduledAlarm().triggerAtTime);
        assertEquals(offHour, next.get(Calendar.HOUR_OF_DAY));
        assertTrue(next.getTimeInMillis() > System.currentTimeMillis());
    }
}
