/*
 * Drives AddEventActivity through creating, editing and deleting events and through its date,
 * repeat and reminder sheets, then reads the database back. Each sheet is a
 * BaseSwitchBottomSheetFragment tagged with its pager's canonical name. sheet() fetches the pager
 * on show, shown() follows it into a sub-page such as the custom reminder or repeat page, and
 * turn() sets a wheel and lifts the finger. In the reminder list a check of "0" means picked and
 * "1" not, row 0 is "none", and dic_event_id holds the offset from the start in milliseconds.
 */
package com.ralrilor.app.noxmemory.ui.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.contrarywind.view.WheelView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserRemindDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.UserRemindEvent;
import com.ralrilor.app.noxmemory.common.dao.beanimpl.UserEventImpl;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.cells.HomeListCell;
import com.ralrilor.app.noxmemory.ui.home.HomeEventDeletePager;
import com.ralrilor.app.noxmemory.ui.home.UserEventFetcher;
import com.ralrilor.app.noxmemory.utils.CommonsDicUtil;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DateUtils;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;
import com.ralrilor.app.noxmemory.utils.SharedPreferencesUtils;
import com.ralrilor.app.noxmemory.utils.UserEventCreater;

import stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Creating, editing and deleting an event as the events tab opens the editor. */
@RunWith(RobolectricTestRunner.class)
public class AddEventActivityTest {

    @Before
    public void dictionary() throws Exception {
        // the sheet shown after a save builds the app's one Retrofit, which must point at this server
        StubServer.start();
        // closeDb runs before the dictionary load as well as after each test, so parsing does not
        // begin on a database handle still held from earlier.
        closeDb();
        FirstLaunchHandler.parseDict();
    }

    @After
    public void closeDb() {
        new BaseMgr().closeDataBase();
        BaseMgr.daoMaster = null;
    }

