/*
 * Saves an event through AddEventActivity by typing a name and tapping the toolbar's end view,
 * then works the EventActionPager sheet that appears. The sheet is found with the sheet helper
 * shared from AddEventActivityTest. The first test adds a second event through action one and then
 * leaves with action two. The second edits a stored event by passing its id under comn_id and
 * listens on LocalBroadcastManager for action_event_modify. The third shares the event and follows
 * the dataId in the shared text to the record the server keeps in ApiRoutes.SHARES. The server is
 * started and the dictionary parsed before each test.
 */
package com.ralrilor.app.noxmemory.ui.home;

import static com.ralrilor.app.noxmemory.ui.events.AddEventActivityTest.click;
import static com.ralrilor.app.noxmemory.ui.events.AddEventActivityTest.sheet;
import static com.ralrilor.app.noxmemory.ui.events.EventSoundListActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.Screens;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.ui.events.AddEventActivity;
import com.ralrilor.app.noxmemory.utils.CommonsDicUtil;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;
import com.ralrilor.app.noxmemory.utils.UserEventCreater;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.ApiRoutes;
import stubserver.StubServer;

/** The sheet shown once the editor has saved an event. */
@RunWith(RobolectricTestRunner.class)
public class EventActionPagerTest {
    @Rule
    public Screens screens = new Screens();

    @Before
    public void dictionary() throws Exception {
        StubServer.start();
        FirstLaunchHandler.parseDict();
    }

    /**
     * Opens the editor with a null intent for a new event, or with an intent naming an id to edit
     * one, then types the name and saves. It returns the editor, which is still open with the
     * sheet above it.
     */
    AddEventActivity saved(Intent open, String name) throws InterruptedException {
        AddEventActivity add = screens.open(AddEventActivity.class, open);
        add.etEventName.setText(name);
        click(add.toolbar.getStyle1().getTvEnd());
        return add;
    }

    @Test
    public void addAnotherStartsABlankFormAndBackHomeClosesTheEditor() throws Exception {
        AddEventActivity add = saved(null, "Gym");
        EventActionPager done = sheet(add, EventActionPager.class);
        // The hint names the saved event.
        assertEquals("Gym is added", done.tvHint.getText().toString());
        assertEquals(View.VISIBLE, done.rlTips.getVisibility()); // a tip from assets/tips.json
        assertTrue(((TextView) done.marqueeView.getCurrentView()).getText().toString().startsWith("Tip: "));
        // Action one resets the form in place: the editor does not finish and the name field is
        // empty again.
        click(done.tvActionOne);
        assertFalse(add.isFinishing());
        assertEquals("", add.etEventName.getText().toString());

        add.etEventName.setText("Pool");
        click(add.toolbar.getStyle1().getTvEnd());
        // Both saves are stored, as counted by getEventCount with an empty catalog id.
        assertEquals(2, UserEventFetcher.getEventCount(""));
        click(sheet(add, EventActionPager.class).tvActionTwo);
        assertTrue(add.isFinishing());
    }

    @Test
    public void closingAfterAnEditTellsTheDetailScreenAndClosesTheEditor() throws Exception {
        // 86_400_000 ms is 24 hours, so the event falls one day ahead.
        Date tomorrow = new Date(System.currentTimeMillis() + 86_400_000L);
        UserEvent gym = new UserEventCreater().setEventName("Gym").setEventDateType(CommonsDicUtil.getDateTimeType("0"))
                .setEventRepeatId(CommonsDicUtil.getRepeat("0")).setEventDateTime(tomorrow).setEventEndDateTime(tomorrow).get();
        UserEventDaoMgr.insert(gym);
        String id = gym.getId();
        List<String> modified = new ArrayList<>();
        // Registered before the edit. It collects the event_id of every modify broadcast into a
        // list, so a second broadcast for the same id would also show up.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                modified.add(intent.getStringExtra("event_id"));
            }
        }, new IntentFilter("action_event_modify"));

        AddEventActivity edit = saved(new Intent(RuntimeEnvironment.getApplication(), AddEventActivity.class).putExtra("comn_id", id), "Gym day");
        EventActionPager done = sheet(edit, EventActionPager.class);
        assertEquals(edit.getString(R.string.modify_success), done.tvTitle.getText().toString());
        // When editing, the add-another action is hidden.
        assertEquals(View.GONE, done.tvActionOne.getVisibility());
        // Closing through the head's left view sends the id exactly once and finishes the editor.
        click(done.ctTitle.getHeadLeft());
        assertEquals(List.of(id), modified);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void shareSendsTheSavedEventsLink() throws Exception {
        AddEventActivity add = saved(null, "Gym");
        click(sheet(add, EventActionPager.class).ctTitle.getHeadRight());
        // The share starts asynchronously, so await polls until an activity start has been
        // recorded. peek leaves that start in place for getNextStartedActivity.
        await(() -> shadowOf(add).peekNextStartedActivity() != null);
        Intent sent = shadowOf(add).getNextStartedActivity();
        // When the share goes through a chooser, the actual send intent is carried in
        // EXTRA_INTENT.
        if (sent.hasExtra(Intent.EXTRA_INTENT)) sent = sent.getParcelableExtra(Intent.EXTRA_INTENT); // a chooser
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Count down to Gym"));
        // The share id is everything after "dataId=" (7 characters), trimmed; text ending in
        // "dataId=abc " gives "abc".
        String shareId = text.substring(text.indexOf("dataId=") + 7).trim();
        // Looks up what the server stored under that id and checks that its first event is the
        // saved one.
        assertEquals("Gym", ApiRoutes.SHARES.get(shareId).getAsJsonArray("events").get(0).getAsJsonObject().get("event_name").getAsString());
    }
}
