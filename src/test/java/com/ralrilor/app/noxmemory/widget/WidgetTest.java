/*
 * Drives the app's home-screen widget providers, the list factory and the list service under
 * Robolectric, against a real database and real preferences. Each test loads the widget library
 * and stores events through event(). It may then pick events for a widget row by that row's fid,
 * place a widget through the shadow AppWidgetManager and read the drawn views. Taps are checked
 * through assertOpens, because every widget opens SplashActivity with a launch code and arguments.
 * Static state in SPUtils, BaseMgr and some providers is reset around every test, so tests don't
 * see each other's events.
 */
package com.ralrilor.app.noxmemory.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.ui.home.HomeTabActivity;
import com.ralrilor.app.noxmemory.ui.home.SplashActivity;
import com.ralrilor.app.noxmemory.utils.CommonsDicUtil;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/** Home-screen widgets drawn from the stored events and the widget rows. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    /**
     * Robolectric's application, used as the context for widgets, views and broadcasts.
     */
    final Application app = RuntimeEnvironment.getApplication();

    // SPUtils and BaseMgr keep the preferences and the database in static fields
    @Before
    public void start() {
        // Clearing first means each test starts from empty preferences and a closed database,
        // whatever ran earlier in the same process.
        closeDb();
        // the dictionaries the first start stores
        FirstLaunchHandler.parseDict();
    }

    @After
    public void closeDb() {
        // Wipes every stored preference, such as the home tab position one test saves.
        SPUtils.getInstance().clear(true);
        // daoMaster is static, so it is nulled after closing; otherwise the next test would still
        // hold the closed master.
        new BaseMgr().closeDataBase();
        BaseMgr.daoMaster = null;
    }

    /** A whole-day event in days days, stored. */
    public static UserEvent event(String name, int days) {
        return event(name, days, "0");
    }

    /** The same with a repeat value ("5": yearly). */
    static UserEvent event(String name, int days, String repeat) {
        // 24L makes the product long. With int, 25 days would be 25 × 86,400,000 = 2,160,000,000
        // ms, which is past Integer.MAX_VALUE (2,147,483,647) and wraps negative. Days may be
        // negative for past events, as with -30 in the count-up test.
        Date date = new Date(System.currentTimeMillis() + days * 24L * 3600 * 1000);
        // The date type and repeat are looked up in the dictionaries that parseDict stored in
        // start(), so this helper depends on that setup. Start and end share one instant, and the
        // event is whole-day.
        UserEvent event = new UserEventCreater().setEventName(name)
                .setEventDateType(CommonsDicUtil.getDateTimeType("0")).setEventWholeDay(true)
                .setEventRepeatId(CommonsDicUtil.getRepeat(repeat))
                .setEventDateTime(date).setEventEndDateTime(date).get();
        // Stored at once, so later widget updates and reads see it; getId() is used after this to
        // pick or match the event.
        UserEventDaoMgr.insert(event);
        return event;
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the id is not a TextView and NullPointerException if the
        // root lacks it, which fails the test at that point.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listFactoryShowsTheWidgetsEventsInOrder() {
        WidgetUtil.initWidgetLibrary();
        UserEvent party = event("Party", 20);
        event("Trip", 3);
        UserEvent exam = event("Exam", 10);
        // The big widget row's fid keys its list of picked event ids, saved as a comma-joined
        // string.
        String widgetId = WidgetUtil.getUsingWidgetBeanByType(WidgetUtil.TYPE_BIG).getFid();
        WidgetUtil.saveWidgetEventsIds(widgetId, party.getId() + "," + exam.getId());

        // Here onCreate loads the data first; after later changes to the picked ids,
        // onDataSetChanged reloads it.
        WidgetListViewsFactory factory = new WidgetListViewsFactory(app, new Intent());
        factory.onCreate();
        assertEquals(2, factory.getCount());
        // Exam (ten days out) comes before Party (twenty days) even though Party was picked first,
        // and the unpicked Trip is left out, so picked events are sorted by date. apply inflates
        // the RemoteViews into a throwaway parent so the text can be read.
        assertEquals("Exam", text(factory.getViewAt(0).apply(app, new FrameLayout(app)), R.id.tv_event_name));
        assertEquals("Party", text(factory.getViewAt(1).apply(app, new FrameLayout(app)), R.id.tv_event_name));

        // no chosen events: every event, the nearest first
        WidgetUtil.saveWidgetEventsIds(widgetId, "");
        factory.onDataSetChanged();
        assertEquals(3, factory.getCount());
        assertEquals("Trip", text(factory.getViewAt(0).apply(app, new FrameLayout(app)), R.id.tv_event_name));

        // today's yearly all-day event is happening now
        UserEvent birthday = event("Birthday", 0, "5");
        // The start moves one second into the past and the end to the end of today, so now lies
        // between them.
        birthday.setEvent_datetime(new Date(System.currentTimeMillis() - 1000));
        birthday.setEvent_end_datetime(DateUtils.getEndTime(new Date()));
        UserEventDaoMgr.update(birthday);
        // A single id needs no comma.
        WidgetUtil.saveWidgetEventsIds(widgetId, birthday.getId());
        factory.onDataSetChanged();
        assertEquals(app.getString(R.string.doing), text(factory.getViewAt(0).apply(app, new FrameLayout(app)), R.id.tv_date_left));
    }

    @Test
    public void countdownWidgetShowsTheEventAndItsDaysLeft() {
        WidgetUtil.initWidgetLibrary();
        event("Exam", 10);
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidget(MAppWidgetSingleEventCountdown.class, R.layout.app_widget_single_event_countdown);
        View widget = shadowOf(manager).getViewFor(id);
        assertEquals("Exam", text(widget, R.id.tv_event_name));
        String days = text(widget, R.id.tv_day_left);
        // Both 9 and 10 are accepted for an event ten days ahead; the actual value is passed as
        // the failure message.
        assertTrue(days, days.equals("9") || days.equals("10"));
        assertEquals(View.VISIBLE, widget.findViewById(R.id.rl_day).getVisibility());
    }

    @Test
    public void countdownWidgetWithoutEventsHidesItsRows() {
        WidgetUtil.initWidgetLibrary();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidget(MAppWidgetSingleEventCountdown.class, R.layout.app_widget_single_event_countdown);
        // With no stored event, the provider hides rl_event instead of showing empty text.
        assertEquals(View.INVISIBLE, shadowOf(manager).getViewFor(id).findViewById(R.id.rl_event).getVisibility());
    }


    /** Places a widget of the provider as the host does (bound id, onUpdate) and returns its views. */
    View place(Class<? extends android.appwidget.AppWidgetProvider> provider, int layout) {
        // Both getInstance calls return the manager for the same context; the id from createWidget
        // is passed straight to getViewFor.
        return shadowOf(AppWidgetManager.getInstance(app)).getViewFor(shadowOf(AppWidgetManager.getInstance(app)).createWidget(provider, layout));
    }

    /** Taps a view of a placed widget; returns the screen opened, with the event ids it carries. */
    Intent tap(View widget, int id) {
        widget.findViewById(id).performClick();
        // Idling runs whatever the click posted before the started activity is read; if nothing
        // was started, the result is null and assertOpens throws NullPointerException.
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Every widget tap goes through SplashActivity with LAUNCH_CODE and LAUNCH_ARGS extras, and a
     * missing code reads as 0. Passing (Object[]) null as args expects no LAUNCH_ARGS extra, since
     * assertArrayEquals accepts two nulls.
     */
    static void assertOpens(Intent opened, int code, Object... args) {
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(code, opened.getIntExtra(HomeTabActivity.LAUNCH_CODE, 0));
        assertArrayEquals(args, (Object[]) opened.getSerializableExtra(HomeTabActivity.LAUNCH_ARGS));
    }

    @Test
    public void twoEventsWidgetShowsTheNearestTwoAndATapOpensThatEvent() {
        WidgetUtil.initWidgetLibrary();
        UserEvent exam = event("Exam", 10);
        event("Trip", 3);
        View widget = place(MAppWidgetBlack.class, R.layout.app_widget_white);
        // Trip is saved second but listed first: the two rows hold the nearest events in date
        // order.
        assertEquals("Trip", text(widget, R.id.tv_event_name1));
        assertEquals("Exam", text(widget, R.id.tv_event_name2));
        // The label for Trip, three days ahead, starts with 2 followed by the day_after2 text.
        assertTrue(text(widget, R.id.tv_date_left1).startsWith("2" + app.getString(R.string.day_after2)));
        // Code 2 with the event id is what every event tap in this class carries.
        assertOpens(tap(widget, R.id.ll_item2), 2, exam.getId());
    }

    @Test
    public void placedWidgetsRedrawWhenAnEventIsSaved() {
        WidgetUtil.initWidgetLibrary();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidget(MAppWidgetBlack.class, R.layout.app_widget_white);
        assertEquals(View.INVISIBLE, shadowOf(manager).getViewFor(id).findViewById(R.id.ll_item1).getVisibility());
        // No update is requested here: storing the event and then idling the looper are enough to
        // redraw the placed widget.
        event("Exam", 10);
        ShadowLooper.idleMainLooper();
        assertEquals("Exam", text(shadowOf(manager).getViewFor(id), R.id.tv_event_name1));
    }

    @Test
    public void listWidgetTapOpensTheTappedEvent() {
        WidgetUtil.initWidgetLibrary();
        UserEvent exam = event("Exam", 10);
        place(MAppWidget5Events.class, R.layout.app_widget_black);
        // a row's tap fills the widget's template with the row's event id
        app.sendBroadcast(new Intent(app, MAppWidget5Events.class).setAction(MAppWidget5Events.ACTION_ITEM_CLICK)
                .putExtra(MAppWidget5Events.USER_EVENT_ID, exam.getId()));
        // The broadcast is delivered on the main looper, so the looper is idled before the started
        // screen is checked.
        ShadowLooper.idleMainLooper();
        assertOpens(shadowOf(app).getNextStartedActivity(), 2, exam.getId());
    }

    @Test
    public void countUpWidgetsCountTheTimeSinceTheEvent() {
        WidgetUtil.initWidgetLibrary();
        // Wedding was thirty days ago and repeats yearly; Move is five days ahead.
        UserEvent wedding = event("Wedding", -30, "5");
        UserEvent move = event("Move", 5);
        // The count-up text for Wedding begins with 30, the day_after2 text and " 0"; only this
        // prefix is compared.
        String since = "30" + app.getString(R.string.day_after2) + " 0";
        View two = place(MAppWidget2EventsCountUp.class, R.layout.app_widget_2_events_count_up);
        // Move, which has not started yet, takes the first row, and the past Wedding takes the
        // second.
        assertEquals("Move", text(two, R.id.tv_event_name1));
        assertEquals(app.getString(R.string.widget_count_up_not_start), text(two, R.id.tv_date_count1));
        assertEquals("Wedding", text(two, R.id.tv_event_name2));
        assertTrue(text(two, R.id.tv_date_count2).startsWith(since));
        assertOpens(tap(two, R.id.ll_item2), 2, wedding.getId());

        View five = place(MAppWidget5EventsCountUp.class, R.layout.app_widget_5_events_count_up);
        assertTrue(text(five, R.id.tv_date_count2).startsWith(since));
        // With two events stored, the third row of the five-row widget stays hidden.
        assertEquals(View.INVISIBLE, five.findViewById(R.id.ll_item3).getVisibility());
        assertOpens(tap(five, R.id.ll_item1), 2, move.getId());

        // the single one shows the event picked for it, in whole days
        WidgetUtil.saveWidgetEventsIds(WidgetUtil.getUsingWidgetBeanByType(WidgetUtil.TYPE_SMALL3).getFid(), wedding.getId());
        View single = place(MAppWidgetSingleEventCountUp.class, R.layout.app_widget_single_event_count_up);
        assertEquals("Wedding", text(single, R.id.tv_event_name));
        // Thirty whole days since Wedding, without the rest of the longer text.
        assertEquals("30", text(single, R.id.tv_day_count));
        assertOpens(tap(single, R.id.ll_container), 2, wedding.getId());
    }

    @Test
    public void systemInfoWidgetShowsTheBatteryAndOpensTheSavedHomeTab() {
        WidgetUtil.initWidgetLibrary();
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 42);
        SPUtils.getInstance().put("sp_home_tab_location", 2);
        // With home tab 2 saved, the tap carries code 4 and no arguments.
        View widget = place(MAppWidgetSystemInformation.class, R.layout.app_widget_system_info);
        assertEquals("42%", text(widget, R.id.tv_battery_left));
        assertOpens(tap(widget, R.id.ll_container), 4, (Object[]) null);
    }

    @Test
    public void topEventWidgetShowsTheNextEventAndTheTimeLeft() {
        WidgetUtil.initWidgetLibrary();
        // topEvent is static, so it is cleared to keep an earlier test's event from showing.
        MAppWidgetTopDeprecated.topEvent = null;
        UserEvent trip = event("Trip", 3);
        event("Exam", 10);
        View widget = place(MAppWidgetTopDeprecated.class, R.layout.app_widget_top);
        assertEquals("Trip", text(widget, R.id.tv_event_name));
        String time = text(widget, R.id.tv_time);
        // The time text is not_yet_started, a line break, then a countdown of the form d days
        // hh:mm:ss left; the pattern accepts any day count.
        assertTrue(time, time.matches(app.getString(R.string.not_yet_started) + "\n\\d+ days \\d\\d:\\d\\d:\\d\\d left"));
        assertOpens(tap(widget, R.id.ll_container), 2, trip.getId());
    }

    @Test
    public void listServiceRunsInTheForegroundAndRedrawsTheWidgetsEverySecond() {
        WidgetUtil.initWidgetLibrary();
        event("Trip", 3);
        UserEvent exam = event("Exam", 10);
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidget(MAppWidgetBlack.class, R.layout.app_widget_white);
        // create() runs the service's onCreate, which posts the foreground notification checked
        // next.
        ServiceController<ListWidgetServiceBlack> service = Robolectric.buildService(ListWidgetServiceBlack.class).create();
        assertEquals(app.getString(R.string.noxmemory_reminding),
                shadowOf(shadowOf(service.get()).getLastForegroundNotification()).getContentText());
        // events picked for the widget elsewhere show on the next tick
        WidgetUtil.saveWidgetEventsIds(WidgetUtil.getUsingWidgetBeanByType(WidgetUtil.TYPE_MIDDLE).getFid(), exam.getId());
        // One second of looper time is one redraw tick. Exam, picked for the middle widget, then
        // fills the first row, which Trip held by date.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Exam", text(shadowOf(manager).getViewFor(id), R.id.tv_event_name1));
        // destroy() must also leave the foreground state.
        service.destroy();
        assertTrue(shadowOf(service.get()).isForegroundStopped());
    }
}
