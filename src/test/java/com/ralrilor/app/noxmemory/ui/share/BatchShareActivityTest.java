/*
 * Shares two all-day events and imports them again across several screens built by the Screens
 * rule. The events are inserted, selected all and shared, and the link in the shared text is cut
 * out. Then the events table and preferences are emptied, and the link is opened through splash,
 * guide, home and import. Each screen is built from the intent the one before it started. The
 * import must restore both names and end on the success page.
 */
package com.ralrilor.app.noxmemory.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.Screens;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserNoteDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.ui.guide.GuideActivity;
import com.ralrilor.app.noxmemory.ui.home.CalendarImportSuccessActivity;
import com.ralrilor.app.noxmemory.ui.home.HomeTabActivity;
import com.ralrilor.app.noxmemory.ui.home.SplashActivity;
import com.ralrilor.app.noxmemory.utils.CommonsDicUtil;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;
import com.ralrilor.app.noxmemory.utils.UserEventCreater;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Two events shared as one set, and the link opened on a clean install imports them again. */
@RunWith(RobolectricTestRunner.class)
public class BatchShareActivityTest {
    @Rule
    public Screens screens = new Screens();

    @Before
    public void start() throws Exception {
        StubServer.start();
        // The dictionary must be parsed before addEvent, which reads date types and repeat ids
        // from it.
        FirstLaunchHandler.parseDict();
        // the home screen's background jobs run in the test, not after it
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void end() {
        RxJavaPlugins.reset();
        UserNoteDaoMgr.daoSession2 = null;
    }

    /**
     * Polls up to 1000 times, idling the main looper and sleeping 10 ms each round, so about ten
     * seconds at most; it fails if the condition is still false afterwards.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static void click(View view) throws InterruptedException {
        // The 510 ms sleep gets past the 500 ms in which a repeated tap is ignored; afterwards one
        // second of looper time lets delayed work run.
        Thread.sleep(510);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void addEvent(String name, int inDays) {
        // Start and end are the same moment inDays days from now, a whole-day event whose date
        // type and repeat are the dictionary's "0" entries.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DATE, inDays);
        UserEventDaoMgr.insert(new UserEventCreater().setEventName(name).setEventWholeDay(true)
                .setEventDateType(CommonsDicUtil.getDateTimeType("0")).setEventRepeatId(CommonsDicUtil.getRepeat("0"))
                .setEventDateTime(at.getTime()).setEventEndDateTime(at.getTime()).get());
    }

    static List<String> names() {
        List<String> names = new ArrayList<>();
        for (UserEvent event : UserEventDaoMgr.queryAll()) names.add(event.getEvent_name());
        return names;
    }

    @Test
    public void sharedEventsComeBackOnACleanDatabase() throws Exception {
        addEvent("Exam", 5);
        addEvent("Trip", 9);
        BatchShareActivity share = screens.open(BatchShareActivity.class);
        click(share.getHeadRight()); // select all
        // After select-all the button joins the share label and the count, here " ( 2 )".
        assertEquals(share.getString(com.ralrilor.app.noxmemory.R.string.share) + " ( 2 )", share.tvSure.getText().toString());
        click(share.tvSure);
        waitFor(() -> shadowOf(share).peekNextStartedActivity() != null);
        Intent sent = shadowOf(share).getNextStartedActivity();
        if (sent.hasExtra(Intent.EXTRA_INTENT)) sent = sent.getParcelableExtra(Intent.EXTRA_INTENT); // a chooser
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("2 events")); // the count the message is formatted with
        Uri link = Uri.parse(text.substring(text.indexOf("https://")).trim());

        // a clean install opens the link: the guide, then home fetches the set and offers it
        UserEventDaoMgr.deleteAll(UserEvent.class);
        // With the events table and every preference emptied, the import below can only bring the
        // events back from the server.
        SPUtils.getInstance().clear(true);
        // The splash screen receives the link as a VIEW intent.
        SplashActivity splash = screens.open(SplashActivity.class, new Intent(Intent.ACTION_VIEW, link));
        GuideActivity guide = screens.open(GuideActivity.class, shadowOf(splash).getNextStartedActivity());
        guide.tvIKnow.performClick();
        HomeTabActivity home = screens.open(HomeTabActivity.class, shadowOf(guide).getNextStartedActivity());
        // Home starts the import screen only after it has fetched the shared set, so this wait
        // covers the fetch.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        ImportShareActivity importer = screens.open(ImportShareActivity.class, shadowOf(home).getNextStartedActivity());
        // Both shared events arrive in the import list.
        assertEquals(2, importer.calendarEvents.size());
        click(importer.getHeadRight()); // select all
        click(importer.tvSure);
        // names() queries the table again on every poll, so the wait sees the inserts as they
        // land.
        waitFor(() -> names().contains("Exam") && names().contains("Trip"));
        // the home screen shows the success page with the count
        CalendarImportSuccessActivity done = screens.open(CalendarImportSuccessActivity.class, shadowOf(home).getNextStartedActivity());
        // The success tip is formatted with the count passed as the string "2".
        assertEquals(done.getString(R.string.add_success_tip, "2"), done.tvHintTip.getText().toString());
    }
}
