/*
 * Opens CallActivity for event e1 and picks the same reminder twice through the picker it shows.
 * AddHolidayActivity's static reminder list is emptied before and after, so no entries carry
 * between tests.
 */
package com.ralrilor.app.noxmemory.ui.call;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.Screens;
import com.ralrilor.app.noxmemory.ui.holiday.AddHolidayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older reminder screen: a reminder picked in the wheel joins the holiday editor's list, once. */
@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {
    @Rule
    public Screens screens = new Screens();

    @Test
    public void pickingAReminderAddsItOnce() throws Exception {
        AddHolidayActivity.userRemindEventList.clear();
        CallActivity call = screens.open(CallActivity.class, new Intent().putExtra("userEventID", "e1"));
        // Two rounds pick the same reminder, so a second entry in the list would show a duplicate
        // was added.
        for (int i = 0; i < 2; i++) {
            // Each sleep outlasts the 500 ms wall-clock window in which the app's click listeners
            // drop a second tap.
            Thread.sleep(510);
            call.getHeadRight().performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(510);
            // the picker sits last in the content view
            ViewGroup content = call.findViewById(android.R.id.content);
            content.getChildAt(content.getChildCount() - 1).findViewById(R.id.tv_finish).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, AddHolidayActivity.userRemindEventList.size());
        assertEquals("1166628106752634882", AddHolidayActivity.userRemindEventList.get(0).getDic_event_id());
        assertEquals("e1", AddHolidayActivity.userRemindEventList.get(0).getUser_event_id());
        // The name joins the countdown label and the five-minutes-before label with a space.
        assertEquals(call.getString(R.string.countdown) + " " + call.getString(R.string.before_5_minutes),
                AddHolidayActivity.userRemindEventList.get(0).getRemind_name());
        // The screen's own list shows the single entry too.
        assertEquals(1, call.callRecy.getAdapter().getItemCount());
        AddHolidayActivity.userRemindEventList.clear();
    }
}
