/*
 * Drives the settings screen through Robolectric, reaching it the way a user does: tap the mine
 * tab on the home screen, tap its settings row, then open the intent that tap produced. Each test
 * starts from that path through openFromMineTab. The click helper taps a view, advances the main
 * looper and returns the next started activity, so the tests check intents instead of following
 * them. Switch tests read the saved values back through SPUtils and compare each switch's drawable
 * resource id. Row tests check the action, data or extras of the intent each row starts.
 */
package com.ralrilor.app.noxmemory.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.Screens;
import com.ralrilor.app.noxmemory.data.entity.event.ChooseLanguageEvent;
import com.ralrilor.app.noxmemory.listener.NoxDebouncingClickListener;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.personalcenter.PersonalCenterFragmentV2;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubServer;

/** The settings screen, opened from the mine tab: its switches are saved, its rows open their pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Rule
    public Screens screens = new Screens();

    /**
     * Advancing the looper two seconds, rather than only idling, also runs work posted with a
     * delay. The shadow's queue of started activities is consumed one at a time, so the result is
     * the earliest start not yet read, or null if the tap started nothing.
     */
    static Intent click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Compares switch states by the mipmap id the drawable was created from, not by pixels. It
     * only works for drawables Robolectric built from a resource id.
     */
    static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The settings screen as the mine tab's settings row opens it. */
    static SettingsActivity openFromMineTab(Screens screens) throws Exception {
        StubServer.start();
        // Stored before the home screen is created, so the home screen opens with first_boot
        // already false.
        SPUtils.getInstance().put("first_boot", false);
        HomeTabActivity home = screens.open(HomeTabActivity.class);
        ((ViewGroup) home.ctl.getChildAt(0)).getChildAt(3).performClick();
        // Runs the tab switch's queued work so the mine fragment's civSetting view exists before
        // it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        Intent toSettings = click(((PersonalCenterFragmentV2) home.fragments.get(3)).civSetting);
        // Fails here if the row targets another screen, before any later step depends on it.
        assertEquals(SettingsActivity.class.getName(), toSettings.getComponent().getClassName());
        return screens.open(SettingsActivity.class, toSettings);
    }

    @Test
    public void switchesAreSavedAndShown() throws Exception {
        SettingsActivity settings = openFromMineTab(screens);
        // Start state: the notification switch is off and the sound switch is on.
        assertEquals(R.mipmap.icon_switch_close1_tw, icon(settings.ivNotification));
        assertEquals(R.mipmap.icon_switch_open1_tw, icon(settings.ivSound));
        click(settings.ivNotification);
        // The default of false means this passes only if true was actually stored.
        assertTrue(SPUtils.getInstance().getBoolean("event_notify"));
        assertEquals(R.mipmap.icon_switch_open1_tw, icon(settings.ivNotification));
        click(settings.ivSound);
        // The default of true means this passes only if false was actually stored, not when the
        // key is missing.
        assertFalse(SPUtils.getInstance().getBoolean("sound_state", true));
        assertEquals(R.mipmap.icon_switch_close1_tw, icon(settings.ivSound));
        // taps closer than half a second apart count once
        Thread.sleep(NoxDebouncingClickListener.MIN_CLICK_DELAY_TIME + 1);
        // The third tap turns notifications back off, which shows the switch toggles rather than
        // only setting a value.
        click(settings.ivNotification);
        assertFalse(SPUtils.getInstance().getBoolean("event_notify", true));
        assertEquals(R.mipmap.icon_switch_close1_tw, icon(settings.ivNotification));
    }

    @Test
    public void rowsOpenTheirPages() throws Exception {
        SettingsActivity settings = openFromMineTab(screens);
        assertEquals(settings.getString(R.string.feedback_and_suggestions), settings.ctFeedback.getHeadLeft().getText().toString());
        // The permission row opens the system app-details page for this package, with data of the
        // form package:<name>.
        Intent permission = click(settings.ctSystemPermission);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, permission.getAction());
        assertEquals(Uri.fromParts("package", settings.getPackageName(), null), permission.getData());

        Intent share = click(settings.ctShareApp);
        // A share may come wrapped in a chooser; the real ACTION_SEND intent then sits in
        // EXTRA_INTENT.
        if (Intent.ACTION_CHOOSER.equals(share.getAction())) {
            share = share.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(settings.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));

        Intent guide = click(settings.ctNotification);
        String url = "https://www.reminder-app.example/en/app/guide";
        assertEquals(url, guide.getStringExtra(WebViewActivity.URL));
        // Opening the guide intent as a real activity checks that the WebView loads the same URL
        // it was given.
        WebViewActivity page = screens.open(WebViewActivity.class, guide);
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
        // The head's left view is the back control, and tapping it finishes the page.
        page.getHeadLeft().performClick();
        assertTrue(page.isFinishing());

        // ChooseLanguageActivity posts this once the app restarts into the chosen language.
        EventBus.getDefault().post(new ChooseLanguageEvent());
        // The settings screen finishes when it receives the event, so its language switch does not
        // leave a stale screen behind.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void themeSheetStoresTheChosenTheme() throws Exception {
        SettingsActivity settings = openFromMineTab(screens);
        click(settings.ctTheme);
        // The theme bottom sheet is found by the pager's canonical class name used as its tag. The
        // pager object itself is the tag of the switcher's current view.
        SettingThemePager pager = (SettingThemePager) ((BaseSwitchBottomSheetFragment) settings.getSupportFragmentManager()
                .findFragmentByTag(SettingThemePager.class.getCanonicalName())).sv_switch.getCurrentView().getTag();
        // White is checked when the sheet first opens.
        assertTrue(pager.cwdvWhite.checked);
        click(pager.clBlack);
        // Choosing black stores 2 under theme_type, moves the check to black and clears it from
        // white.
        assertEquals(2, SPUtils.getInstance().getInt("theme_type"));
        assertTrue(pager.cwdvBlack.checked);
        assertFalse(pager.cwdvWhite.checked);
    }
}
