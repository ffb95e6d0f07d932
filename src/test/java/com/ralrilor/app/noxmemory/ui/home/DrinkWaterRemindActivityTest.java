/*
 * Chooses drink-water slots by tapping rows of the screen's list, leaves through onBackPressed,
 * and then reads back what was booked. It reads both the shadow AlarmManager's scheduled alarms
 * and the rows in RemindToolBeanDaoMgr. Every booked alarm must fire AlarmReceiver with
 * TYPE_DRINK_WATER1 and carry its time of day in seconds as the interval extra. Opening the screen
 * again and tapping slot 0 unchooses it; on leaving, its alarm and stored row are gone while slot
 * 2's remain.
 */
package com.ralrilor.app.noxmemory.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ralrilor.app.noxmemory.Screens;
import com.ralrilor.app.noxmemory.common.dao.EventSoundDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.RemindToolBeanDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.EventSoundBean;
import com.ralrilor.app.noxmemory.receiver.AlarmReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Drink-water slots: the chosen ones are booked as daily alarms when the screen is left. */
@RunWith(RobolectricTestRunner.class)
public class DrinkWaterRemindActivityTest {
    @Rule
    public Screens screens = new Screens();


    /**
     * Idles first so the list has bound its rows, then clicks the row at slot plus one and
     * advances two seconds for the work the tap posts.
     */
    static void tapSlot(DrinkWaterRemindActivity activity, int slot) {
        shadowOf(Looper.getMainLooper()).idle();
        // position 0 is the blank header
        activity.rvList.findViewHolderForAdapterPosition(slot + 1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Trigger times of the booked drink-water alarms, as hour*60+minute. */
    static List<Integer> bookedTimes() {
        // Reads every alarm the application's AlarmManager holds, so any scheduled alarm of
        // another type fails the type assert below.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        List<Integer> times = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(AlarmReceiver.TYPE_DRINK_WATER1, fired.getIntExtra("type", -1));
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.triggerAtTime);
            times.add(at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
            // The interval extra must equal the trigger's time of day in seconds; for 9:30 that is
            // 9*3600 + 30*60 = 34200.
            assertEquals(at.get(Calendar.HOUR_OF_DAY) * 3600L + at.get(Calendar.MINUTE) * 60L, fired.getLongExtra("interval", -1));
        }
        // Sorted, so the comparison does not depend on the order in which the alarms were set.
        times.sort(null);
        return times;
    }

    @Test
    public void chosenSlotsAreBookedAndAnUnchosenOneIsCancelled() {
        // the sounds of the device language that the reminders refer to
        for (int i = 0; i < 12; i++) {
            EventSoundDaoMgr.insert(new EventSoundBean("sound" + i, 0, "s" + i, "s" + i, i, null, null, 0, 0, "en"));
        }
        DrinkWaterRemindActivity activity = screens.open(DrinkWaterRemindActivity.class);
        tapSlot(activity, 0);
        tapSlot(activity, 2);
        activity.onBackPressed();
        // Slots 0 and 2 are booked at 6:30 and 9:30, which are 390 and 570 minutes.
        assertEquals(List.of(6 * 60 + 30, 9 * 60 + 30), bookedTimes());
        // One stored reminder row for each chosen slot.
        assertEquals(2, RemindToolBeanDaoMgr.queryListByRemindType(2).size());

        activity = screens.open(DrinkWaterRemindActivity.class);
        // A second tap on slot 0 takes it out of the choice again.
        tapSlot(activity, 0);
        activity.onBackPressed();
        // Only 570 is left, so leaving cancels the alarm of a slot that is no longer chosen
        // instead of only adding new ones.
        assertEquals(List.of(9 * 60 + 30), bookedTimes());
        assertEquals(1, RemindToolBeanDaoMgr.queryListByRemindType(2).size());
    }
}
