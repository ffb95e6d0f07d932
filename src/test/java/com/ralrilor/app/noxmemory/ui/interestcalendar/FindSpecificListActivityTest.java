package com.ralrilor.app.noxmemory.ui.interestcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Subscribing to an interest calendar imports its items as events. */
@RunWith(RobolectricTestRunner.class)
public class FindSpecificListActivityTest {

    @Before
    public void start() throws Exception {
        StubServer.start();
        closeDb();
        FirstLaunchHandler.parseDict();
    }

    @After
    public void closeDb() {
        new BaseMgr().closeDataBase();
        BaseMgr.daoMaster = null;
    }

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
        waitFor(() -> list.events.size() == 2);
        Thread.sleep(510);
        list.tvSure.performClick();
        waitFor(() -> UserEventDaoMgr.queryUserEvent("h2") != null);
        assertEquals("Christmas Day", UserEventDaoMgr.queryUserEvent("h2").getEvent_name());
        assertNotNull(UserEventDaoMgr.queryUserEvent("h1"));
    }
}