    public static void click(View view) throws InterruptedException {
        // the app's click listeners drop a second tap within 500 ms of wall-clock time
        Thread.sleep(510);
        view.performClick();
        // Two seconds of looper time run work the tap posted with a delay before the caller reads
        // state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The pager that BaseSwitchBottomSheetFragment.show put up for this class. */
    @SuppressWarnings("unchecked")
    public static <T> T sheet(FragmentActivity activity, Class<T> pager) {
        shadowOf(Looper.getMainLooper()).idle();
        BaseSwitchBottomSheetFragment f = (BaseSwitchBottomSheetFragment)
                activity.getSupportFragmentManager().findFragmentByTag(pager.getCanonicalName());
        // A missing sheet fails with the pager's name rather than with a NullPointerException on
        // the next line.
        assertNotNull(pager.getSimpleName() + " not shown", f);
        return (T) f.sv_switch.getCurrentView().getTag();
    }

    static AddEventActivity editor(String eventId) {
        // A null comn_id opens an empty editor and an event id loads that event; the catalog extra
        // is the same in every test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddEventActivity.class)
                .putExtra("comn_id", eventId).putExtra(AddEventActivity.CATALOG_ID, "903e9c60af5979796a6001ab3b2bce34");
        return Robolectric.buildActivity(AddEventActivity.class, intent).setup().get();
    }

    @Test
    public void addEditAndDeleteAnEvent() throws Exception {
        AddEventActivity add = editor(null);
        add.etEventName.setText("Trip");

        Calendar inTen = Calendar.getInstance();
        inTen.add(Calendar.DATE, 10);
        click(add.itemDate);
        EventDatePager date = sheet(add, EventDatePager.class);
        date.pickerView.setDate(inTen);
        // a tap on the day wheel reports the date the wheels show
        View day = date.flSelector.findViewById(R.id.day);
        day.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        day.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        click(date.tvComplete);

        click(add.itemRepeat);
        EventRepeatPager repeat = sheet(add, EventRepeatPager.class);
        int monthly = 3; // levels 0, 1, 2, 4 (month), 5; level 3 is not offered
        // The assertion guards the index: were level 3 offered, index 3 would no longer be the
        // monthly row.
        assertEquals(4, repeat.repeatBeans.get(monthly).getRepeatLevel());
        repeat.adapter.getOnItemClickListener().onItemClick(repeat.adapter, repeat.recyclerView, monthly);
        click(repeat.tvComplete);

        click(add.itemRemind);
        EventRemindPager remind = sheet(add, EventRemindPager.class);
        int dayBefore = -1;
        // The day-before row is found by its offset, -86,400,000 ms, because its position depends
        // on the offered list.
        for (int i = 0; i < remind.remindEvents.size(); i++) {
            if ("-86400000".equals(remind.remindEvents.get(i).getDic_event_id())) dayBefore = i;
        }
        remind.adapter.getOnItemClickListener().onItemClick(remind.adapter, remind.recyclerView, dayBefore);
        click(remind.tvComplete);

        click(add.toolbar.getStyle1().getTvEnd());
        List<UserEvent> saved = UserEventDaoMgr.queryList("", "");
        assertEquals(1, saved.size());
        UserEvent trip = saved.get(0);
        assertEquals("Trip", trip.getEvent_name());
        // The stored repeat id is the dictionary entry for level 4, the monthly one picked above.
        assertEquals(CommonsDicUtil.getRepeat("4"), trip.getEvent_repeat_id());
        boolean dayBeforeOn = false;
        for (UserRemindEvent r : UserRemindDaoMgr.queryList(trip.getId())) {
            // Any stored reminder with the one-day offset and check "0" counts; the others are
            // ignored.
            dayBeforeOn |= "-86400000".equals(r.getDic_event_id()) && "0".equals(r.getCheck());
        }
        assertTrue(dayBeforeOn);
        // After a save the event action sheet must be up, and sheet() fails when it is not.
        sheet(add, com.ralrilor.app.noxmemory.ui.home.EventActionPager.class);

        // listed with ten days left (an all-day event starts at 00:00 of that day)
        Pair<Date, UserEvent> listed = UserEventFetcher.sortUserEvents("").get(0);
        assertEquals(trip.getId(), listed.second.getId());
        // The all-day event starts at midnight ten days ahead, so less than ten full days remain
        // and measureData gives 9; at 15:00, for example, 9 days 9 hours are left.
        Pair<String, String> left = HomeListCell.measureData(listed.first.getTime() - DateUtils.getCurrentData().getTime());
        assertEquals("9", left.first);

        // edit: a new name, the same row
        AddEventActivity edit = editor(trip.getId());
        assertEquals("Trip", edit.etEventName.getText().toString());
        edit.etEventName.setText("Long trip");
        click(edit.toolbar.getStyle1().getTvEnd());
        // There is still one event, because the edit updated the row with the same id.
        assertEquals(1, UserEventDaoMgr.queryList("", "").size());
        assertEquals("Long trip", UserEventDaoMgr.queryUserEvent(trip.getId()).getEvent_name());

        // delete from the list's swipe menu
        Bundle bundle = new Bundle();
        bundle.putString("event_id", trip.getId());
        bundle.putString("event_name", "Long trip");
        // event_id names the row to delete, and event_name goes into the prompt, as the next
        // assertion shows.
        BaseSwitchBottomSheetFragment.show(edit.getSupportFragmentManager(), HomeEventDeletePager.class, bundle);
        HomeEventDeletePager delete = sheet(edit, HomeEventDeletePager.class);
        assertTrue(delete.tvDeletePrompt.getText().toString().contains("Long trip"));
        click(delete.tvOk);
        assertNull(UserEventDaoMgr.queryUserEvent(trip.getId()));
        // The deleted event is gone from the sorted list too.
        assertTrue(UserEventFetcher.sortUserEvents("").isEmpty());
    }

    @Test
    public void aDatePickedOnTheLunarTabIsStoredAsALunarDate() throws Exception {
        // the date sheet offers its lunar tab in a language with a lunar calendar
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "setting_language", "vi");
        AddEventActivity add = editor(null);
        add.etEventName.setText("Lantern festival");
        Calendar inForty = Calendar.getInstance();
        inForty.add(Calendar.DATE, 40);
        click(add.itemDate);
        EventDatePager date = sheet(add, EventDatePager.class);
        // With "vi" stored as the language, the switch row holding the lunar tab is visible.
        assertEquals(View.VISIBLE, date.llSwitch.getVisibility());
        click(date.tvLunar);
        date.pickerView.setDate(inForty);
        click(date.tvComplete);
        click(add.toolbar.getStyle1().getTvEnd());

        UserEvent saved = UserEventDaoMgr.queryList("", "").get(0);
        // getCalendarType gives 1 for the saved event, the lunar type according to this test.
        assertEquals(1, new UserEventImpl(saved, add).getCalendarType());
    }

