/*
 * Reaches FeedbackActivity the way a user does: from the mine tab, through the feedback row of
 * settings, using helpers from SettingsActivityTest. The Choreographer is paused before the page
 * opens, so the tiles' entrance stays unfinished until settle runs it out. Tests cover the
 * suggestion dialog under Robolectric's activity checking, the version check against the release
 * the server returns, and the two agreement pages shown in ProtocolActivity. UpdateRoutes.release
 * is reset to null after each test, so the next test is served the stored release again.
 */
package com.ralrilor.app.noxmemory.ui.home;

import static com.ralrilor.app.noxmemory.ui.vip.VipActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.Screens;
import com.ralrilor.app.noxmemory.ui.dialog.FeedBackDialog;
import com.ralrilor.app.noxmemory.ui.dialog.UpdateDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.UpdateRoutes;

/** The feedback page of the settings: suggestion by mail, the update check, the agreements. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @Rule
    public Screens screens = new Screens();

    @After
    public void defaultRelease() {
        UpdateRoutes.release = null;
    }

    FeedbackActivity open() throws Exception {
        SettingsActivity settings = SettingsActivityTest.openFromMineTab(screens);
        Intent toFeedback = SettingsActivityTest.click(settings.ctFeedback);
        // frames wait for the clock: the tiles' entrance lasts 1.2 s
        ShadowChoreographer.setPaused(true);
        // Built after the pause, so the caller gets a page whose entrance animation has not yet
        // run.
        return screens.open(FeedbackActivity.class, toFeedback);
    }

    /** Lets the tiles' entrance run to its end. */
    static void settle() {
        // Unpausing lets frames run again, and two seconds of looper time is enough to cover the
        // 1.2 s entrance.
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Idles first so that posted starts have run, then takes the application's next started
     * activity; the result is null when none was started.
     */
    static Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void suggestionIsMailed() throws Exception {
        FeedbackActivity feedback = open();
        assertEquals("V1.2.0", feedback.tvVersion.getText().toString());
        assertEquals(View.GONE, feedback.rlEncourage.getVisibility());
        // ignored while the tiles still fly in
        feedback.rlSuggestion.performClick();
        // While the tiles are still entering, the click opens no FeedBackDialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof FeedBackDialog);
        settle();
        feedback.rlSuggestion.performClick();
        FeedBackDialog dialog = (FeedBackDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Sending with an empty text starts no mail screen.
        assertNull(next());

        // no mail app: the text is kept for the next try
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        feedback.rlSuggestion.performClick();
        dialog.etContent.setText(" More widgets ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNull(next());
        assertEquals(" More widgets ", dialog.etContent.getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // The same dialog instance is shown again, still holding the kept text.
        feedback.rlSuggestion.performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent mail = next();
        assertEquals("", dialog.etContent.getText().toString());
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        // The mail carries the text with its surrounding spaces trimmed, and the field is cleared
        // once the mail has started.
        assertEquals("More widgets", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(feedback.getString(R.string.feedback_and_suggestions), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void checkVersionOffersANewerReleaseOnly() throws Exception {
        FeedbackActivity feedback = open();
        settle();
        // The release the server now returns names 1.3.0. The check answers with an UpdateDialog
        // whose update view reads words_update_now.
        UpdateRoutes.release = JsonParser.parseString("{\"versionCode\":78,\"versionName\":\"1.3.0\",\"isForce\":false,"
                + "\"isIgnorable\":true,\"url\":\"\",\"size\":0}").getAsJsonObject();
        feedback.rlCheckVersion.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals(feedback.getString(R.string.words_update_now), ((TextView) update.findViewById(R.id.tv_update)).getText().toString());
        update.findViewById(R.id.tv_cancel).performClick();
        assertFalse(update.isShowing());

        // the stored release (release.json) is this version
        UpdateRoutes.release = null;
        // With the stored release served, the check shows only the toast. The latest dialog is
        // still the cancelled one, so no second dialog was created.
        feedback.rlCheckVersion.performClick();
        await(() -> "Latest version".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(update, ShadowDialog.getLatestDialog());
        // A freshly opened page still reads "Update to 1.3.0", so the offer from the first check
        // outlives the second check, which found no newer release.
        assertEquals("Update to 1.3.0", open().tvNewVersionInfo.getText().toString());
    }

    @Test
    public void agreementsOpenTheirPages() throws Exception {
        FeedbackActivity feedback = open();
        feedback.tvPrivacyProtectionAgreement.performClick();
        // Each agreement starts ProtocolActivity. The test builds that screen from the recorded
        // intent and checks its title and the address loaded into its web view, which ends in the
        // language, en.
        ProtocolActivity privacy = screens.open(ProtocolActivity.class, next());
        assertEquals(feedback.getString(R.string.privacy_protection_agreement_title), privacy.getHeadMiddle().getText().toString());
        assertEquals("https://www.notebook.example/privacyAgreement/en", shadowOf(privacy.webView).getLastLoadedUrl());

        feedback.tvUserServicesAgreement.performClick();
        ProtocolActivity terms = screens.open(ProtocolActivity.class, next());
        assertEquals(feedback.getString(R.string.user_services_agreement_title), terms.getHeadMiddle().getText().toString());
        assertEquals("https://www.notebook.example/userAgreement/en", shadowOf(terms.webView).getLastLoadedUrl());
        // The head's left view finishes the agreement page.
        terms.getHeadLeft().performClick();
        assertTrue(terms.isFinishing());
    }
}
