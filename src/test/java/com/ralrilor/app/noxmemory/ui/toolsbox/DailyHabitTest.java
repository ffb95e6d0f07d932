/*
 * Drives the daily habit screens under Robolectric: the list, the add and edit screen, the
 * reminder screen and their bottom-sheet pagers. Habits are seeded through DailyHabitDaoMgr or
 * created through the UI, then checked in the DAO, in the list's habitList and in the alarm
 * manager shadow. Started intents are read from the application shadow and opened by hand, and
 * results between screens are passed on by hand too. Clicks are followed by two seconds of looper
 * time, and taps that must pass the 500 ms debounce also sleep in wall time.
 */
package com.ralrilor.app.noxmemory.ui.toolsbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.contrarywind.view.WheelView;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.Screens;
import com.ralrilor.app.noxmemory.common.dao.DailyHabitDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.DailyHabitBean;
import com.ralrilor.app.noxmemory.receiver.AlarmReceiver;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.toolsbox.pager.CommonHabitDeletePager;
import com.ralrilor.app.noxmemory.ui.toolsbox.pager.HabitDepotPager;
import com.ralrilor.app.noxmemory.ui.toolsbox.pager.WeekdaysChangedPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/** Daily habits: adding one with weekdays and a reminder or from the presets, checking in, editing, deleting, and the one-reminder limit. */
@RunWith(RobolectricTestRunner.class)
public class DailyHabitTest {
    @Rule
    public Screens screens = new Screens();