    @Test
    public void pastTheFreeLimitWithoutVipSavingShowsTheVipDialog() throws Exception {
        // The free limit comes from ComnUtil; exactly that many future events are inserted, one
        // per day ahead.
        int limit = ComnUtil.getNormalMaxNum(1);
        for (int i = 0; i < limit; i++) {
            // Each event is (i + 1) days ahead, in long arithmetic through 86400000L: the first is
            // 86,400,000 ms away, the third 259,200,000 ms.
            Date d = new Date(System.currentTimeMillis() + (i + 1) * 86400000L);
            UserEventDaoMgr.insert(new UserEventCreater().setEventName("e" + i)
                    .setEventDateType(CommonsDicUtil.getDateTimeType("0")).setEventRepeatId(CommonsDicUtil.getRepeat("5"))
                    .setEventDateTime(d).setEventEndDateTime(d).get());
        }
        AddEventActivity add = editor(null);
        add.etEventName.setText("One more");
        click(add.toolbar.getStyle1().getTvEnd());
        // Saving one more shows the VIP dialog instead of storing the event, and the count stays
        // at the limit.
        assertTrue(add.vipTipsDialog.isAdded());
        assertEquals(limit, UserEventFetcher.getEventCount(""));
    }

    @Test
    public void leavingAChangedFormAsksFirst() throws Exception {
        AddEventActivity add = editor(null);
        click(add.toolbar.getStyle1().getTvStart());
        assertTrue(add.isFinishing()); // nothing changed: it just closes

        add = editor(null);
        add.etEventName.setText("Half typed");
        click(add.toolbar.getStyle1().getTvStart());
        CancelEditPager ask = sheet(add, CancelEditPager.class);
        // Cancel keeps the form open and unsaved; OK then closes it without storing anything.
        click(ask.tvCancel);
        assertFalse(add.isFinishing());
        click(add.toolbar.getStyle1().getTvStart());
        click(sheet(add, CancelEditPager.class).tvOk);
        assertTrue(add.isFinishing());
        assertEquals(0, UserEventFetcher.getEventCount(""));
    }

    /** The reminder sheet's row for this offset, -1 when it has none. */
    static int row(EventRemindPager remind, long offset) {
        // The search starts at 1 because row 0 is the "none" entry, which has no offset to match.
        for (int i = 1; i < remind.remindEvents.size(); i++) {
            if (String.valueOf(offset).equals(remind.remindEvents.get(i).getDic_event_id())) return i;
        }
        return -1;
    }

    /** The page the sheet of this pager shows now. */
    @SuppressWarnings("unchecked")
    static <T> T shown(com.ralrilor.app.noxmemory.ui.base.BasePager<BaseSwitchBottomSheetFragment> pager) {
        // mHost is the sheet the pager lives in. Its switcher's current view is tagged with
        // whichever page is showing, so this returns a sub-page after a switch and the pager again
        // after going back.
        return (T) pager.mHost.sv_switch.getCurrentView().getTag();
    }

