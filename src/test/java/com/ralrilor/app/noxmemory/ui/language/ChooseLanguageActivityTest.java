/*
 * Picks a language on the language screen, then posts the confirmation event that the confirm
 * button would post. It checks that the screen finishes, the app's locale and stored language
 * become Japanese, and a ChooseLanguageEvent reaches the test's own subscriber. Afterwards the
 * stored language is emptied and the application is switched back to the default locale.
 */
package com.ralrilor.app.noxmemory.ui.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralrilor.app.noxmemory.data.entity.event.ChooseLanguageEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.SelectLanguageEventBusBean;
import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/** Choosing a language switches the app into it and asks the home screen to restart. */
@RunWith(RobolectricTestRunner.class)
public class ChooseLanguageActivityTest {
    /**
     * Set only by onChooseLanguage, which receives events only while the test is registered with
     * the EventBus.
     */
    public boolean restartAsked;

    @Subscribe
    public void onChooseLanguage(ChooseLanguageEvent event) {
        restartAsked = true;
    }

    // The application's resources outlive the test in this process: back to the default language.
    @After
    public void defaultLanguage() {
        SharedPreferencesUtils.put(MApp.getApplication(), "setting_language", "");
        LanguageManager.switchLanguage(MApp.getApplication(), Locale.getDefault());
    }

    @Test
    public void chosenLanguageIsAppliedAndKept() {
        ChooseLanguageActivity screen = Robolectric.buildActivity(ChooseLanguageActivity.class).setup().get();
        // The test expects Japanese to be the last entry of the adapter's data. The next assertion
        // checks this, so a reordered list fails there and not at the locale checks.
        int japanese = screen.adapter.getData().size() - 1;
        assertEquals("ja", screen.adapter.getData().get(japanese).getLang());
        // Calls the adapter's item listener directly rather than clicking a row view.
        screen.adapter.getOnItemClickListener().onItemClick(screen.adapter, screen.recyclerView, japanese);
        shadowOf(Looper.getMainLooper()).idle();

        // With EventBus's default POSTING thread mode, the subscriber runs inside post, so
        // restartAsked is already set when unregister follows.
        EventBus.getDefault().register(this);
        // What the confirm button of SelectLanguagePager posts.
        SelectLanguageEventBusBean ok = new SelectLanguageEventBusBean();
        ok.setOk(true);
        ok.setType(SelectLanguageEventBusBean.LANGUAGE);
        EventBus.getDefault().post(ok);
        EventBus.getDefault().unregister(this);

        assertTrue(restartAsked);
        assertTrue(screen.isFinishing());
        assertEquals(Locale.JAPAN, LanguageManager.getLocale(screen));
        assertEquals(Locale.JAPAN, MApp.getApplication().getResources().getConfiguration().locale);
        assertEquals("ja", LanguageManager.getLanguageStr(screen));
    }
}
