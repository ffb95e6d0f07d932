/*
 * Plays the app's start as a user meets it. SplashActivity, GuideActivity and HomeTabActivity are
 * each built from the intent the screen before them started. Tests cover the tabs, notification
 * routing, the first start's background work, the import success pages, and the important and
 * expired catalogs. Every screen is built through open, which records its controller in started;
 * end destroys them all so their EventBus subscriptions end with the test. start and end both
 * close the database. start also clears SPUtils, so first_boot counts as unset unless a test
 * stores false. RxJava's io scheduler is swapped for trampoline during each test, so work
 * subscribed on io runs at once on the calling thread.
 */
package com.ralrilor.app.noxmemory.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserNoteDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.receiver.AlarmReceiver;
import com.ralrilor.app.noxmemory.receiver.NotificationReceiver;
import com.ralrilor.app.noxmemory.ui.guide.GuideActivity;
import com.ralrilor.app.noxmemory.ui.home.bean.EventListReloadEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.MainEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.MultiUserEvent;
import com.ralrilor.app.noxmemory.utils.CommonsDicUtil;
import com.ralrilor.app.noxmemory.utils.UserEventCreater;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;

/** The start as a user meets it: splash, guide, the home tabs, and notification taps. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabActivityTest {

    // screens started here, destroyed after the test (EventBus is shared across tests)
    final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void start() throws Exception {
        StubServer.start();
        // the home screen's background jobs (alarms, old data) run in the test, not after it
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Closed before each test as well, so the first access in the test opens the database
        // anew.
        closeDb();
        // SPUtils keeps its preferences in a static map across tests
        SPUtils.getInstance().clear(true);
    }

    @After
    public void end() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        closeDb();
        // Removes the io scheduler handler set in start.
        RxJavaPlugins.reset();
    }

    // BaseMgr (and the notes' own session) keep the database in static fields
    static void closeDb() {
        // Closes the database, then clears the three static references, so no later test is handed
        // the closed session.
        new BaseMgr().closeDataBase();
        BaseMgr.daoMaster = null;
        UserNoteDaoMgr.daoSession2 = null;
    }

    <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the screen through create, start and resume; the controller is kept so end
        // can destroy the screen.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        return controller.get();
    }

    static Intent next() {
        Application app = RuntimeEnvironment.getApplication();
        // Idles first so that starts posted by the previous step have run; the result is null when
        // nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void firstStartShowsTheGuideAndTheNextStartTheStoredEvents() {
        // first_boot is unset after the clear in start, so the splash screen leads to the guide.
        // Tapping tvIKnow goes home and stores first_boot as false.
        open(SplashActivity.class, null);
        Intent toGuide = next();
        assertEquals(GuideActivity.class.getName(), target(toGuide));
        GuideActivity guide = open(GuideActivity.class, toGuide);
        guide.tvIKnow.performClick();
        assertEquals(HomeTabActivity.class.getName(), target(next()));
        assertFalse(SPUtils.getInstance().getBoolean("first_boot", true));

        // 10 days in milliseconds, with the 10L keeping the product in long arithmetic.
        Date inTenDays = new Date(System.currentTimeMillis() + 10L * 24 * 3600 * 1000);
        UserEvent exam = new UserEventCreater().setEventName("Exam")
                .setEventDateType(CommonsDicUtil.getDateTimeType("0")).setEventWholeDay(true)
                .setEventRepeatId(CommonsDicUtil.getRepeat("0"))
                .setEventDateTime(inTenDays).setEventEndDateTime(inTenDays).get();
        UserEventDaoMgr.insert(exam);

        // With first_boot now false, the splash screen goes straight home.
        open(SplashActivity.class, null);
        Intent toHome = next();
        assertEquals(HomeTabActivity.class.getName(), target(toHome));
        HomeTabActivity home = open(HomeTabActivity.class, toHome);
        assertEquals(0, home.vp.getCurrentItem());
        HomeEventFragment events = (HomeEventFragment) home.fragments.get(0);
        // The exam is matched by id among the items of the events tab.
        assertTrue(events.eventList.stream().anyMatch(e -> exam.getId().equals(e.getUserEvent().getId())));
    }

    @Test
    public void eachTabShowsItsPageAndItsBar() {
        // Storing first_boot as false skips the guide, so home can be opened directly.
        SPUtils.getInstance().put("first_boot", false);
        HomeTabActivity home = open(HomeTabActivity.class, null);
        // The tab views are the children of ctl's first child, in the same order as the pager's
        // pages.
        ViewGroup tabs = (ViewGroup) home.ctl.getChildAt(0);
        View[] bars = {home.clToolbarEventList, home.ctTools, home.ctDiscover, home.ctMine};
        // Going from 3 down to 0 makes every tap a change of page, including the last one back to
        // page 0.
        for (int i = 3; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, home.vp.getCurrentItem());
            Fragment page = home.fragments.get(i);
            assertTrue(page.isAdded() && page.getUserVisibleHint());
            for (int j = 0; j < bars.length; j++) {
                // Only the bar that belongs to the current tab is shown; the other three are gone.
                assertEquals(i == j ? View.VISIBLE : View.GONE, bars[j].getVisibility());
            }
            // Each chosen tab is also stored under sp_home_tab_location.
            assertEquals(i, SPUtils.getInstance().getInt("sp_home_tab_location"));
        }
        assertEquals(View.VISIBLE, home.flAdd.getVisibility());
    }

    @Test
    public void notificationTapOpensTheTabItsTypeNames() {
        SPUtils.getInstance().put("first_boot", false);
        Application app = RuntimeEnvironment.getApplication();

        // nothing open: the splash screen passes the code on (type 8, 14 days unused: tools)
        new NotificationReceiver().onReceive(app, new Intent().putExtra("type", 8));
        Intent toSplash = next();
        assertEquals(SplashActivity.class.getName(), target(toSplash));
        open(SplashActivity.class, toSplash);
        // The splash screen hands the code on to home, which opens on tab 1.
        HomeTabActivity home = open(HomeTabActivity.class, next());
        assertEquals(1, home.vp.getCurrentItem());

        // home open: straight to it (type 9, 30 days unused: discover)
        new NotificationReceiver().onReceive(app, new Intent().putExtra("type", 9));
        Intent toHome = next();
        assertEquals(HomeTabActivity.class.getName(), target(toHome));
        // started.get(1) is the home screen built above, since index 0 is the splash screen.
        // newIntent delivers the tap to that existing screen.
        started.get(1).newIntent(toHome);
        assertEquals(2, home.vp.getCurrentItem());
    }

    /** A first start: the splash screen, the guide, then home. */
    HomeTabActivity firstStart() {
        // Taps tvIKnow on the guide at once and returns the home screen built from the start it
        // records.
        open(SplashActivity.class, null);
        open(GuideActivity.class, next()).tvIKnow.performClick();
        return open(HomeTabActivity.class, next());
    }

    @Test
    public void firstStartBooksTheDailyAlarmAndAsksDiscoverForTheRegionOfTheAddress() throws Exception {
        // the discover request as the server receives it (answered as ApiRoutes does)
        List<String> regions = new ArrayList<>();
        // The discover route is replaced so the region in each request body is recorded; it still
        // answers with the same api/discover.json data.
        HttpServer server = StubServer.start();
        server.removeContext("/discover/data");
        StubServer.route(server, "/discover/data", ex -> {
            regions.add(StubServer.str(StubServer.body(ex), "region"));
            StubServer.ok(ex, StubServer.data("api/discover.json"));
        });
        firstStart();
        shadowOf(Looper.getMainLooper()).idle();
        // api/places.json: this machine's address is in the US
        assertEquals("US", SPUtils.getInstance().getString("region"));
        // Exactly one discover request was made, and it carried the stored region.
        assertEquals(List.of("US"), regions);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        // Of the scheduled alarms, exactly one fires AlarmReceiver with TYPE_DAILY_NOTIFY.
        assertEquals(1, alarms.getScheduledAlarms().stream()
                .filter(a -> shadowOf(a.operation).getSavedIntent().getIntExtra("type", -1) == AlarmReceiver.TYPE_DAILY_NOTIFY).count());
    }

    @Test
    public void eachImportEndsOnTheSuccessPageWithItsCount() {
        SPUtils.getInstance().put("first_boot", false);
        HomeTabActivity home = open(HomeTabActivity.class, null);
        // Starting on tab 2 shows that each import post moves the pager to tab 0.
        home.vp.setCurrentItem(2, false);
        // Walks every type from CALENDAR_IMPORT_SUCCESS to IMPORT_SHARE_SUCCESS. Each post carries
        // type times 10 as its count, so every page's tip shows a different number.
        for (int type = MainEvent.CALENDAR_IMPORT_SUCCESS; type <= MainEvent.IMPORT_SHARE_SUCCESS; type++) {
            MainEvent<Integer> imported = new MainEvent<>(type);
            imported.setArgs(type * 10);
            EventBus.getDefault().post(imported);
            assertEquals(0, home.vp.getCurrentItem());
            CalendarImportSuccessActivity page = open(CalendarImportSuccessActivity.class, next());
            assertEquals(page.getString(R.string.add_success_tip, String.valueOf(type * 10)), page.tvHintTip.getText().toString());
            // leaving it goes back to where the import started: discover for the interest lists
            home.vp.setCurrentItem(1, false);
            page.onBackPressed();
            assertEquals(type == MainEvent.FIND_SPECIFIC_LIST_SUCCESS ? 2 : 0, home.vp.getCurrentItem());
        }
    }

    /**
     * Stores a whole-day, one-off event at now plus inDays days, with the given important and
     * expire flags. The 24L keeps the arithmetic in long, so -10 days gives -864,000,000 ms
     * without overflowing int.
     */
    static UserEvent addEvent(String name, int inDays, int important, long expired) {
        Date at = new Date(System.currentTimeMillis() + inDays * 24L * 3600 * 1000);
        UserEvent event = new UserEventCreater().setEventName(name)
                .setEventDateType(CommonsDicUtil.getDateTimeType("0")).setEventWholeDay(true)
                .setEventRepeatId(CommonsDicUtil.getRepeat("0")).setEventDateTime(at).setEventEndDateTime(at).get();
        event.setIs_important(important);
        event.setEvent_expire(expired);
        UserEventDaoMgr.insert(event);
        return event;
    }

    /** The names the events tab lists (the first also heads it as the top card). */
    static List<String> shown(HomeTabActivity home) {
        // The reload post makes the events tab rebuild its list, and idling runs that rebuild.
        // distinct keeps one name per event, since the first event appears both as the top card
        // and in the list.
        EventBus.getDefault().post(new EventListReloadEvent());
        shadowOf(Looper.getMainLooper()).idle();
        return ((HomeEventFragment) home.fragments.get(0)).eventList.stream()
                .map(MultiUserEvent::getUserEvent).map(UserEvent::getEvent_name).distinct().collect(Collectors.toList());
    }

    @Test
    public void importantListsTheImportantEventsAndMinusOneTheExpiredOnes() {
        HomeTabActivity home = firstStart();
        addEvent("Exam", 10, 1, 0);
        addEvent("Trip", -10, 0, 1);
        addEvent("Party", 5, 0, 0);
        // the popup's second row is the important entry
        home.ctEvent.getHeadMiddle().performClick();
        // The catalog popup's rows are created and bound by hand from the adapter, and the row's
        // click is invoked directly on the bound view.
        RecyclerView rows = home.catalogWindow.getContentView().findViewById(R.id.rv);
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(1));
        rows.getAdapter().bindViewHolder(row, 1);
        row.itemView.performClick();
        assertEquals(HomeTabActivity.IMPORTANT_CATALOG_ID, home.eventCatalogId);
        // Only the important Exam is listed, so Party and the expired Trip are left out.
        assertEquals(List.of("Exam"), shown(home));
        assertEquals(1, UserEventFetcher.getEventCount(HomeTabActivity.IMPORTANT_CATALOG_ID));

        // Setting the catalog id directly to "-1" lists only Trip, the one event stored with its
        // expire flag set to 1.
        home.eventCatalogId = "-1";
        assertEquals(List.of("Trip"), shown(home));
        assertEquals(1, UserEventFetcher.getEventCount("-1"));
    }
}
