/*
 * Stores two events through UserEventFetcherTest.once: "soon" one day out, and "key" four days out
 * with its last argument set to true. The test switches the sort way from WidgetGuideActivity's
 * rows, confirming each change in the EventSortWayPager sheet. It then checks the order of names
 * that UserEventFetcher.sortUserEvents returns. The database is closed and the static daoMaster
 * cleared before and after each test.
 */
package com.ralrilor.app.noxmemory.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** Changing the sort way of the lists: important first, then time first again. */
@RunWith(RobolectricTestRunner.class)
public class EventSortWayPagerTest {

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

    /**
     * Idles so that the sheet's fragment is committed, finds it by the pager class's canonical
     * name as its tag, and takes the pager from the tag of the switch view's current child.
     */
    static EventSortWayPager sheet(WidgetGuideActivity guide) {
        shadowOf(Looper.getMainLooper()).idle();
        BaseSwitchBottomSheetFragment f = (BaseSwitchBottomSheetFragment) guide.getSupportFragmentManager()
                .findFragmentByTag(EventSortWayPager.class.getCanonicalName());
        return (EventSortWayPager) f.sv_switch.getCurrentView().getTag();
    }

    @Test
    public void importantFirstPutsTheImportantEventAhead() throws Exception {
        UserEventFetcherTest.once("soon", UserEventFetcherTest.DAY, "a", false);
        UserEventFetcherTest.once("key", 4 * UserEventFetcherTest.DAY, "a", true);
        WidgetGuideActivity guide = Robolectric.buildActivity(WidgetGuideActivity.class).setup().get();

        guide.rlImportantFirst.performClick();
        EventSortWayPager ask = sheet(guide);
        // The confirmation text names the sort way being chosen.
        assertTrue(ask.content.getText().toString().contains(guide.getString(R.string.important_first)));
        ask.tvSure.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With important first, "key" comes before "soon" even though it is three days further
        // out.
        assertEquals(List.of("key", "soon"), UserEventFetcherTest.names(UserEventFetcher.sortUserEvents("")));

        // Keeps the second row tap more than half a second after the first.
        Thread.sleep(510);
        guide.rlTimeFirst.performClick();
        sheet(guide).tvSure.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Switching back to time first puts the nearer "soon" ahead again.
        assertEquals(List.of("soon", "key"), UserEventFetcherTest.names(UserEventFetcher.sortUserEvents("")));
    }
}
