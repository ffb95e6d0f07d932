/*
 * Stores "tw" as the app's language, opens the user agreement page and checks that the web view
 * loads the agreement URL for that language and that the page reports the same language.
 */
package com.ralrilor.app.noxmemory.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralrilor.app.noxmemory.Screens;
import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.ui.language.LanguageManager;
import com.ralrilor.app.noxmemory.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/** The agreement pages follow the app's language; Chinese ones are told apart by the country. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolActivityTest {
    @Rule
    public Screens screens = new Screens();

    // The application's resources outlive the test in this process: back to the default language.
    @After
    public void defaultLanguage() {
        // Stores the setting as empty again before switching the resources back to the default
        // locale.
        SharedPreferencesUtils.put(MApp.getApplication(), "setting_language", "");
        LanguageManager.switchLanguage(MApp.getApplication(), Locale.getDefault());
    }

    @Test
    public void pageIsInTheChosenLanguage() {
        MApp app = MApp.getApplication();
        // Stored before the page opens, because the page reads the language while it starts.
        SharedPreferencesUtils.put(app, "setting_language", "tw");
        ProtocolActivity page = screens.open(ProtocolActivity.class, new Intent(app, ProtocolActivity.class)
                .putExtra(ProtocolActivity.TYPE, ProtocolActivity.TYPE_USER_SERVICES_AGREEMENT));
        // The last path segment of the loaded URL is the language code that was stored.
        assertEquals("https://www.notebook.example/userAgreement/tw", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("tw", LanguageManager.getLanguageStr(page));
    }
}
