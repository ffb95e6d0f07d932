/*
 * Robolectric tests that store a one-off event due in a week, open its detail screen and drive the
 * menu sheet that the header's right view opens. The setup inserts the event before building the
 * intent, because the intent carries the event's id. menu() reopens the sheet before every action.
 * The edit and theme checks read the started intents from one shared shadow. The share check waits
 * on the stub server, parses the id out of the sent text, and looks up the uploaded body under
 * that id.
 */
package com.ralrilor.app.noxmemory.ui.events;

import static com.ralrilor.app.noxmemory.ui.events.AddEventActivityTest.click;
import static com.ralrilor.app.noxmemory.ui.events.AddEventActivityTest.sheet;
import static com.ralrilor.app.noxmemory.ui.events.EventSoundListActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralrilor.app.noxmemory.Screens;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.ui.home.NewDetailActivity;
import com.ralrilor.app.noxmemory.ui.theme.ThemeListActivity;
import com.ralrilor.app.noxmemory.utils.CommonsDicUtil;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;
import com.ralrilor.app.noxmemory.utils.UserEventCreater;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Date;

import stubserver.ApiRoutes;
import stubserver.StubServer;

/** The detail screen's menu sheet: edit, theme and share one event. */
@RunWith(RobolectricTestRunner.class)
public class EventOperatePagerTest {
    @Rule
    public Screens screens = new Screens();
    NewDetailActivity detail;
    UserEvent party;

    @Before
    public void openDetail() throws Exception {
        // The stub server runs first: the share upload goes to it, and ApiRoutes.SHARES is read
        // back at the end.
        StubServer.start();
        // The dictionary is parsed before the CommonsDicUtil lookups for code "0" below.
        FirstLaunchHandler.parseDict();
        // 7 * 86_400_000 ms is 604,800,000 ms, a week ahead; the same date is used as both start
        // and end.
        Date inAWeek = new Date(System.currentTimeMillis() + 7 * 86_400_000L);
        party = new UserEventCreater().setEventName("Party").setEventDateType(CommonsDicUtil.getDateTimeType("0"))
                .setEventRepeatId(CommonsDicUtil.getRepeat("0")).setEventDateTime(inAWeek).setEventEndDateTime(inAWeek).get();
        // The id handed to createIntent is read only after this insert.
        UserEventDaoMgr.insert(party);
        detail = screens.open(NewDetailActivity.class, NewDetailActivity.createIntent(RuntimeEnvironment.getApplication(), party.getId()));
    }

    /**
     * Clicks the header's right view and returns the sheet's EventOperatePager, so each caller
     * gets a freshly opened menu.
     */
    EventOperatePager menu() throws InterruptedException {
        click(detail.getHeadRight());
        return sheet(detail, EventOperatePager.class);
    }

    @Test
    public void editOpensTheEditorOnThisEventAndThemeTheThemeList() throws Exception {
        click(menu().tvEdit);
        // One shadow serves both checks: each getNextStartedActivity consumes an intent, so the
        // second call sees the theme list start, not the editor.
        ShadowActivity shadow = shadowOf(detail);
        Intent edit = shadow.getNextStartedActivity();
        assertEquals(AddEventActivity.class.getName(), edit.getComponent().getClassName());
        // Opening the editor from that very intent proves it carries this event, since the name
        // field shows "Party".
        AddEventActivity editor = screens.open(AddEventActivity.class, edit);
        assertEquals("Party", editor.etEventName.getText().toString());

        click(menu().tvTheme);
        assertEquals(ThemeListActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareUploadsTheEventAndSendsItsLink() throws Exception {
        click(menu().tvShare);
        // Sharing waits on the upload. await pumps the looper until a start is queued, and peek
        // leaves the intent for the get below.
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent sent = shadowOf(detail).getNextStartedActivity();
        if (sent.hasExtra(Intent.EXTRA_INTENT)) sent = sent.getParcelableExtra(Intent.EXTRA_INTENT); // a chooser
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        // The id is everything after "dataId=", 7 being that marker's length. For example,
        // "…?dataId=ab12 " gives "ab12".
        String id = text.substring(text.indexOf("dataId=") + 7).trim();
        // The stub keeps each upload under its id, so the first stored event must be this one.
        assertEquals("Party", ApiRoutes.SHARES.get(id).getAsJsonArray("events").get(0).getAsJsonObject().get("event_name").getAsString());
    }
}