    /** A finger leaves the wheel on this item. */
    static void turn(View wheel, int item) {
        ((WheelView) wheel).setCurrentItem(item);
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Offset to check value of the reminders stored for the only event. */
    static Map<String, String> storedReminders() {
        Map<String, String> checks = new HashMap<>();
        // Reads the reminders of the first event from queryList, so exactly one stored event is
        // expected; a duplicate offset keeps the last check read.
        for (UserRemindEvent r : UserRemindDaoMgr.queryList(UserEventDaoMgr.queryList("", "").get(0).getId())) {
            checks.put(r.getDic_event_id(), r.getCheck());
        }
        return checks;
    }

    @Test
    public void aCustomReminderIsAddedAndADefaultOneDeleted() throws Exception {
        AddEventActivity add = editor(null);
        add.etEventName.setText("Dentist");
        click(add.itemRemind);
        EventRemindPager remind = sheet(add, EventRemindPager.class);
        click(remind.tvCustom);
        EventCustomPager custom = shown(remind);
        turn(custom.flSelector.findViewById(R.id.options2), 2);
        // Item 2 on the second wheel and item 30 on the third give 2 h 30 min: 7,200,000 +
        // 1,800,000 = the 9,000,000 ms looked up next as -9,000,000.
        turn(custom.flSelector.findViewById(R.id.options3), 30);
        click(custom.tvComplete);
        // Completing the custom page switches the sheet back to the reminder list, where the new
        // reminder is already picked.
        assertSame(remind, shown(remind));
        assertEquals("0", remind.remindEvents.get(row(remind, -9_000_000L)).getCheck());

        // The child click on a row asks to delete it; -604,800,000 ms is seven days before.
        remind.adapter.getOnItemChildClickListener().onItemChildClick(remind.adapter, remind.recyclerView, row(remind, -604_800_000L));
        EventRemindDeletePager delete = sheet(add, EventRemindDeletePager.class);
        assertEquals("Delete the reminder Before starting 7 Day after?", delete.tvDeletePrompt.getText().toString());
        click(delete.tvOk);
        assertEquals(-1, row(remind, -604_800_000L));
        click(remind.tvComplete);
        // Two are picked: the default on-time reminder and the custom one.
        assertEquals("Reminders: 2", add.itemRemind.getTvContent().getText().toString());

        click(add.toolbar.getStyle1().getTvEnd());
        Map<String, String> stored = storedReminders();
        assertEquals("0", stored.get("-9000000"));
        assertEquals("0", stored.get("0"));
        // The day-before reminder is stored unpicked, and the deleted seven-day one is not stored
        // at all.
        assertEquals("1", stored.get("-86400000"));
        assertFalse(stored.containsKey("-604800000"));
    }

    @Test
    public void aCustomReminderBeyondTheYearlyRepeatIsKeptOffAndOneAfterTheStartIsTaken() throws Exception {
        AddEventActivity add = editor(null); // a new event repeats every year
        click(add.itemRemind);
        EventRemindPager remind = sheet(add, EventRemindPager.class);
        click(remind.tvCustom);
        EventCustomPager custom = shown(remind);
        // 400 days before the start is longer than a yearly repeat, so the reminder is added but
        // left off, with a toast.
        turn(custom.flSelector.findViewById(R.id.options1), 400);
        click(custom.tvComplete);
        assertEquals(add.getString(R.string.reminders_cannot_be_earlier_than_repeat), ShadowToast.getTextOfLatestToast());
        // -400 × 86,400,000 = -34,560,000,000 ms, which fits because the second factor is long.
        int early = row(remind, -400 * 86_400_000L);
        assertEquals("1", remind.remindEvents.get(early).getCheck());
        // Tapping the out-of-range row does not switch it on.
        remind.adapter.getOnItemClickListener().onItemClick(remind.adapter, remind.recyclerView, early);
        assertEquals("1", remind.remindEvents.get(early).getCheck());

        click(remind.tvCustom);
        custom = shown(remind);
        click(custom.tvAfterStarting);
        // After starting flips the sign, so one day gives +86,400,000 ms; that is within the
        // yearly repeat and is picked.
        turn(custom.flSelector.findViewById(R.id.options1), 1);
        click(custom.tvComplete);
        assertEquals("0", remind.remindEvents.get(row(remind, 86_400_000L)).getCheck());
        assertEquals("1", remind.remindEvents.get(0).getCheck()); // "none" is no longer picked
        click(remind.tvComplete);
        click(add.toolbar.getStyle1().getTvEnd());
        Map<String, String> stored = storedReminders();
        assertEquals("1", stored.get(String.valueOf(-400 * 86_400_000L)));
        assertEquals("0", stored.get("86400000"));
    }

    @Test
    public void goingBackFromTheCustomTimeKeepsEveryReminderAndAnOfferedTimeIsNotAddedTwice() throws Exception {
        AddEventActivity add = editor(null);
        click(add.itemRemind);
        EventRemindPager remind = sheet(add, EventRemindPager.class);
        click(remind.tvCustom);
        // A tap on the custom page's outer container goes back to the list without adding
        // anything.
        click(((EventCustomPager) shown(remind)).rlContainer);
        assertSame(remind, shown(remind));
        click(remind.tvCustom);
        EventCustomPager custom = shown(remind);
        // One day before is an offset the sheet already offers, so it is switched on instead of
        // added: the list keeps its five entries, two of them picked.
        turn(custom.flSelector.findViewById(R.id.options1), 1);
        click(custom.tvComplete);
        click(remind.tvComplete);
        assertEquals(5, add.userRemindEventList.size());
        assertEquals("Reminders: 2", add.itemRemind.getTvContent().getText().toString());
    }

    @Test
    public void aDeleteAnsweredBackKeepsTheReminderAndDeletingTheLastOnePicksNone() throws Exception {
        AddEventActivity add = editor(null);
        add.etEventName.setText("Call");
        click(add.itemRemind);
        EventRemindPager remind = sheet(add, EventRemindPager.class);
        int onTime = row(remind, 0);
        remind.adapter.getOnItemChildClickListener().onItemChildClick(remind.adapter, remind.recyclerView, onTime);
        click(sheet(add, EventRemindDeletePager.class).tvCancel);
        // Cancel leaves the reminder at the same row.
        assertEquals(onTime, row(remind, 0));

        remind.adapter.getOnItemChildClickListener().onItemChildClick(remind.adapter, remind.recyclerView, onTime);
        click(sheet(add, EventRemindDeletePager.class).tvOk);
        assertEquals(-1, row(remind, 0));
        // With no picked reminder left, row 0, "none", becomes picked.
        assertEquals("0", remind.remindEvents.get(0).getCheck());
        click(remind.tvComplete);
        assertEquals("Reminders: 0", add.itemRemind.getTvContent().getText().toString());
        click(add.toolbar.getStyle1().getTvEnd());
        // No stored reminder is picked.
        assertFalse(storedReminders().containsValue("0"));
    }

    @Test
    public void aCustomRepeatIsStoredAndShownAgain() throws Exception {
        AddEventActivity add = editor(null);
        add.etEventName.setText("Haircut");
        click(add.itemRepeat);
        EventRepeatPager repeat = sheet(add, EventRepeatPager.class);
        click(repeat.tvCustom);
        EventCustomSchedulePager custom = shown(repeat);
        // Item 1 on both wheels gives every 3 weeks: the number wheel starts at 2, so item n shows
        // n + 2, and unit item 1 is weeks.
        turn(custom.wvNum, 1);
        turn(custom.wvUnit, 1);
        click(custom.tvComplete);
        // The custom repeat takes index 5 of the repeat list; it is stored with level 6 and its
        // number and unit.
        assertTrue(repeat.repeatBeans.get(5).isSelect());
        click(repeat.tvComplete);
        assertEquals("Repeat: Every 3 weeks", add.itemRepeat.getTvContent().getText().toString());

        click(add.toolbar.getStyle1().getTvEnd());
        UserEvent haircut = UserEventDaoMgr.queryList("", "").get(0);
        assertEquals(CommonsDicUtil.getRepeat("6"), haircut.getEvent_repeat_id());
        assertEquals(3, (int) haircut.getCustomNum());
        assertEquals(1, (int) haircut.getCustomUnit());

        AddEventActivity edit = editor(haircut.getId());
        assertEquals("Repeat: Every 3 weeks", edit.itemRepeat.getTvContent().getText().toString());
        click(edit.itemRepeat);
        EventRepeatPager again = sheet(edit, EventRepeatPager.class);
        // Reopened, the editor's sheet shows the custom row again, at level 6 and picked.
        assertEquals(6, again.repeatBeans.get(5).getRepeatLevel());
        assertTrue(again.repeatBeans.get(5).isSelect());
    }

    @Test
    public void aCustomRepeatTurnsOffLongerRemindersAndCutsItsCountToFiftyMonths() throws Exception {
        AddEventActivity add = editor(null);
        click(add.itemRemind);
        EventRemindPager remind = sheet(add, EventRemindPager.class);
        // Switching on the seven-day reminder gives two picked, together with the default on-time
        // one.
        remind.adapter.getOnItemClickListener().onItemClick(remind.adapter, remind.recyclerView, row(remind, -604_800_000L));
        click(remind.tvComplete);
        assertEquals("Reminders: 2", add.itemRemind.getTvContent().getText().toString());

        // every 2 days: the week-before reminder can't come before the previous time
        click(add.itemRepeat);
        EventRepeatPager repeat = sheet(add, EventRepeatPager.class);
        click(repeat.tvCustom);
        // Completing the custom page untouched keeps its first items, which give every 2 days.
        click(((EventCustomSchedulePager) shown(repeat)).tvComplete);
        click(repeat.tvComplete);
        assertEquals("Repeat: Every 2 days", add.itemRepeat.getTvContent().getText().toString());
        // Seven days before cannot fit in a two-day repeat, so that reminder is turned off and one
        // remains.
        assertEquals("Reminders: 1", add.itemRemind.getTvContent().getText().toString());

        // 120 days become at most 50 when the unit turns to months
        click(add.itemRepeat);
        repeat = sheet(add, EventRepeatPager.class);
        click(repeat.tvCustom);
        EventCustomSchedulePager custom = shown(repeat);
        // Item 118 is 120 on the number wheel; switching the unit to months caps the shown number
        // at 50.
        turn(custom.wvNum, 118);
        turn(custom.wvUnit, 2);
        // The wheel now shows 50, the largest month count.
        assertEquals("50", custom.wvNum.getAdapter().getItem(custom.wvNum.getCurrentItem()));
        click(custom.tvComplete);
        click(repeat.tvComplete);
        assertEquals("Repeat: Every 50 months", add.itemRepeat.getTvContent().getText().toString());
    }
}
