/*
 * Lists a fake device calendar's events for import and checks that only the chosen ones are
 * stored. `DeviceCalendar` is registered under the calendar provider's authority before each test,
 * so the import screen queries it. Each query returns three fresh rows timed against the current
 * clock. The test waits for the list, deselects one event, confirms, and polls the database. The
 * database handle is dropped before and after each test, as in the holiday tests.
 */
package com.ralrilor.app.noxmemory.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract.Events;

import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** The device calendar's events listed for import, and the chosen ones stored as events. */
@RunWith(RobolectricTestRunner.class)
public class CalendarImportActivityTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000.
     */
    static final long DAY = 86_400_000L;

    /** The device calendar's events table, as the Calendar provider answers it. */
    public static class DeviceCalendar extends ContentProvider {
        /**
         * The value order in `row` must match this column order, because `MatrixCursor` fills
         * columns by position.
         */
        static final String[] COLUMNS = {Events._ID, Events.TITLE, Events.DTSTART, Events.DTEND, Events.DESCRIPTION,
                Events.ALL_DAY, Events.EVENT_LOCATION, Events.EVENT_TIMEZONE, Events.RRULE, Events.RDATE,
                Events.SYNC_DATA1, Events.SYNC_DATA2, Events.SYNC_DATA3, Events.SYNC_DATA4, Events.SYNC_DATA5,
                Events.SYNC_DATA6, Events.SYNC_DATA7, Events.SYNC_DATA8, Events.SYNC_DATA9, Events.SYNC_DATA10};

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Projection, selection and sort are ignored, so every query gets all columns and all
            // three rows.
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            long now = System.currentTimeMillis();
            // Three days ahead falls within the coming year, 30 days back repeats weekly, and 10
            // days back neither.
            row(cursor, "901", "Dentist", now + 3 * DAY, null);
            row(cursor, "902", "Yoga", now - 30 * DAY, "FREQ=WEEKLY;BYDAY=MO");
            row(cursor, "903", "Old meeting", now - 10 * DAY, null);
            return cursor;
        }

        static void row(MatrixCursor cursor, String id, String title, long start, String rule) {
            // Every event lasts one hour, is not all-day and is in UTC; the recurrence rule is the
            // only field that differs besides id, title and start.
            cursor.addRow(new Object[]{id, title, String.valueOf(start), String.valueOf(start + 3_600_000L), "", "0", "",
                    "UTC", rule, null, null, null, null, null, null, null, null, null, null, null});
        }

        @Override public String getType(Uri uri) { return null; }
        /**
         * Writes do nothing and report no change.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void start() {
        closeDb();
        FirstLaunchHandler.parseDict();
        // "com.android.calendar" is `CalendarContract.AUTHORITY`, so `Events` queries reach this
        // provider.
        Robolectric.setupContentProvider(DeviceCalendar.class, "com.android.calendar");
    }

    @After
    public void closeDb() {
        new BaseMgr().closeDataBase();
        BaseMgr.daoMaster = null;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void storesTheChosenCalendarEvents() throws Exception {
        CalendarImportActivity calendar = Robolectric.buildActivity(CalendarImportActivity.class).setup().get();
        // Expects two rows, Dentist and the repeating Yoga. Old meeting is ten days back and does
        // not repeat.
        waitFor(() -> calendar.localEvents.size() == 2);
        // an event outside the coming year is left out unless it repeats

        for (int i = 0; i < calendar.localEvents.size(); i++) {
            // Yoga is deselected, so of the two listed only Dentist stays chosen.
            if ("Yoga".equals(calendar.localEvents.get(i).getTitle())) calendar.localEvents.get(i).setSelect(false);
        }
        Thread.sleep(510);
        calendar.tvSure.performClick();
        // Imported events are stored under their calendar `_id`, so "901" is Dentist.
        waitFor(() -> UserEventDaoMgr.queryUserEvent("901") != null);
        assertEquals("Dentist", UserEventDaoMgr.queryUserEvent("901").getEvent_name());
        // Neither the deselected event nor the one left out of the list may be stored.
        assertNull(UserEventDaoMgr.queryUserEvent("902"));
        assertNull(UserEventDaoMgr.queryUserEvent("903"));
    }
}
