/*
 * Covers the batch-import hub. A holiday notification leads through home and the hub to the
 * holiday list, and importing from that list closes the hub. The calendar import shows a
 * permission dialog that matches the stored permission state and opens the calendar list only once
 * access is granted. `next` runs the main looper and asserts which screen was started.
 * `calendarDialog` opens the hub with a launch code and returns the dialog's title, cancel and
 * confirm views.
 */
package com.ralrilor.app.noxmemory.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.Screens;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.receiver.NotificationReceiver;
import com.ralrilor.app.noxmemory.ui.holidayrecommendation.HolidayRecommendationActivity;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;
import com.ralrilor.app.noxmemory.utils.permission.PermissionDescriptionDialogBase;
import com.ralrilor.app.noxmemory.utils.permission.PermissionUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import stubserver.StubServer;

/** The import hub: a notification's launch code opens holidays or the calendar import, the hub closes once one imports. */
@RunWith(RobolectricTestRunner.class)
public class BatchImportActivityTest {
    @Rule
    public Screens screens = new Screens();
    /**
     * One application instance serves the notification receiver, the permission grants and the
     * lookups of started screens.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        StubServer.start();
        FirstLaunchHandler.parseDict();
        // Stores the first-boot flag as false before any screen opens.
        SPUtils.getInstance().put("first_boot", false);
    }

    static Intent next(String screen) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Throws a NullPointerException if nothing was started, so a missing screen fails the test
        // too.
        assertEquals(screen, intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void aHolidayNotificationOpensTheHolidaysAndTheirImportClosesTheHub() throws Exception {
        screens.open(HomeTabActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the screens home started while opening, so the next lookups see only those the
        // notification caused.
        shadowOf(app).clearNextStartedActivities();
        // type 4 with the app open: home with launch code 6
        new NotificationReceiver().onReceive(app, new Intent().putExtra("type", 4));
        screens.open(HomeTabActivity.class, next(HomeTabActivity.class.getName()));
        BatchImportActivity hub = screens.open(BatchImportActivity.class, next(BatchImportActivity.class.getName()));
        HolidayRecommendationActivity holidays = screens.open(HolidayRecommendationActivity.class,
                next(HolidayRecommendationActivity.class.getName()));
        // Waits up to about ten seconds for the holidays from the stub server to load before
        // confirming.
        for (int i = 0; i < 1000 && holidays.calendarEvents.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Clears the half-second tap guard before the confirm tap.
        Thread.sleep(510);
        holidays.tvSure.performClick();
        // The hub closes asynchronously after the import, so the test polls for it to finish.
        for (int i = 0; i < 1000 && !hub.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(hub.isFinishing());
        assertEquals("Christmas Day", UserEventDaoMgr.queryUserEvent("h2").getEvent_name());
    }

    /** The screen that opens the hub (home or its mine tab). */
    static Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    TextView[] calendarDialog(int launchType) throws InterruptedException {
        BatchImportActivity.launchActivity(caller(), launchType);
        BatchImportActivity hub = screens.open(BatchImportActivity.class, next(BatchImportActivity.class.getName()));
        // Code 0 opens the hub without asking, so the calendar row must be tapped to raise the
        // dialog. Code 7 raises the dialog by itself.
        if (launchType == 0) {
            Thread.sleep(510); // one tap per half second counts
            hub.ctImportCalendar.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is a fragment found by the tag in `PermissionDescriptionDialogBase.tag`.
        View dialog = hub.getSupportFragmentManager().findFragmentByTag(PermissionDescriptionDialogBase.tag).getView();
        return new TextView[]{dialog.findViewById(R.id.tv_title), dialog.findViewById(R.id.tv_cancel), dialog.findViewById(R.id.tv_sure)};
    }

    @Test
    public void theCalendarImportWaitsForThePermissionAndExplainsEachRefusal() throws Exception {
        // launch code 7 asks first
        TextView[] first = calendarDialog(7);
        assertEquals(app.getString(R.string.request_calendar_permission), first[0].getText().toString());
        // The first request hides its cancel button.
        assertEquals(View.GONE, first[1].getVisibility());
        // Until permission is given, the calendar list is not started.
        assertNull(shadowOf(app).getNextStartedActivity());

        // A recorded plain denial of read access turns the dialog into a permission-denied notice
        // offering to ask again.
        PermissionUtil.saveDenied(Collections.singletonList(Manifest.permission.READ_CALENDAR));
        TextView[] denied = calendarDialog(0);
        assertEquals(app.getString(R.string.permission_denied), denied[0].getText().toString());
        assertEquals(app.getString(R.string.request_again), denied[2].getText().toString());

        // A permanent denial of write access switches the confirm button to the settings link.
        PermissionUtil.saveDeniedForever(Collections.singletonList(Manifest.permission.WRITE_CALENDAR));
        assertEquals(app.getString(R.string.go_settings), calendarDialog(0)[2].getText().toString());

        // granted: straight to the calendar's events; the hub opened from the mine tab opens nothing by itself
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        BatchImportActivity.launchActivity(caller(), 0);
        BatchImportActivity hub = screens.open(BatchImportActivity.class, next(BatchImportActivity.class.getName()));
        shadowOf(Looper.getMainLooper()).idle();
        // A hub opened with code 0 starts nothing by itself, even with permission granted.
        assertNull(shadowOf(app).getNextStartedActivity());
        Thread.sleep(510);
        hub.ctImportCalendar.performClick();
        // Only the tap on the calendar row starts the calendar import.
        next(CalendarImportActivity.class.getName());
    }
}
