/*
 * Tests the discover search against the server that StubServer.start brings up.
 * DiscoverSearchActivity is built with its own ActivityController, so the class tears it down
 * itself. closeDb runs both before each test (through start) and after it: it destroys the screen,
 * clears SPUtils, closes the database and nulls BaseMgr.daoMaster. Search results arrive
 * asynchronously, so waitFor drives the main looper until the expected title shows up in
 * resultItems. One test then lays out the list to reach a row's add button and checks the stored
 * events. The other checks the history saved through SearchHistoryBeanDaoMgr and its chips in the
 * flexbox.
 */
package com.ralrilor.app.noxmemory.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.common.dao.SearchHistoryBeanDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.discover.DiscoverSearchEventBean;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The discover search: a query against the replacement server, adding a found holiday, the history. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverSearchActivityTest {
    /**
     * Kept so that closeDb can tear the activity down. It is null before the first test opens a
     * screen, and closeDb checks for that because start also calls it.
     */
    ActivityController<DiscoverSearchActivity> screen;

    @Before
    public void start() throws Exception {
        StubServer.start();
        // Called before each test as well, so every test begins with a closed database and empty
        // preferences, whatever ran before it.
        closeDb();
        FirstLaunchHandler.parseDict();
    }

    @After
    public void closeDb() {
        if (screen != null) screen.pause().stop().destroy();
        SPUtils.getInstance().clear(true);
        new BaseMgr().closeDataBase();
        BaseMgr.daoMaster = null;
    }

    /**
     * Tries up to 1000 rounds, each draining the main looper and sleeping 10 ms, so the wait lasts
     * about ten seconds at most. The final assert fails the test if the condition never became
     * true.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static void click(View view) throws InterruptedException {
        // Sleeping 510 ms before each click keeps consecutive clicks at least half a second apart.
        // Advancing the looper one second afterwards lets work posted by the click run.
        Thread.sleep(510);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Returns the index of the first DiscoverSearchEventBean in resultItems whose event name
     * equals title, skipping items of other kinds, or -1 if there is none. The caller uses that
     * index as the adapter position of the row.
     */
    static int found(DiscoverSearchActivity search, String title) {
        for (int i = 0; i < search.resultItems.size(); i++) {
            Object item = search.resultItems.get(i);
            if (item instanceof DiscoverSearchEventBean && title.equals(((DiscoverSearchEventBean) item).getUserEvent().getEvent_name())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void searchFindsAHolidayAndAddsIt() throws Exception {
        screen = Robolectric.buildActivity(DiscoverSearchActivity.class).setup();
        DiscoverSearchActivity search = screen.get();
        search.etInput.setText("christmas");
        click(search.ivSearch);
        waitFor(() -> found(search, "Christmas Day") >= 0);

        RecyclerView list = search.rvList;
        // Measuring and laying out the list at a fixed 1080 by 4000 size makes it bind rows, so
        // findViewHolderForAdapterPosition has a holder for the found position. It returns null
        // for a position that has no bound row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        int row = found(search, "Christmas Day");
        click(list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_add));

        boolean added = false;
        // The add is checked in the database: added becomes true if any stored event carries the
        // name.
        for (UserEvent event : UserEventDaoMgr.queryAll()) {
            added |= "Christmas Day".equals(event.getEvent_name());
        }
        assertTrue(added);
    }

    @Test
    public void anEmptySearchSearchesTheHintAndTheHistoryIsKeptUntilCleared() throws Exception {
        // The value stored under discoverSearch is what an empty search falls back to. The click
        // copies it into the input, searches for it, and records it as one history entry shown as
        // one chip.
        SPUtils.getInstance().put("discoverSearch", "Christmas");
        screen = Robolectric.buildActivity(DiscoverSearchActivity.class).setup();
        DiscoverSearchActivity search = screen.get();
        click(search.ivSearch);
        assertEquals("Christmas", search.etInput.getText().toString());
        waitFor(() -> found(search, "Christmas Day") >= 0);
        assertEquals("Christmas", SearchHistoryBeanDaoMgr.queryAllNone().get(0).getSearchContent());
        assertEquals(1, search.flexboxLayout.getChildCount());

        click(search.ivDeleteAll);
        // Delete-all opens a confirmation sheet; the history is cleared, and its container hidden,
        // only after that sheet's OK view is clicked.
        click(sheetOk(search));
        assertTrue(SearchHistoryBeanDaoMgr.queryAllNone().isEmpty());
        assertEquals(View.GONE, search.llSearchHistoryContainer.getVisibility());
    }

    /**
     * Idles first so the sheet's fragment transaction has been committed. The sheet is found by
     * the pager class's canonical name as its tag, and the pager itself is the tag of the switch
     * view's current child, from which tvOk is taken.
     */
    static View sheetOk(DiscoverSearchActivity search) {
        shadowOf(Looper.getMainLooper()).idle();
        com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment f = (com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment)
                search.getSupportFragmentManager().findFragmentByTag(DiscoverSearchDeleteHistoryPager.class.getCanonicalName());
        return ((DiscoverSearchDeleteHistoryPager) f.sv_switch.getCurrentView().getTag()).tvOk;
    }
}
