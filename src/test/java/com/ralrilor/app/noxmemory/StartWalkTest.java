/*
 * A Robolectric test that starts the app from its launcher intent, steps through each activity it
 * starts, passes the guide, then touches every home tab and the controls that open other screens,
 * checking each window it reaches. Every touch is sent to a window's dispatchTouchEvent at a
 * view's centre, and idle() then advances the main looper. touchAndFollow reads the next
 * started-activity intent from the shadow application, and show builds that activity and checks
 * its decor view. Every controller that show builds goes into opened, so close() can tear the
 * screens down afterwards and close the database. check walks the view tree, and reach finds which
 * view a down event lands on by reading ViewGroup touch targets by reflection.
 */
package com.ralrilor.app.noxmemory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.ui.events.AddEventActivity;
import com.ralrilor.app.noxmemory.ui.events.EventRepeatPager;
import com.ralrilor.app.noxmemory.ui.guide.GuideActivity;
import com.ralrilor.app.noxmemory.ui.home.DiscoverSearchActivity;
import com.ralrilor.app.noxmemory.ui.home.HomeTabActivity;
import com.ralrilor.app.noxmemory.ui.home.NewDetailActivity;
import com.ralrilor.app.noxmemory.ui.home.SettingsActivity;
import com.ralrilor.app.noxmemory.ui.home.appwidget.WidgetLibraryActivity;
import com.ralrilor.app.noxmemory.ui.login.LoginActivity;
import com.ralrilor.app.noxmemory.ui.vip.VipActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/**
 * The way in from the start on a 360 x 740 dp phone, by touch: splash, guide, the home tabs and
 * what their controls open. On each screen reached, every control and text that shows has a size,
 * lies on the screen (or in a list or page that scrolls to it) and takes a touch at its centre.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class StartWalkTest {
    /**
     * Holds the controllers built by show, in the order their screens were started; close()
     * destroys exactly these.
     */
    final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        // Reversing the list destroys the latest screens before the ones that started them.
        Collections.reverse(opened);
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        new BaseMgr().closeDataBase();
        // daoMaster is a static field, so it is cleared after closing; otherwise a later test in
        // the same process would see this test's value.
        BaseMgr.daoMaster = null;
    }

    @Test
    public void everyControlOnTheWayInShowsAndTakesATouch() throws Exception {
        StubServer.start();
        // The cast holds only if the launch chain ends on the home screen.
        HomeTabActivity home = (HomeTabActivity) startFromLauncher();
        ViewPager pages = home.findViewById(R.id.vp);
        // The first child of ctl holds one view per tab. The loop walks from the last tab down to
        // tab 0, so home is left on tab 0, whose views the next steps use.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.ctl)).getChildAt(0);
        for (int tab = tabs.getChildCount() - 1; tab >= 0; tab--) {
            touch(home, tabs.getChildAt(tab));
            // The pager index must equal the tab's position in the bar.
            assertEquals(tab, pages.getCurrentItem());
            assertUsable("home tab " + tab, home.getWindow().getDecorView());
        }
        // The events page view is taken here, while tab 0 shows, because later steps switch tabs.
        View events = home.fragments.get(0).getView();
        Activity add = opens(home, home.findViewById(R.id.fl_add), AddEventActivity.class);
        touch(add, add.findViewById(R.id.iaev_repeat));
        Fragment sheet = ((FragmentActivity) add).getSupportFragmentManager().findFragmentByTag(EventRepeatPager.class.getCanonicalName());
        assertNotNull("the repeat choices open over the form", sheet);
        // Only the sheet's subtree is checked, but reach still sends each probe through the whole
        // form window, so anything lying over the sheet is reported.
        assertUsable("repeat sheet", add.getWindow().getDecorView(), sheet.getView());
        opens(home, home.findViewById(R.id.iv_vip_center), VipActivity.class);
        opens(home, home.findViewById(R.id.iv_widget_lib), WidgetLibraryActivity.class);
        opens(home, events.findViewById(R.id.rl), NewDetailActivity.class);
        touch(home, home.findViewById(R.id.middle));
        // The category list is a separate window rather than a new activity, so it is found
        // through the window manager instead of the started intents.
        View popup = topWindow();
        assertTrue("the category list opens over the home screen", popup != home.getWindow().getDecorView());
        assertUsable("category list", popup);
        touch(popup, ((RecyclerView) popup.findViewById(R.id.rv)).getChildAt(0));

        touch(home, tabs.getChildAt(1));
        RecyclerView tools = home.fragments.get(1).getView().findViewById(R.id.rv);
        // Whatever screen the first tool row starts is built and checked, without naming its
        // class.
        show(touchAndFollow(home, tools.getChildAt(0)));

        touch(home, tabs.getChildAt(2));
        opens(home, home.fragments.get(2).getView().findViewById(R.id.tv_search), DiscoverSearchActivity.class);

        touch(home, tabs.getChildAt(3));
        View mine = home.fragments.get(3).getView();
        opens(home, mine.findViewById(R.id.rl_real_login), LoginActivity.class);
        opens(home, mine.findViewById(R.id.civ_setting), SettingsActivity.class);
    }

    /**
     * Each intent is built with show, then the next started intent is read; the loop stops when a
     * screen starts nothing, and the last screen built is returned. For example, splash starts
     * guide, and the guide's tvIKnow touch starts home.
     */
    Activity startFromLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        while (intent != null) {
            activity = show(intent);
            intent = shadowOf(app).getNextStartedActivity();
            // touchAndFollow clears the queue first, so any start the guide made on its own is
            // dropped in favour of the one that its button triggers.
            if (activity instanceof GuideActivity) {
                intent = touchAndFollow(activity, ((GuideActivity) activity).tvIKnow);
            }
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    Activity show(Intent intent) throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        opened.add(controller);
        idle();
        assertUsable(controller.get().getClass().getSimpleName(), controller.get().getWindow().getDecorView());
        return controller.get();
    }

    /**
     * Fails unless touching the control starts exactly the given screen class. Returns the newly
     * shown activity.
     */
    Activity opens(Activity from, View control, Class<? extends Activity> screen) throws Exception {
        Intent intent = touchAndFollow(from, control);
        assertNotNull(name(control) + " opens nothing", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return show(intent);
    }

    /**
     * Clearing first means the returned intent came from this touch and not from an earlier start.
     * The result is null if the touch started nothing.
     */
    Intent touchAndFollow(Activity from, View view) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        touch(from, view);
        return shadowOf(app).getNextStartedActivity();
    }

    void touch(Activity activity, View view) {
        touch(activity.getWindow().getDecorView(), view);
    }

    /** Taps the centre of the view through its window, as a finger does. */
    static void touch(View window, View view) {
        // A control that is covered fails here, instead of the tap silently landing on whatever
        // lies over it.
        assertReachable(window, view);
        float[] centre = centre(view);
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, centre[0], centre[1], 0));
        // The up comes 60 ms after the down at the same point, so the pair reads as a tap, not a
        // long press or a drag.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, centre[0], centre[1], 0));
        idle();
    }

    static void idle() {
        // past the app's click debounce and its posted work
        for (int i = 0; i < 3; i++) {
            // Three rounds of 700 ms move the clock 2100 ms in total, so work posted by earlier
            // posted work also runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        }
    }

    static View topWindow() {
        // mViews is the private list of root views that the window manager holds, and newer
        // windows sit at its end. The first attached, sized view found from the end is the topmost
        // window; null means none was found.
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (int i = windows.size() - 1; i >= 0; i--) {
            View window = windows.get(i);
            if (window.isAttachedToWindow() && window.getWidth() > 0 && window.getHeight() > 0) {
                return window;
            }
        }
        return null;
    }

    static float[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Gives the centre in window coordinates. For example, a 200 x 48 px view at (40, 100)
        // gives (140, 124).
        return new float[] {at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    /** Each shown control and text of the window has a size, is on the screen and takes a touch. */
    static void assertUsable(String where, View window) {
        assertUsable(where, window, window);
    }

    static void assertUsable(String where, View window, View part) {
        // All faults are collected first, so one failure lists every problem in the window.
        List<String> faults = new ArrayList<>();
        check(window, part, faults);
        if (!faults.isEmpty()) {
            fail(where + ": " + String.join("; ", faults));
        }
    }

    static void check(View window, View view, List<String> faults) {
        // A view that is invisible or gone is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The window root itself is never counted as a control. Texts are checked only for size
        // and position, while controls also get the touch probe.
        boolean control = view.isClickable() && view != window;
        boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
        if ((control || text) && view.isShown()) {
            Rect seen = new Rect();
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name(view) + " is 0 px");
            } else if (!view.getGlobalVisibleRect(seen) || !seen.contains((int) centre(view)[0], (int) centre(view)[1])) {
                if (!scrolls(view)) {
                    faults.add(name(view) + " is off the screen");
                }
            } else if (control) {
                String reach = reach(window, view);
                if (reach != null) {
                    faults.add(reach);
                }
            }
        }
        // The walk goes on into children even when the view itself was faulted.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(window, ((ViewGroup) view).getChildAt(i), faults);
            }
        }
    }

    static void assertReachable(View window, View view) {
        assertNotNull(view);
        assertTrue(name(view) + " does not show", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        String reach = reach(window, view);
        assertTrue(reach, reach == null);
    }

    /** Null if a touch at the view's centre goes to it (or to a control inside it), else why not. */
    static String reach(View window, View view) {
        float[] centre = centre(view);
        // At w360dp xhdpi the window is 720 px wide, so a centre at x = 730 fails here before any
        // event is sent.
        if (!new Rect(0, 0, window.getWidth(), window.getHeight()).contains((int) centre[0], (int) centre[1])) {
            return name(view) + " has its centre off the screen";
        }
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, centre[0], centre[1], 0));
        View taker = window;
        while (taker instanceof ViewGroup) {
            Object target = ReflectionHelpers.getField(taker, "mFirstTouchTarget");
            if (target == null) {
                break;
            }
            taker = ReflectionHelpers.getField(target, "child");
        }
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, centre[0], centre[1], 0));
        // The walk goes up from the view that took the touch. Reaching the view means the touch
        // went to it or to a control inside it.
        for (View v = taker; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == view) {
                return null;
            }
        }
        return name(view) + " is covered by " + name(taker);
    }

    /** Inside a list, a page or a scroll view, a view may lie past the edge till it is scrolled in. */
    static boolean scrolls(View view) {
        // The listed list and scroll types count at any scroll position. Any other parent counts
        // only while it can still scroll right or down.
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof RecyclerView || parent instanceof AdapterView || parent instanceof ViewPager
                    || parent instanceof ScrollView || parent instanceof NestedScrollView
                    || ((View) parent).canScrollHorizontally(1) || ((View) parent).canScrollVertically(1)) {
                return true;
            }
        }
        return false;
    }

    static String name(View view) {
        // Gives labels used in failure messages, such as ImageView iv_vip_center, with a
        // TextView's text added in quotes.
        String name = view.getClass().getSimpleName();
        if (view.getId() > 0) {
            try {
                name += " " + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                // an id made in code
            }
        }
        if (view instanceof TextView) {
            name += " \"" + ((TextView) view).getText() + "\"";
        }
        return name;
    }
}
