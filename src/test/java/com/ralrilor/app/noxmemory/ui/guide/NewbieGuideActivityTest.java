/*
 * Drives the newbie guide under Robolectric through its two ways in: a tap on the guide icon in
 * the home screen's fourth fragment, and a direct start with no intent extras. Each test moves
 * through the pages with tapNext, which waits on the wall clock and drains the main looper after
 * every click. Started activities are read with next, which also drains the looper first. The
 * first test counts steps and checks that back is swallowed; the second checks the preferences and
 * home intent written at the end, then runs the guide again to see an existing daily-report choice
 * survive.
 */
package com.ralrilor.app.noxmemory.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.Screens;
import com.ralrilor.app.noxmemory.ui.home.HomeTabActivity;
import com.ralrilor.app.noxmemory.ui.personalcenter.PersonalCenterFragmentV2;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The guide's pages, opened again from the mine tab or at the first start (then the server's switches are stored). */
@RunWith(RobolectricTestRunner.class)
public class NewbieGuideActivityTest {
    /**
     * Opens the screens under test; open returns the running activity, built from the given intent
     * when one is passed.
     */
    @Rule
    public Screens screens = new Screens();

    @Before
    public void start() throws Exception {
        // The stub server is started before any screen asks it for data.
        StubServer.start();
        FirstLaunchHandler.parseDict();
        // Both tests begin with first_boot stored as false.
        SPUtils.getInstance().put("first_boot", false);
    }

    /**
     * Runs every posted main-looper task first, so an activity started from a posted callback is
     * already recorded. It then pops the next started intent, or null when none was started, as
     * the end of the first test relies on.
     */
    static Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps "next" as a person does, slower than the guide's 300 ms throttle. */
    static void tapNext(NewbieGuideActivity guide, int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            // A wait shorter than the guide's throttle would drop the click, and the step
            // assertions would lag behind by one.
            Thread.sleep(310);
            guide.rlNext.performClick();
            // Idling after each click lets a page change posted to the main looper land before the
            // next tap or the step check.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void fromTheMineTabTheGuideRunsItsPagesAndCloses() throws Exception {
        HomeTabActivity home = screens.open(HomeTabActivity.class);
        // Drains the home screen's start-up and discards any activity it launched, so the next
        // call returns only the guide's intent.
        next();
        ((PersonalCenterFragmentV2) home.fragments.get(3)).civNewbieGuide.performClick();
        Intent open = next();
        assertEquals(NewbieGuideActivity.class.getName(), open.getComponent().getClassName());
        NewbieGuideActivity guide = screens.open(NewbieGuideActivity.class, open);
        // back does not leave the guide
        assertTrue(guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        // one page a tap: the second page (step 2) is not skipped
        tapNext(guide, 1);
        // Steps count from 1 on open: one tap gives 2, the next gives 3, and two more give 5, each
        // tap moving exactly one page.
        assertEquals(2, guide.step);
        tapNext(guide, 1);
        assertEquals(3, guide.step);
        tapNext(guide, 2);
        assertEquals(5, guide.step);
        assertFalse(guide.isFinishing());
        // The tap on step 5 finishes the guide; opened from the mine tab it starts nothing
        // afterwards, so next returns null.
        tapNext(guide, 1);
        assertTrue(guide.isFinishing());
        assertEquals(null, next());
    }

    @Test
    public void atTheFirstStartItsEndStoresTheServersSwitchesAndGoesHome() throws Exception {
        NewbieGuideActivity guide = screens.open(NewbieGuideActivity.class);
        // Five taps take steps 1 through 5 and then end the guide, the same count as in the first
        // test.
        tapNext(guide, 5);
        // Finishing waits on work outside the looper, so the loop idles and sleeps 10 ms up to 500
        // times, about five seconds, stopping once isFinishing turns true.
        for (int i = 0; i < 500 && !guide.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Intent home = next();
        assertEquals(HomeTabActivity.class.getName(), home.getComponent().getClassName());
        // The extra must be 1; 0 is only the default getIntExtra returns when the extra is absent.
        assertEquals(1, home.getIntExtra(HomeTabActivity.LAUNCH_CODE, 0));
        assertEquals("1", SPUtils.getInstance().getString("fee_theme"));
        assertEquals("0", SPUtils.getInstance().getString("free_trial"));
        assertTrue(SPUtils.getInstance().getBoolean("daily_notify"));

        // a daily report the user set himself is kept
        SPUtils.getInstance().put("daily_notify_has_setted", true);
        // With daily_notify_has_setted true, the stored false must survive a second full run of
        // the guide.
        SPUtils.getInstance().put("daily_notify", false);
        NewbieGuideActivity again = screens.open(NewbieGuideActivity.class);
        tapNext(again, 5);
        for (int i = 0; i < 500 && !again.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked explicitly, because the loop above ends silently after 500 rounds whether or not
        // the guide finished.
        assertTrue(again.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("daily_notify"));
    }
}
