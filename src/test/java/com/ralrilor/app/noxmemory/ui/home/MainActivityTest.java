package com.ralrilor.app.noxmemory.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Pair;

import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.utils.CommonsDicUtil;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

import stubserver.StubServer;

/** The old home screen, reached by a noxmemory: link from a web page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void start() throws Exception {
        StubServer.start();
        // Called first so that a database still open from earlier use in this process is dropped
        // before the dictionary is parsed.
        closeDb();
        FirstLaunchHandler.parseDict();
    }

    @After
    public void closeDb() {
        new BaseMgr().closeDataBase();
        // The static field outlives the test; clearing it together with closing leaves no handle
        // for the next test to pick up.
        BaseMgr.daoMaster = null;
    }

    @Test
    public void aDeepLinkAddsTheEventItCarries() {
        // 86400000 ms is one day, so the event starts three days from now; processTime 7200000 ms
        // is two hours, which the end-time assertion below adds to firstDate.
        long firstDate = System.currentTimeMillis() + 3 * 86400000L;
        Uri link = Uri.parse("noxmemory://add?title=Concert&repeat=0&isLunar=0&firstDate=" + firstDate
                + "&processTime=7200000");
        Intent intent = new Intent(Intent.ACTION_VIEW, link, RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs the work the activity posted to the main looper, so the insert and the list refresh
        // have finished before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();

        List<Pair<Date, UserEvent>> events = UserEventFetcher.sortUserEvents("");
        // Exactly one stored event shows that the link added one event and nothing more.
        assertEquals(1, events.size());
        UserEvent concert = events.get(0).second;
        assertEquals("Concert", concert.getEvent_name());
        assertEquals(firstDate, concert.getEvent_datetime().getTime());
        assertEquals(firstDate + 7200000, concert.getEvent_end_datetime().getTime());
        assertEquals(CommonsDicUtil.getRepeat("0"), concert.getEvent_repeat_id());
        // the top card and the row
        assertEquals(2, main.homeRecy.getAdapter().getItemCount());
    }
}
