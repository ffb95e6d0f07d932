package com.ralrilor.app.noxmemory.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.R;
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
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** Home-screen widgets drawn from the stored events and the widget rows. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    final Application app = RuntimeEnvironment.getApplication();

    // SPUtils and BaseMgr keep the preferences and the database in static fields
    @Before
    public void start() {
        closeDb();
        // the dictionaries the first start stores
        FirstLaunchHandler.parseDict();
    }

    @After
    public void closeDb() {
        SPUtils.getInstance().clear(true);
        new BaseMgr().closeDataBase();
        BaseMgr.daoMaster = null;
    }

    /** A whole-day event in days days, stored. */
    public static UserEvent event(String name, int days) {
        Date date = new Date(System.currentTimeMillis() + days * 24L * 3600 * 1000);
        UserEvent event = new UserEventCreater().setEventName(name)
                .setEventDateType(CommonsDicUtil.getDateTimeType("0")).setEventWholeDay(true)
                .setEventRepeatId(CommonsDicUtil.getRepeat("0"))
                .setEventDateTime(date).setEventEndDateTime(date).get();
        UserEventDaoMgr.insert(event);
        return event;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listFactoryShowsTheWidgetsEventsInOrder() {
        WidgetUtil.initWidgetLibrary();
        UserEvent party = event("Party", 20);
        event("Trip", 3);
        UserEvent exam = event("Exam", 10);
        String widgetId = WidgetUtil.getUsingWidgetBeanByType(WidgetUtil.TYPE_BIG).getFid();
        WidgetUtil.saveWidgetEventsIds(widgetId, party.getId() + "," + exam.getId());

        WidgetListViewsFactory factory = new WidgetListViewsFactory(app, new Intent());
        factory.onCreate();
        assertEquals(2, factory.getCount());
        assertEquals("Exam", text(factory.getViewAt(0).apply(app, new FrameLayout(app)), R.id.tv_event_name));
        assertEquals("Party", text(factory.getViewAt(1).apply(app, new FrameLayout(app)), R.id.tv_event_name));

        // no chosen events: every event, the nearest first
        WidgetUtil.saveWidgetEventsIds(widgetId, "");
        factory.onDataSetChanged();
        assertEquals(3, factory.getCount());
        assertEquals("Trip", text(factory.getViewAt(0).apply(app, new FrameLayout(app)), R.id.tv_event_name));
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
        assertTrue(days, days.equals("9") || days.equals("10"));
        assertEquals(View.VISIBLE, widget.findViewById(R.id.rl_day).getVisibility());
    }

    @Test
    public void countdownWidgetWithoutEventsHidesItsRows() {
        WidgetUtil.initWidgetLibrary();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidget(MAppWidgetSingleEventCountdown.class, R.layout.app_widget_single_event_countdown);
        assertEquals(View.INVISIBLE, shadowOf(manager).getViewFor(id).findViewById(R.id.rl_event).getVisibility());
    }
}
