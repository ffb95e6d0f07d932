/*
 * Checks the push settings screen from two sides. One test opens it from the drawer of
 * MainActivity and shows that the two switches start from the stored preferences, write changes
 * back, and come up the same way when the screen is opened again. The other turns notifications
 * off through the notification manager shadow and shows that the prompt then becomes visible and
 * leads to the app's system details page. next() idles the main looper before reading the
 * application's queue of started intents, so activity starts that were posted have already
 * happened.
 */
package com.ralrilor.app.noxmemory.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.Screens;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubServer;

/** The old home's push settings: two switches kept in the preferences, a prompt while notifications are off. */
@RunWith(RobolectricTestRunner.class)
public class NotifySettingActivityTest {
    @Rule
    public Screens screens = new Screens();

    /**
     * Reads from the application shadow, so it returns intents started by any activity, not only a
     * given one.
     */
    static Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theDrawersPushItemOpensSwitchesThatKeepTheChoice() throws Exception {
        StubServer.start();
        FirstLaunchHandler.parseDict();
        // Event pushes are stored as on while daily pushes are left unset, which is why the
        // switches start checked and unchecked below.
        SPUtils.getInstance().put("event_notify", true);
        MainActivity main = screens.open(MainActivity.class);
        // Takes whatever MainActivity starts on opening, so the next call returns the intent from
        // the drawer item.
        next();
        main.findViewById(R.id.menu_push_management).performClick();
        Intent open = next();
        assertEquals(NotifySettingActivity.class.getName(), open.getComponent().getClassName());
        NotifySettingActivity settings = screens.open(NotifySettingActivity.class, open);
        assertFalse(settings.sb_daily_setting.isChecked());
        assertTrue(settings.sb_event_setting.isChecked());

        // Each toggle flips its switch: daily goes from off to on and event from on to off.
        settings.sb_daily_setting.toggle(false);
        settings.sb_event_setting.toggle(false);
        // One simulated second lets the switch listeners run and write the preferences.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(SPUtils.getInstance().getBoolean("daily_notify"));
        // A default of true means that a missing key would fail this assertion, so only a stored
        // false passes.
        assertFalse(SPUtils.getInstance().getBoolean("event_notify", true));
        // Reopened with the same intent, the screen has to read the stored values back.
        NotifySettingActivity again = screens.open(NotifySettingActivity.class, open);
        assertTrue(again.sb_daily_setting.isChecked());
        assertFalse(again.sb_event_setting.isChecked());
    }

    @Test
    public void whileNotificationsAreOffThePromptLeadsToTheAppsSystemSettings() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications start out enabled here, so the prompt is hidden; a screen opened after
        // they are disabled shows it.
        assertEquals(View.INVISIBLE, screens.open(NotifySettingActivity.class).tv_open_notify.getVisibility());
        shadowOf(manager).setNotificationsEnabled(false);
        NotifySettingActivity settings = screens.open(NotifySettingActivity.class);
        assertEquals(View.VISIBLE, settings.tv_open_notify.getVisibility());
        settings.tv_open_notify.performClick();
        Intent system = next();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.getAction());
        // The data is a package: URI of this app, so the settings page opened is this app's own.
        assertEquals("package:" + settings.getPackageName(), system.getDataString());
    }
}
