/*
 * Tests the per-widget settings screen, which is opened with a stored widget's id. It covers the
 * event choice, the theme choice and saving, all locked behind membership, which a test grants by
 * storing vip_is_overdue as false. It also covers the event picker handing its choice back, and
 * the preview each widget size shows. Activities are built through Robolectric controllers kept in
 * a static list, so After can pause, stop and destroy each one. Each test starts with SPUtils
 * cleared, the database session closed, the dictionaries freshly parsed and the widget rows stored
 * again.
 */
package com.ralrilor.app.noxmemory.ui.home.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.WidgetEventSelectFinishEvent;
import com.ralrilor.app.noxmemory.ui.home.WidgetVipDialog;
import com.ralrilor.app.noxmemory.ui.views.CircleWithShadedView;
import com.ralrilor.app.noxmemory.ui.vip.VipActivity;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;
import com.ralrilor.app.noxmemory.widget.EventSelectActivity;
import com.ralrilor.app.noxmemory.widget.WidgetTest;
import com.ralrilor.app.noxmemory.widget.WidgetUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;


/** Choosing a widget's events: the sheet, the event picker, save, and the next visit. */
@RunWith(RobolectricTestRunner.class)
public class WidgetSettingActivityTest {
    // screens are destroyed after each test: EventBus is shared across tests
    static final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void start() {
        // Closes anything left over from another test class before the dictionaries and widget
        // rows are stored.
        closeDb();
        // the dictionaries the first start stores, the widget rows the home screen stores
        FirstLaunchHandler.parseDict();
        WidgetUtil.initWidgetLibrary();
    }

    @After
    public void closeDb() {
        // Tearing each screen down also ends its EventBus registration, so an event posted in a
        // later test reaches no stale screen.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        screens.clear();
        // The true argument commits synchronously, so membership and every other saved value are
        // gone before the next test.
        SPUtils.getInstance().clear(true);
        new BaseMgr().closeDataBase();
        BaseMgr.daoMaster = null;
    }