    static void click(View view) {
        view.performClick();
        // Two seconds of looper time also runs work the click posted with a delay, not only what
        // is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        // Returns and removes the intent of the latest screen start, or null when nothing was
        // started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void select(WheelView wheel, int index) {
        wheel.setCurrentItem(index);
        // A lift at (0,0) after setting the index ends the gesture, as a finger would after
        // scrolling to that item.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void aHabitOnMondaysAndWednesdaysBooksItsReminderForTheNextOfThem() {
        DailyHabitActivity list = screens.open(DailyHabitActivity.class);
        click(list.footerView);
        AddDailyHabitActivity add = screens.open(AddDailyHabitActivity.class, next());
        add.etHabitName.setText("Run");
        // New habits start with all seven days on. Turning off these five leaves Monday and
        // Wednesday, stored as 1,3 with Sunday as 0.
        for (TextView day : new TextView[]{add.tvSunday, add.tvTuesday, add.tvThursday, add.tvFriday, add.tvSaturday}) {
            click(day);
        }
        click(add.ctRemind);
        Intent toRemind = next();
        AddDailyHabitRemindActivity remind = screens.open(AddDailyHabitRemindActivity.class, toRemind);
        // The right header button adds a reminder row, whose hour and minute wheels are then set
        // to 7 and 30.
        click(remind.getHeadRight());
        select(remind.findViewById(R.id.wv_hour), 7);
        select(remind.findViewById(R.id.wv_minute), 30);
        click(remind.findViewById(R.id.tv_save));
        // After back, the result the reminder screen left is handed to the add screen together
        // with the intent that started it.
        remind.onBackPressed();
        shadowOf(add).receiveResult(toRemind, Activity.RESULT_OK, shadowOf(remind).getResultIntent());
        click(add.getHeadRight());

        List<DailyHabitBean> habits = DailyHabitDaoMgr.queryAll();
        assertEquals(1, habits.size());
        assertEquals("1,3", habits.get(0).getWeekdays());
        assertEquals(1, list.habitList.size());
        assertTrue(add.isFinishing());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Calendar expected = Calendar.getInstance();
        expected.set(Calendar.HOUR_OF_DAY, 7);
        expected.set(Calendar.MINUTE, 30);
        expected.set(Calendar.SECOND, 0);
        expected.set(Calendar.MILLISECOND, 0);
        // Starts from 07:30 today and steps one day at a time until the time lies in the future
        // and falls on a Monday or Wednesday. For example, on a Wednesday at 08:00 today's slot
        // has passed, so the next one is Monday at 07:30.
        while (!expected.getTime().after(new Date()) || (expected.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY
                && expected.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY)) {
            expected.add(Calendar.DAY_OF_YEAR, 1);
        }
        // Compared in whole seconds so the millisecond parts do not matter.
        assertEquals(expected.getTimeInMillis() / 1000, alarm.triggerAtTime / 1000);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.TYPE_DAILY_HABIT, fired.getIntExtra("type", -1));
        // The alarm's payload names the habit by fid and gives the time as HH:mm.
        assertEquals(habits.get(0).getFid() + ",07:30", fired.getStringExtra("alarm_str_param"));
    }

    /**
     * Builds a habit due every weekday in the default timezone. Its current, longest and total
     * counts all equal streak, and its last check-in was daysSinceCheckIn days before now.
     */
    static DailyHabitBean habit(String name, int daysSinceCheckIn, int streak) {
        DailyHabitBean bean = new DailyHabitBean();
        bean.setFid(name);
        bean.setName(name);
        bean.setWeekdays("0,1,2,3,4,5,6");
        bean.setTimezoneId(TimeZone.getDefault().getID());
        bean.setCreateTime(new Date());
        bean.setContinuousSignInNum(streak);
        bean.setLongSignInNum(streak);
        bean.setTotalSignInNum(streak);
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DAY_OF_YEAR, -daysSinceCheckIn);
        bean.setLastSignInTime(last.getTime());
        return bean;
    }

    @Test
    public void aCheckInTheDayAfterTheLastExtendsTheStreakAndAMissedDayRestartsIt() {
        DailyHabitDaoMgr.insert(habit("kept", 1, 2));
        DailyHabitDaoMgr.insert(habit("missed", 3, 5));
        DailyHabitActivity list = screens.open(DailyHabitActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.habitList.size(); i++) {
            // Checks in every row; the order does not matter because the results are read back by
            // fid.
            click(list.rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_state));
        }
        DailyHabitBean kept = DailyHabitDaoMgr.listOne("kept");
        // kept, checked in yesterday with 2, goes to 3 on all three counts. missed, last checked
        // in three days ago with 5, restarts at 1, while its total goes to 6 and its longest stays
        // 5.
        assertEquals(3, kept.getContinuousSignInNum());
        assertEquals(3, kept.getTotalSignInNum());
        assertEquals(3, kept.getLongSignInNum());
        DailyHabitBean missed = DailyHabitDaoMgr.listOne("missed");
        assertEquals(1, missed.getContinuousSignInNum());
        assertEquals(6, missed.getTotalSignInNum());
        assertEquals(5, missed.getLongSignInNum());
    }

    @Test
    public void aSecondReminderIsRefusedUntilTheFirstIsDeleted() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddDailyHabitRemindActivity.class)
                .putExtra(AddDailyHabitRemindActivity.REMIND_TIMES, "[{\"time\":0,\"isSelected\":1}]");
        AddDailyHabitRemindActivity remind = screens.open(AddDailyHabitRemindActivity.class, intent);
        click(remind.getHeadRight());
        assertEquals(remind.getString(R.string.out_of_remind), ShadowToast.getTextOfLatestToast());
        assertEquals(1, remind.reminds.size());
        // deleted after confirming, it makes room again
        click(remind.rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.swipe_del));
        tap(pager(remind, CommonHabitDeletePager.class).tvOk);
        assertTrue(remind.reminds.isEmpty());
    }

    static void tap(View view) throws InterruptedException {
        // a second tap within 500 ms of wall time is dropped
        Thread.sleep(600);
        click(view);
    }

    static <T> T pager(AppCompatActivity screen, Class<T> type) {
        // Looks the sheet up by the pager class's canonical name and returns the pager of the
        // switcher's current view. A missing sheet throws a NullPointerException and another pager
        // throws a ClassCastException.
        BaseSwitchBottomSheetFragment sheet = (BaseSwitchBottomSheetFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(type.getCanonicalName());
        return type.cast(sheet.sv_switch.getCurrentView().getTag());
    }

    @Test
    public void aPresetHabitIsTakenFromTheDepot() throws InterruptedException {
        DailyHabitActivity list = screens.open(DailyHabitActivity.class);
        click(list.footerView);
        AddDailyHabitActivity add = screens.open(AddDailyHabitActivity.class, next());
        click(add.tvHabitDepot);
        // Row 0 of the depot holds the first preset, which fills the name and one-word fields from
        // its strings.
        click(pager(add, HabitDepotPager.class).rv.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(add.getString(R.string.defaut_habit_name1), add.etHabitName.getText().toString());
        assertEquals(add.getString(R.string.defaut_habit_one_word1), add.etOneWord.getText().toString());
        tap(add.getHeadRight());
        DailyHabitBean saved = DailyHabitDaoMgr.queryAll().get(0);
        // The saved habit keeps the preset's fixed id.
        assertEquals("1765568531984f95bffc2268acfd5180", saved.getDefaultHabitId());
        assertEquals(add.getString(R.string.defaut_habit_name1), saved.getName());
    }

    @Test
    public void newWeekdaysAreKeptOnlyWhenConfirmedAndRestartTheStreakThenTheHabitIsDeleted() throws InterruptedException {
        DailyHabitDaoMgr.insert(habit("read", 1, 4));
        DailyHabitActivity list = screens.open(DailyHabitActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        click(list.rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_habit_name));
        AddDailyHabitActivity edit = screens.open(AddDailyHabitActivity.class, next());
        // Turning Sunday off changes the weekdays, so saving asks for confirmation first.
        click(edit.tvSunday);
        tap(edit.getHeadRight());
        // Cancel keeps the stored days and leaves the editor open. The second save with Sure
        // stores 1,2,3,4,5,6, resets the current streak from 4 to 0 and keeps the total at 4.
        tap(pager(edit, WeekdaysChangedPager.class).tvCancel);
        assertEquals("0,1,2,3,4,5,6", DailyHabitDaoMgr.listOne("read").getWeekdays());
        assertFalse(edit.isFinishing());
        tap(edit.getHeadRight());
        tap(pager(edit, WeekdaysChangedPager.class).tvSure);
        DailyHabitBean saved = DailyHabitDaoMgr.listOne("read");
        assertEquals("1,2,3,4,5,6", saved.getWeekdays());
        assertEquals(0, saved.getContinuousSignInNum());
        assertEquals(4, saved.getTotalSignInNum());
        assertTrue(edit.isFinishing());

        // The row's swipe delete asks through a confirmation sheet, and OK removes the habit from
        // both the database and the list.
        click(list.rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.swipe_del));
        tap(pager(list, CommonHabitDeletePager.class).tvOk);
        assertTrue(DailyHabitDaoMgr.queryAll().isEmpty());
        assertTrue(list.habitList.isEmpty());
    }

    @Test
    public void aFourthHabitNeedsVip() {
        // Three habits already exist, so the add footer opens the VIP tips instead of starting the
        // add screen.
        for (String name : new String[]{"a", "b", "c"}) {
            DailyHabitDaoMgr.insert(habit(name, 1, 1));
        }
        DailyHabitActivity list = screens.open(DailyHabitActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        click(list.footerView);
        assertTrue(list.vipTipsDialog.isAdded());
        assertNull(next());
    }
}
