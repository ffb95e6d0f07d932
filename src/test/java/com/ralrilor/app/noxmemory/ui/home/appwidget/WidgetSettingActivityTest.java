package com.ralrilor.app.noxmemory.ui.home.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;
import com.ralrilor.app.noxmemory.widget.EventSelectActivity;
import com.ralrilor.app.noxmemory.widget.WidgetTest;
import com.ralrilor.app.noxmemory.widget.WidgetUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;


/** Choosing a widget's events: the sheet, the event picker, save, and the next visit. */
@RunWith(RobolectricTestRunner.class)
public class WidgetSettingActivityTest {
    // screens are destroyed after each test: EventBus is shared across tests
    static final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void start() {
        closeDb();
        // the dictionaries the first start stores
        FirstLaunchHandler.parseDict();
    }

    @After
    public void closeDb() {
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        screens.clear();
        SPUtils.getInstance().clear(true);
        new BaseMgr().closeDataBase();
        BaseMgr.daoMaster = null;
    }

    static WidgetSettingActivity open(String widgetId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WidgetSettingActivity.class);
        intent.putExtra("widget_id", widgetId);
        return open(WidgetSettingActivity.class, intent);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    static Fragment sheet(WidgetSettingActivity settings) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : settings.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.cl_custom) != null) return f;
        }
        return null;
    }

    @Test
    public void chosenEventsAreSavedAndShownNextTime() throws Exception {
        WidgetUtil.initWidgetLibrary();
        UserEvent exam = WidgetTest.event("Exam", 10);
        WidgetTest.event("Trip", 3);
        String widgetId = WidgetUtil.getUsingWidgetBeanByType(WidgetUtil.TYPE_MIDDLE).getFid();
        WidgetSettingActivity settings = open(widgetId);

        // the event choice is for members only
        settings.civEvent.performClick();
        assertNull(sheet(settings));

        SPUtils.getInstance().put("vip_is_overdue", false, true);
        Thread.sleep(600); // a second tap on the same view counts after 500 ms
        settings.civEvent.performClick();
        Fragment sheet = sheet(settings);
        assertNotNull(sheet);
        sheet.getView().findViewById(R.id.cl_custom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EventSelectActivity.class.getName(), pick.getComponent().getClassName());

        EventSelectActivity select = open(EventSelectActivity.class, pick);
        int examRow = select.events.get(0).getId().equals(exam.getId()) ? 0 : 1;
        select.adapter.getOnItemClickListener().onItemClick(select.adapter, null, examRow);
        select.tvSure.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(settings.getString(R.string.widget_event_custom), settings.civEvent.getStyle1().getTvDescription().getText().toString());

        settings.tvSave.performClick();
        // read back from the database, not from the session's cached row
        new BaseMgr().closeDataBase();
        BaseMgr.daoMaster = null;
        assertEquals(exam.getId(), WidgetUtil.getWidgetBeanById(widgetId).getEventsId());
        WidgetSettingActivity again = open(widgetId);
        assertEquals(settings.getString(R.string.widget_event_custom), again.civEvent.getStyle1().getTvDescription().getText().toString());
    }
}
