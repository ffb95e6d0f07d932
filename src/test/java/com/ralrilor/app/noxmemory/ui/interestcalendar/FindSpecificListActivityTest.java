/*
 * Opens an interest-calendar group screen, lets its items load, confirms the subscription, and
 * checks that the items were stored as user events with a reminder and a booked alarm. Before each
 * test the stub server starts, the database is closed and the dictionary is parsed again. Loading
 * and importing finish asynchronously, so the steps are joined by waitFor, which runs the main
 * looper while it polls.
 */
package com.ralrilor.app.noxmemory.ui.interestcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserRemindDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserRemindEvent;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Subscribing to an interest calendar imports its items as events. */
@RunWith(RobolectricTestRunner.class)
public class FindSpecificListActivityTest {

    @Before
    public void start() throws Exception {
        StubServer.start();
        // Closing here as well as after each test means a database left open earlier in this
        // process is dropped before FirstLaunchHandler.parseDict runs.
        closeDb();
        FirstLaunchHandler.parseDict();
    }

    @After
    public void closeDb() {
        new BaseMgr().closeDataBase();
        BaseMgr.daoMaster = null;
    }

    /**
     * Polls up to 1000 times, idling the main looper and sleeping 10 ms each round, so it allows
     * roughly ten seconds plus looper time. The final assertion turns a timeout into a test
     * failure instead of a silent return.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void importsTheGroupsItems() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FindSpecificListActivity.class)
                .putExtra("group_name", "US holidays").putExtra("group_id", "g1").putExtra("desc", "Holidays");
        FindSpecificListActivity list = Robolectric.buildActivity(FindSpecificListActivity.class, open).setup().get();
        // The later lookups show the two items are h1 and h2. Waiting on the list size keeps the
        // confirm click from running before they have loaded.
        waitFor(() -> list.events.size() == 2);
        Thread.sleep(510);
        list.tvSure.performClick();
        waitFor(() -> UserEventDaoMgr.queryUserEvent("h2") != null);
        assertEquals("Christmas Day", UserEventDaoMgr.queryUserEvent("h2").getEvent_name());
        assertNotNull(UserEventDaoMgr.queryUserEvent("h1"));

        // the item's "-1:0:0" is a checked reminder a day before, and its alarm is booked
        UserRemindEvent dayBefore = null;
        for (UserRemindEvent r : UserRemindDaoMgr.queryList("h2")) {
            // -86400000 is -(24 × 60 × 60 × 1000) milliseconds, which is one day. If no reminder
            // matches, dayBefore stays null and the next assertion fails.
            if ("-86400000".equals(r.getDic_event_id()) && "0".equals(r.getCheck())) dayBefore = r;
        }
        assertNotNull(dayBefore);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        String remindId = dayBefore.getId();
        // An alarm counts only if the "id" extra of the intent saved in its PendingIntent equals
        // this reminder's id.
        assertTrue(alarms.getScheduledAlarms().stream()
                .anyMatch(a -> remindId.equals(shadowOf(a.operation).getSavedIntent().getStringExtra("id"))));
    }
}