    static WidgetSettingActivity open(String widgetId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WidgetSettingActivity.class);
        intent.putExtra("widget_id", widgetId);
        // Each screen opens on the widget row whose id comes in the widget_id extra.
        return open(WidgetSettingActivity.class, intent);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs create, start and resume. The controller is kept so the screen can be torn
        // down after the test.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    static Fragment sheet(WidgetSettingActivity settings) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : settings.getSupportFragmentManager().getFragments()) {
            // The event choice sheet is recognised by its cl_custom view; the helper returns null
            // when no open fragment has one.
            if (f.getView() != null && f.getView().findViewById(R.id.cl_custom) != null) return f;
        }
        return null;
    }

    @Test
    public void chosenEventsAreSavedAndShownNextTime() throws Exception {
        UserEvent exam = WidgetTest.event("Exam", 10);
        WidgetTest.event("Trip", 3);
        String widgetId = WidgetUtil.getUsingWidgetBeanByType(WidgetUtil.TYPE_MIDDLE).getFid();
        WidgetSettingActivity settings = open(widgetId);

        // the event choice is for members only
        settings.civEvent.performClick();
        // Without membership, the tap opens no event sheet.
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
        // The picker's order is not assumed: the index of Exam's row is found from the first
        // entry.
        int examRow = select.events.get(0).getId().equals(exam.getId()) ? 0 : 1;
        // Calls the adapter's item-click listener directly, so no row view needs to be laid out.
        select.adapter.getOnItemClickListener().onItemClick(select.adapter, null, examRow);
        select.tvSure.performClick();
        // Confirming hands the choice back, and the row's description switches to the
        // custom-events text.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(settings.getString(R.string.widget_event_custom), settings.civEvent.getStyle1().getTvDescription().getText().toString());

        settings.tvSave.performClick();
        // read back from the database, not from the session's cached row
        new BaseMgr().closeDataBase();
        BaseMgr.daoMaster = null;
        // Only Exam was chosen, so the stored event ids equal Exam's id.
        assertEquals(exam.getId(), WidgetUtil.getWidgetBeanById(widgetId).getEventsId());
        // A fresh screen for the same widget reads the saved choice and shows the custom text
        // again.
        WidgetSettingActivity again = open(widgetId);
        assertEquals(settings.getString(R.string.widget_event_custom), again.civEvent.getStyle1().getTvDescription().getText().toString());
    }

    /** The view with this id in an open sheet or dialog, or null. */
    static View shown(WidgetSettingActivity settings, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : settings.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(id) != null) return f.getView().findViewById(id);
        }
        return null;
    }

    /**
     * Reads the description text of a settings row.
     */
    static String description(com.ralrilor.app.noxmemory.ui.views.commonitemview.CommonItemView row) {
        return row.getStyle1().getTvDescription().getText().toString();
    }

    @Test
    public void forNonMembersThemeAndSaveStayLockedBehindTheVipOffer() throws Exception {
        String widgetId = WidgetUtil.getUsingWidgetBeanByType(WidgetUtil.TYPE_BIG).getFid();
        WidgetSettingActivity settings = open(widgetId);
        assertEquals(settings.getString(R.string.theme), settings.civTheme.getStyle1().getTvLabel().getText().toString());
        assertEquals(settings.getString(R.string.save), settings.tvSave.getText().toString());
        settings.civTheme.performClick();
        // Without membership, the theme tap shows the VIP offer instead of the theme sheet, which
        // is why no cl_black view is found.
        assertNull(shown(settings, R.id.cl_black));
        // The offer's go-VIP button starts VipActivity.
        shown(settings, R.id.tv_go_vip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent vip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());

        Thread.sleep(510);
        settings.tvSave.performClick();
        // Saving without membership shows the offer again instead of saving.
        assertNotNull(shown(settings, R.id.tv_go_vip));
        shown(settings, R.id.iv_cancel).performClick();
        assertNull(shown(settings, R.id.tv_go_vip));
        // Cancelling closes the offer with no toast and no started screen, so nothing was saved.
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aMembersChosenThemeIsSavedAndCheckedNextTime() throws Exception {
        SPUtils.getInstance().put("vip_is_overdue", false, true);
        String widgetId = WidgetUtil.getUsingWidgetBeanByType(WidgetUtil.TYPE_BIG).getFid();
        WidgetSettingActivity settings = open(widgetId);
        // An unsaved widget shows the follow-the-system theme.
        assertEquals(settings.getString(R.string.same_as_system), description(settings.civTheme));
        settings.civTheme.performClick();
        assertTrue(((CircleWithShadedView) shown(settings, R.id.cwdv_select_same_as_system)).checked);
        shown(settings, R.id.cl_black).performClick();
        // Picking black closes the sheet and updates the row's description.
        assertNull(shown(settings, R.id.cl_black));
        assertEquals(settings.getString(R.string.theme_black), description(settings.civTheme));

        Thread.sleep(510);
        settings.tvSave.performClick();
        // A member's save shows the success toast.
        assertEquals(settings.getString(R.string.widget_setting_save_success), ShadowToast.getTextOfLatestToast());
        new BaseMgr().closeDataBase();
        BaseMgr.daoMaster = null;
        // Closing the session first forces this read to come from the database, where the theme is
        // now black.
        assertEquals(WidgetUtil.THEME_BLACK, WidgetUtil.getWidgetBeanById(widgetId).getTheme());
        WidgetSettingActivity again = open(widgetId);
        again.civTheme.performClick();
        // On the next visit black is checked and follow-the-system is not.
        assertTrue(((CircleWithShadedView) shown(again, R.id.cwdv_select_black)).checked);
        assertTrue(!((CircleWithShadedView) shown(again, R.id.cwdv_select_same_as_system)).checked);
    }

    @Test
    public void eachSizePreviewsAsManyEventsAsItsWidgetShows() {
        UserEvent exam = WidgetTest.event("Exam", 10);
        WidgetTest.event("Trip", 3);
        WidgetTest.event("Party", 20);
        WidgetSettingActivity big = open(WidgetUtil.getUsingWidgetBeanByType(WidgetUtil.TYPE_BIG).getFid());
        shadowOf(Looper.getMainLooper()).idle();
        // The big widget previews all three events.
        assertEquals(3, big.preFragment5.events.size());
        assertEquals(R.layout.item_widget_pre, big.preFragment5.getItemLayoutId());
        WidgetSettingActivity big2 = open(WidgetUtil.getUsingWidgetBeanByType(WidgetUtil.TYPE_BIG2).getFid());
        shadowOf(Looper.getMainLooper()).idle();
        // TYPE_BIG2 uses the count-up item layout instead.
        assertEquals(R.layout.item_widget_pre_count_up, big2.preFragment5.getItemLayoutId());

        // the middle one shows the two nearest, then only the events chosen
        WidgetSettingActivity middle = open(WidgetUtil.getUsingWidgetBeanByType(WidgetUtil.TYPE_MIDDLE).getFid());
        shadowOf(Looper.getMainLooper()).idle();
        // Of three events, the middle widget previews two, Trip first.
        assertEquals(2, middle.preFragment2.events.size());
        assertEquals("Trip", middle.preFragment2.events.get(0).second.getEvent_name());
        // Posting a choice of Exam alone narrows the middle preview to that one event.
        EventBus.getDefault().post(new WidgetEventSelectFinishEvent(exam.getId()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, middle.preFragment2.events.size());
        assertEquals("Exam", middle.preFragment2.events.get(0).second.getEvent_name());

        // the small ones show the nearest event: counting down, or up
        WidgetSettingActivity small = open(WidgetUtil.getUsingWidgetBeanByType(WidgetUtil.TYPE_SMALL2).getFid());
        shadowOf(Looper.getMainLooper()).idle();
        WidgetPreFragmentSingleEventCountdown one = small.preFragmentSingleEventCountdown;
        // The small widget shows the first event, here Trip, counting down: day-left shown,
        // count-up hidden.
        assertEquals("Trip", one.tvEventName.getText().toString());
        assertEquals(View.VISIBLE, one.tvDayLeft.getVisibility());
        assertEquals(View.GONE, one.tvCountUp.getVisibility());
        WidgetSettingActivity up = open(WidgetUtil.getUsingWidgetBeanByType(WidgetUtil.TYPE_SMALL3).getFid());
        shadowOf(Looper.getMainLooper()).idle();
        // TYPE_SMALL3 counts up, so day-left is hidden.
        assertEquals(View.GONE, up.preFragmentSingleEventCountdown.tvDayLeft.getVisibility());
        // TYPE_SMALL4 gets no preview fragment at all.
        assertEquals(0, open(WidgetUtil.getUsingWidgetBeanByType(WidgetUtil.TYPE_SMALL4).getFid()).fragments.size());
    }
}
