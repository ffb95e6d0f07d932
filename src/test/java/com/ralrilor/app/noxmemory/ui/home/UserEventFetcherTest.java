/*
 * Checks the order in which UserEventFetcher returns events written straight to the database with
 * times relative to now. Before each test the database session is closed and the date-type and
 * repeat dictionary is parsed again, because once() looks up its types through CommonsDicUtil.
 * After each test the session is closed and daoMaster is cleared, so the next test does not reuse
 * it. Lists are compared by event name.
 */
package com.ralrilor.app.noxmemory.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Pair;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.utils.CommonsDicUtil;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;
import com.ralrilor.app.noxmemory.utils.UserEventCreater;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The order every list and widget reads the events in. */
@RunWith(RobolectricTestRunner.class)
public class UserEventFetcherTest {
    /**
     * A day in milliseconds. The long literal keeps products such as 9 * DAY in long arithmetic.
     */
    static final long DAY = 24 * 3600 * 1000L;

    @Before
    public void dictionary() {
        // Closes any session a previous test class left open before the dictionary is loaded.
        closeDb();
        // the repeat and date-type dictionary that the app loads from assets/dict.json
        FirstLaunchHandler.parseDict();
    }

    @After
    public void closeDb() {
        new BaseMgr().closeDataBase();
        // Clearing the static master keeps a closed one from being handed to the next test.
        BaseMgr.daoMaster = null;
    }

    /**
     * Builds a non-repeating event (dictionary code "0" for both date type and repeat) that starts
     * and ends at the same instant, fromNow ms from now. It is inserted before being returned.
     */
    static UserEvent once(String name, long fromNow, String catalogId, boolean important) {
        Date date = new Date(System.currentTimeMillis() + fromNow);
        UserEvent e = new UserEventCreater().setEventName(name).setEventCatalogId(catalogId)
                .setEventDateType(CommonsDicUtil.getDateTimeType("0"))
                .setEventRepeatId(CommonsDicUtil.getRepeat("0"))
                .setEventDateTime(date).setEventEndDateTime(date).get();
        e.setIs_important(important ? 1 : 0);
        UserEventDaoMgr.insert(e);
        return e;
    }

    static List<String> names(List<Pair<Date, UserEvent>> pairs) {
        List<String> names = new ArrayList<>();
        for (Pair<Date, UserEvent> p : pairs) names.add(p.second.getEvent_name());
        return names;
    }

    @Test
    public void comingEventsByDateThenExpiredOnesLatestFirst() {
        once("past1", -3 * DAY, "a", false);
        once("in5", 5 * DAY, "a", false);
        once("past2", -DAY, "b", false);
        once("in2", 2 * DAY, "b", true);
        UserEvent gone = once("deleted", DAY, "a", false);
        // Setting yn to 1 and inserting again marks the event deleted; it must be absent from
        // every list and count below.
        gone.setYn(1L);
        UserEventDaoMgr.insert(gone);

        // Coming events come first, nearest first: in2 (+2 days), then in5 (+5 days). Expired ones
        // follow, latest first: past2 (−1 day), then past1 (−3 days).
        assertEquals(List.of("in2", "in5", "past2", "past1"), names(UserEventFetcher.sortUserEvents("")));
        // A catalog id keeps only that catalog's events, in the same order; an empty id means all
        // catalogs.
        assertEquals(List.of("in5", "past1"), names(UserEventFetcher.sortUserEvents("a")));
        // Four, because the deleted event is not counted.
        assertEquals(4, UserEventFetcher.getEventCount(""));
        assertEquals(2, UserEventFetcher.getEventCount("b"));

        // the important-first way of EventSortWayPager
        once("in1", DAY, "a", false);
        // With time_first false, the important in2 moves ahead of the sooner in1. The unimportant
        // coming events stay in date order.
        SPUtils.getInstance().put("time_first", false, true);
        assertEquals(List.of("in2", "in1", "in5", "past2", "past1"), names(UserEventFetcher.sortUserEvents("")));
        // Puts the default order back for later tests.
        SPUtils.getInstance().put("time_first", true, true);
    }

    @Test
    public void topEventIsThePinnedOneElseTheFirst() {
        // An empty database gives no top event.
        assertNull(UserEventFetcher.getTopEvent());
        once("soon", DAY, "a", false);
        UserEvent later = once("later", 9 * DAY, "a", false);
        SPUtils.getInstance().put("make_top_id", "");
        // With no pinned id, the top event is the first in sort order, here the nearest one.
        assertEquals("soon", UserEventFetcher.getTopEvent().second.getEvent_name());
        // A stored make_top_id wins over date order.
        SPUtils.getInstance().put("make_top_id", later.getId());
        assertEquals("later", UserEventFetcher.getTopEvent().second.getEvent_name());
        SPUtils.getInstance().put("make_top_id", "");
    }
}
