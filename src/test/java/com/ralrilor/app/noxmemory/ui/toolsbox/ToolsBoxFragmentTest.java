/*
 * Hosts the tools tab fragment in an activity of its own, clicks each of its seven rows in turn,
 * and checks that each click starts the activity class named by that row's bean. Every started
 * screen except the widget library is then opened through the Screens rule with the received
 * intent, and the started-activity queue is cleared. This way, each check reads only its own row's
 * launch. Finally, the static launchActivity entry is checked to start the home screen with launch
 * code 13.
 */
package com.ralrilor.app.noxmemory.ui.toolsbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ralrilor.app.noxmemory.Screens;
import com.ralrilor.app.noxmemory.data.entity.bean.ToolsBoxBean;
import com.ralrilor.app.noxmemory.ui.home.DateCalculatorActivity;
import com.ralrilor.app.noxmemory.ui.home.HomeTabActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Each tool in the tools tab opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class ToolsBoxFragmentTest {
    @Rule
    public Screens screens = new Screens();


    @Test
    @SuppressWarnings("unchecked")
    public void everyToolOpensItsScreen() throws Exception {
        StubServer.start();
        // the tab on a screen of its own (the home screen's other tabs are not needed here)
        DateCalculatorActivity host = screens.open(DateCalculatorActivity.class);
        ToolsBoxFragment tools = new ToolsBoxFragment();
        // commitNow attaches the fragment synchronously, so toolsList and rv are ready by the idle
        // that follows.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tools).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // Seven tools are expected; adding or removing one means changing this count.
        assertEquals(7, tools.toolsList.size());
        // Drops launches from the host's own start, so the first getNextStartedActivity belongs to
        // row 0.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        for (int i = 0; i < tools.toolsList.size(); i++) {
            String screen = tools.toolsList.get(i).getClassName();
            // Scrolling and idling give row i a holder before it is clicked; a row off screen
            // would give null here.
            tools.rv.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            tools.rv.findViewHolderForAdapterPosition(i).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screen, opened.getComponent().getClassName());
            // The widget library entry is only checked by class name and is not opened.
            if (!ToolsBoxBean.WIDGET_LIBRARY.equals(screen)) {
                screens.open((Class<? extends Activity>) Class.forName(screen), opened);
                // An opened screen may start others; clearing keeps them from being read as the
                // next row's launch.
                shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            }
            // the list drops a second tap within 500 ms of wall time
            Thread.sleep(600);
        }
        // the static way in opens the home screen on this tab
        ToolsBoxFragment.launchActivity(host);
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeTabActivity.class.getName(), home.getComponent().getClassName());
        // LAUNCH_CODE must arrive as 13; 0 would mean the extra was missing.
        assertEquals(13, home.getIntExtra(HomeTabActivity.LAUNCH_CODE, 0));
    }
}
