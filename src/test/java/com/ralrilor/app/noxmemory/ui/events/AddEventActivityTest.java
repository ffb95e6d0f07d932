package com.ralrilor.app.noxmemory.ui.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserRemindDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.UserRemindEvent;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.cells.HomeListCell;
import com.ralrilor.app.noxmemory.ui.home.HomeEventDeletePager;
import com.ralrilor.app.noxmemory.ui.home.UserEventFetcher;
import com.ralrilor.app.noxmemory.utils.CommonsDicUtil;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DateUtils;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;
import com.ralrilor.app.noxmemory.utils.UserEventCreater;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Creating, editing and deleting an event as the events tab opens the editor. */
@RunWith(RobolectricTestRunner.class)
public class AddEventActivityTest {

    @Before
    public void dictionary() {
        closeDb();
        FirstLaunchHandler.parseDict();
    }

    @After
    public void closeDb() {
        new BaseMgr().closeDataBase();
        BaseMgr.daoMaster = null;
    }

    static void click(View view) throws InterruptedException {
        // the app's click listeners drop a second tap within 500 ms of wall-clock time
        Thread.sleep(510);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The pager that BaseSwitchBottomSheetFragment.show put up for this class. */
    @SuppressWarnings("unchecked")
    static <T> T sheet(FragmentActivity activity, Class<T> pager) {
        shadowOf(Looper.getMainLooper()).idle();
        BaseSwitchBottomSheetFragment f = (BaseSwitchBottomSheetFragment)
                activity.getSupportFragmentManager().findFragmentByTag(pager.getCanonicalName());
        assertNotNull(pager.getSimpleName() + " not shown", f);
        return (T) f.sv_switch.getCurrentView().getTag();
    }

    static AddEventActivity editor(String eventId) {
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
        assertEquals(4, repeat.repeatBeans.get(monthly).getRepeatLevel());
        repeat.adapter.getOnItemClickListener().onItemClick(repeat.adapter, repeat.recyclerView, monthly);
        click(repeat.tvComplete);

        click(add.itemRemind);
        EventRemindPager remind = sheet(add, EventRemindPager.class);
        int dayBefore = -1;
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
        assertEquals(CommonsDicUtil.getRepeat("4"), trip.getEvent_repeat_id());
        boolean dayBeforeOn = false;
        for (UserRemindEvent r : UserRemindDaoMgr.queryList(trip.getId())) {
            dayBeforeOn |= "-86400000".equals(r.getDic_event_id()) && "0".equals(r.getCheck());
        }
        assertTrue(dayBeforeOn);
        sheet(add, com.ralrilor.app.noxmemory.ui.home.EventActionPager.class);

        // listed with ten days left (an all-day event starts at 00:00 of that day)
        Pair<Date, UserEvent> listed = UserEventFetcher.sortUserEvents("").get(0);
        assertEquals(trip.getId(), listed.second.getId());
        Pair<String, String> left = HomeListCell.measureData(listed.first.getTime() - DateUtils.getCurrentData().getTime());
        assertEquals("9", left.first);

        // edit: a new name, the same row
        AddEventActivity edit = editor(trip.getId());
        assertEquals("Trip", edit.etEventName.getText().toString());
        edit.etEventName.setText("Long trip");
        click(edit.toolbar.getStyle1().getTvEnd());
        assertEquals(1, UserEventDaoMgr.queryList("", "").size());
        assertEquals("Long trip", UserEventDaoMgr.queryUserEvent(trip.getId()).getEvent_name());

        // delete from the list's swipe menu
        Bundle bundle = new Bundle();
        bundle.putString("event_id", trip.getId());
        bundle.putString("event_name", "Long trip");
        BaseSwitchBottomSheetFragment.show(edit.getSupportFragmentManager(), HomeEventDeletePager.class, bundle);
        HomeEventDeletePager delete = sheet(edit, HomeEventDeletePager.class);
        assertTrue(delete.tvDeletePrompt.getText().toString().contains("Long trip"));
        click(delete.tvOk);
        assertNull(UserEventDaoMgr.queryUserEvent(trip.getId()));
        assertTrue(UserEventFetcher.sortUserEvents("").isEmpty());
    }

    @Test
    public void pastTheFreeLimitWithoutVipSavingShowsTheVipDialog() throws Exception {
        int limit = ComnUtil.getNormalMaxNum(1);
        for (int i = 0; i < limit; i++) {
            Date d = new Date(System.currentTimeMillis() + (i + 1) * 86400000L);
            UserEventDaoMgr.insert(new UserEventCreater().setEventName("e" + i)
                    .setEventDateType(CommonsDicUtil.getDateTimeType("0")).setEventRepeatId(CommonsDicUtil.getRepeat("5"))
                    .setEventDateTime(d).setEventEndDateTime(d).get());
        }
        AddEventActivity add = editor(null);
        add.etEventName.setText("One more");
        click(add.toolbar.getStyle1().getTvEnd());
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
        click(ask.tvCancel);
        assertFalse(add.isFinishing());
        click(add.toolbar.getStyle1().getTvStart());
        click(sheet(add, CancelEditPager.class).tvOk);
        assertTrue(add.isFinishing());
        assertEquals(0, UserEventFetcher.getEventCount(""));
    }
}
