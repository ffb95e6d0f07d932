/*
 * Loads holiday recommendations from the stub server and checks that confirming them stores them
 * as user events. Each test starts the stub server, drops any open database handle and parses the
 * dictionary. After each test the handle is dropped again, so every test opens a fresh database.
 * `waitFor` polls while idling the main looper, because the list and the save finish
 * asynchronously.
 */
package com.ralrilor.app.noxmemory.ui.holidayrecommendation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.ui.holidayrecommendation.entity.CalendarEvent;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The holidays of the device's region, from the server, added as events. */
@RunWith(RobolectricTestRunner.class)
public class HolidayRecommendationActivityTest {

    @Before
    public void start() throws Exception {
        StubServer.start();
        // Clears any handle a previous class left open before the dictionary is parsed.
        closeDb();
        FirstLaunchHandler.parseDict();
    }

    @After
    public void closeDb() {
        new BaseMgr().closeDataBase();
        // Nulling the shared `daoMaster` lets the next database access build a new one instead of
        // reusing the closed one.
        BaseMgr.daoMaster = null;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of 10 ms, about ten seconds. Each round runs the main-looper work
        // that background results have posted.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails here if the condition never came true within the rounds.
        assertTrue(done.getAsBoolean());
    }

    static boolean listed(HolidayRecommendationActivity holidays, String title) {
        // A linear scan by exact title; it returns false on an empty list.
        for (CalendarEvent event : holidays.calendarEvents) {
            if (title.equals(event.getTitle())) return true;
        }
        return false;
    }

    @Test
    public void addsTheRegionsHolidays() throws Exception {
        HolidayRecommendationActivity holidays = Robolectric.buildActivity(HolidayRecommendationActivity.class).setup().get();
        waitFor(() -> listed(holidays, "Christmas Day"));
        // Only the region's holidays from the server are listed, so a holiday of another region
        // must be absent.
        assertTrue(!listed(holidays, "Spring Festival"));
        Thread.sleep(510);
        holidays.tvSure.performClick();
        // The event is stored under the id the server gave it, "h2", so the test polls until that
        // row exists.
        waitFor(() -> UserEventDaoMgr.queryUserEvent("h2") != null);
        assertEquals("Christmas Day", UserEventDaoMgr.queryUserEvent("h2").getEvent_name());
    }
}
