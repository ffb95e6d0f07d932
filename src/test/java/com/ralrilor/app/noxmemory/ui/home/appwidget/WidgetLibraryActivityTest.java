/*
 * Opens the widget gallery in three ways. One is from the home screen's widget button, one
 * directly after the widget rows are stored, and one with no events at all. The tests check the
 * gallery's size tabs, its rows, the guide tip and the empty-event dialog. Helpers idle the main
 * looper so queued transactions and clicks run, then read the next started activity or the content
 * fragment for a tab. Rows are read only after a forced measure and layout, because Robolectric
 * does not lay out the RecyclerView on its own. Taps on the same screen are spaced 510 ms apart to
 * clear the 500 ms click debounce.
 */
package com.ralrilor.app.noxmemory.ui.home.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.Screens;
import com.ralrilor.app.noxmemory.common.dao.bean.WidgetBean;
import com.ralrilor.app.noxmemory.ui.home.EmptyEventDialog;
import com.ralrilor.app.noxmemory.ui.home.GuideVideoListActivity;
import com.ralrilor.app.noxmemory.ui.home.HomeTabActivity;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;
import com.ralrilor.app.noxmemory.widget.WidgetTest;
import com.ralrilor.app.noxmemory.widget.WidgetUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The widget gallery opened from the home screen: its three size tabs, a row opening that widget's settings. */
@RunWith(RobolectricTestRunner.class)
public class WidgetLibraryActivityTest {
    @Rule
    public Screens screens = new Screens();

    @Before
    public void start() {
        // Loads the dictionaries that WidgetTest.event's stored events rely on.
        FirstLaunchHandler.parseDict();
        SPUtils.getInstance().put("first_boot", false);
    }

    /**
     * Returns the earliest started activity not yet read, or null.
     */
    static Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Switching the pager and idling creates the page's fragment. The fragment is matched by its
     * SEARCH_TYPE argument because the fragment manager's list is not in tab order. Returns null
     * if no page for that index exists.
     */
    static WidgetLibraryContentFragment page(WidgetLibraryActivity library, int index) {
        library.vp.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : library.getSupportFragmentManager().getFragments()) {
            if (f instanceof WidgetLibraryContentFragment && f.getArguments().getInt(WidgetLibraryContentFragment.SEARCH_TYPE) == index) {
                return (WidgetLibraryContentFragment) f;
            }
        }
        return null;
    }

    static String name(WidgetLibraryContentFragment page, int row) {
        page.rv.measure(0, 0);
        // A 1080 × 20000 layout gives every row room to be bound, so getChildAt(row) is the row-th
        // item.
        page.rv.layout(0, 0, 1080, 20000);
        return ((TextView) page.rv.getChildAt(row).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void theHomeScreenOpensTheGalleryAndARowItsWidgetSettings() throws Exception {
        StubServer.start();
        WidgetTest.event("Exam", 10);
        HomeTabActivity home = screens.open(HomeTabActivity.class);
        // Drains whatever the home screen started while opening, so the next next() sees only the
        // gallery intent.
        next();
        home.ivWidgetLib.performClick();
        Intent open = next();
        assertEquals(WidgetLibraryActivity.class.getName(), open.getComponent().getClassName());
        WidgetLibraryActivity library = screens.open(WidgetLibraryActivity.class, open);

        // the big tab lists the big widgets (types 0 and 5), the small tab the three small ones
        WidgetLibraryContentFragment big = page(library, 0);
        // The big tab holds two widgets and the small tab three, with the big widget's name on the
        // first row.
        assertEquals(2, big.rv.getAdapter().getItemCount());
        assertEquals(library.getString(R.string.widget_name_big), name(big, 0));
        // The right tab heading moves the pager to index 2.
        library.tvRight.performClick();
        WidgetLibraryContentFragment small = page(library, 2);
        assertEquals(2, library.vp.getCurrentItem());
        assertEquals(3, small.rv.getAdapter().getItemCount());

        // Waits past the 500 ms click debounce before the next tap.
        Thread.sleep(510);
        library.tvMiddle.performClick();
        WidgetLibraryContentFragment middle = page(library, 1);
        assertEquals(library.getString(R.string.widget_name_middle), name(middle, 0));
        Thread.sleep(510);
        middle.rv.getChildAt(0).performClick();
        Intent settings = next();
        assertEquals(WidgetSettingActivity.class.getName(), settings.getComponent().getClassName());
        // The row passes its widget's id; looking that id up confirms the middle type.
        WidgetBean widget = WidgetUtil.getWidgetBeanById(settings.getStringExtra("widget_id"));
        assertEquals(WidgetUtil.TYPE_MIDDLE, widget.getType());
    }

    @Test
    public void theSystemInfoWidgetOpensNothingAndTheGuideTipGoesOnceSeen() throws Exception {
        WidgetTest.event("Exam", 10);
        // Stores the widget rows here because the home screen is not opened in this test.
        WidgetUtil.initWidgetLibrary();
        WidgetLibraryActivity library = screens.open(WidgetLibraryActivity.class);
        WidgetLibraryContentFragment small = page(library, 2);
        // Finds the small4 row by its name rather than by position, and taps it.
        for (int row = 0; row < 3; row++) {
            if (library.getString(R.string.widget_name_small4).equals(name(small, row))) {
                small.rv.getChildAt(row).performClick();
            }
        }
        // That widget starts no settings screen.
        assertNull(next());

        // The guide tip shows on a first visit.
        assertEquals(View.VISIBLE, library.rlTip.getVisibility());
        library.tvGuide.performClick();
        assertEquals(GuideVideoListActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(View.INVISIBLE, library.rlTip.getVisibility());
        // Tapping the guide hides the tip, and it stays hidden on a freshly opened gallery.
        assertEquals(View.INVISIBLE, screens.open(WidgetLibraryActivity.class).rlTip.getVisibility());
    }

    @Test
    public void withoutEventsTheEmptyTipClosesTheGallery() {
        // No events are stored, so the gallery shows the empty-event dialog once its queued work
        // runs.
        WidgetLibraryActivity library = screens.open(WidgetLibraryActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        EmptyEventDialog tip = (EmptyEventDialog) library.getSupportFragmentManager().findFragmentByTag(EmptyEventDialog.TAG);
        assertEquals(library.getString(R.string.widget_lib_empty_events),
                ((TextView) tip.getView().findViewById(R.id.tv_content)).getText().toString());
        // The dialog's operate button closes the gallery.
        tip.getView().findViewById(R.id.tv_operate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(library.isFinishing());

        // with an event the gallery stays
        WidgetTest.event("Exam", 10);
        WidgetLibraryActivity again = screens.open(WidgetLibraryActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // With one event stored, no dialog is shown and the gallery stays open.
        assertNull(again.getSupportFragmentManager().findFragmentByTag(EmptyEventDialog.TAG));
        assertFalse(again.isFinishing());
    }
}
