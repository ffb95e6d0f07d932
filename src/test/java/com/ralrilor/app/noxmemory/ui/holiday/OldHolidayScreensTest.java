/*
 * Drives the older add-holiday screen end to end and checks the success page that follows an added
 * event. The first test fills in a title and takes the repeat-type and category pickers one at a
 * time. Each picker is opened from the intent the add screen started, tapped through `tap`, and
 * its result is handed back by hand. The test then saves and reads the stored event back from
 * `UserEventDaoMgr`. The second test opens the success page with notifications switched off and
 * follows its go-home link.
 */
package com.ralrilor.app.noxmemory.ui.holiday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.os.Looper;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.Screens;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.ui.classify.ClassifyActivity;
import com.ralrilor.app.noxmemory.utils.CommonsDicUtil;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;
import com.ralrilor.app.noxmemory.ui.home.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

/** The older holiday screens. */
@RunWith(RobolectricTestRunner.class)
public class OldHolidayScreensTest {
    /**
     * Supplies `open`, which builds a screen from a class and an optional intent; both tests get
     * their pickers and pages through it.
     */
    @Rule
    public Screens screens = new Screens();

    static void tap(RecyclerView rv, int position, int id) {
        // A RecyclerView built off-screen has no view holders until it is measured and laid out.
        // Without these two calls `findViewHolderForAdapterPosition` returns null and the next
        // line throws.
        rv.measure(0, 0);
        // The 5000-pixel height leaves room to lay out rows at least down to the positions the
        // tests use (1 and 2).
        rv.layout(0, 0, 1080, 5000);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        // Runs the work the click posted to the main looper, such as the picker setting its
        // result, before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addingAHolidayWithARepeatTypeAndCategory() throws Exception {
        // Called before the add screen is built, as the other import and holiday tests here do
        // before the dictionary values from `CommonsDicUtil` are used.
        FirstLaunchHandler.parseDict();
        ActivityController<AddHolidayActivity> controller = Robolectric.buildActivity(AddHolidayActivity.class).setup();
        AddHolidayActivity add = controller.get();
        add.editTitle.setText("Picnic");

        add.findViewById(R.id.rl_repeat_type_wrap).performClick();
        Intent open = shadowOf(add).getNextStartedActivityForResult().intent;
        // Before any choice is made, the add screen hands its current repeat type to the picker,
        // and the test expects it to be 5.
        assertEquals(5, open.getIntExtra("event_repeat_type", -1));
        SelectRepeatTypeActivity select = screens.open(SelectRepeatTypeActivity.class, open);
        tap(select.classifyList, 2, 0);
        // Screens built separately are not linked by Robolectric, so the picker's result code and
        // intent are passed back to the add screen as its activity result.
        shadowOf(add).receiveResult(open, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        add.findViewById(R.id.holiday_classify_wrap).performClick();
        open = shadowOf(add).getNextStartedActivityForResult().intent;
        ClassifyActivity classify = screens.open(ClassifyActivity.class, open);
        tap(classify.findViewById(R.id.classify_list), 1, R.id.classify_item_wrap);
        shadowOf(add).receiveResult(open, shadowOf(classify).getResultCode(), shadowOf(classify).getResultIntent());
        // Keeps the catalog id the category picker returned, so the saved event can be compared
        // with it below.
        String catalog = shadowOf(classify).getResultIntent().getStringExtra("eventCatalogID");

        controller.pause().resume();
        // A second tap within 500 ms of wall time is dropped, so the test waits just past that
        // before tapping save.
        Thread.sleep(510);
        add.txt_save.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(add.isFinishing());
        UserEvent saved = null;
        // Keeps the last event titled Picnic. If none was stored, `saved` stays null and the next
        // assertion throws.
        for (UserEvent e : UserEventDaoMgr.queryAll()) if ("Picnic".equals(e.getEvent_name())) saved = e;
        assertEquals(catalog, saved.getEvent_catalog_id());
        // Row position 2 was tapped in the repeat picker, so the stored repeat id must equal the
        // dictionary entry for key "2".
        assertEquals(CommonsDicUtil.getRepeat("2"), saved.getEvent_repeat_id());
        controller.pause().stop().destroy();
    }

    @Test
    public void successPageShowsTheNameAndGoesHome() {
        Context app = RuntimeEnvironment.getApplication();
        // With notifications disabled the page shows its open-notification prompt, which the
        // assertion two lines down checks.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        AddEventSuccessActivity page = screens.open(AddEventSuccessActivity.class,
                new Intent().putExtra("event_name", "<b>Trip</b>"));
        // The name is checked as literal text, tags included, so the markup must reach the view
        // unrendered.
        assertTrue(page.tv_event_name_info.getText().toString().contains("<b>Trip</b>"));
        assertEquals(View.VISIBLE, page.tv_open_notify.getVisibility());
        assertEquals(app.getString(R.string.goback_home), ((TextView) page.findViewById(R.id.tv_go_home)).getText().toString());
        page.findViewById(R.id.tv_go_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The start is read from the application's shadow rather than the page's own, and it is
        // expected to name MainActivity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Going home starts MainActivity but leaves the success page unfinished.
        assertFalse(page.isFinishing());
    }
}
