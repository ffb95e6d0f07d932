/*
 * Stores an upcoming timed event, opens its detail screen, and checks the status text and the
 * first flip card of the countdown. It then adds a note through the note screen and checks that
 * the note reaches both the detail screen's list and the database. Robolectric does not pass
 * results between activities on its own, so the test builds the note screen from the started
 * intent and hands its result back by hand. Setup and teardown reset the database around each
 * test, as the other screen tests here do.
 */
package com.ralrilor.app.noxmemory.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserNoteDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.utils.CommonsDicUtil;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;
import com.ralrilor.app.noxmemory.utils.UserEventCreater;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;

import stubserver.StubServer;

/** The detail screen of an event: its countdown and its notes. */
@RunWith(RobolectricTestRunner.class)
public class NewDetailActivityTest {

    @Before
    public void dictionary() throws Exception {
        // the detail screen asks the server for the weather
        StubServer.start();
        // Closing before parsing the dictionary drops any database still open from earlier in the
        // process.
        closeDb();
        FirstLaunchHandler.parseDict();
    }

    @After
    public void closeDb() {
        new BaseMgr().closeDataBase();
        // Clearing the static daoMaster as well keeps a closed handle out of the next test.
        BaseMgr.daoMaster = null;
    }

    @Test
    public void showsTheDaysLeftAndAddsANote() throws Exception {
        // Five days and two hours ahead: the two extra hours keep the countdown above five whole
        // days, so the first card reads "05" even after the looper advances.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, 5);
        start.add(Calendar.HOUR_OF_DAY, 2);
        // Cloned so that the hour added to end does not also move start.
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.HOUR_OF_DAY, 1);
        UserEvent exam = new UserEventCreater().setEventName("Exam").setEventWholeDay(false)
                .setEventDateType(CommonsDicUtil.getDateTimeType("0")).setEventRepeatId(CommonsDicUtil.getRepeat("0"))
                .setEventDateTime(start.getTime()).setEventEndDateTime(end.getTime()).get();
        // Inserted first, so the id handed to the intent is set.
        UserEventDaoMgr.insert(exam);

        Intent open = NewDetailActivity.createIntent(RuntimeEnvironment.getApplication(), exam.getId());
        NewDetailActivity detail = Robolectric.buildActivity(NewDetailActivity.class, open).setup().get();
        // Advances the main looper by two simulated seconds so the screen's timed updates run
        // before the status and the cards are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(detail.getString(R.string.not_started), detail.statusText.getText().toString());
        assertEquals("05", detail.flipRootView.cardViews[0].currentText);

        // A real wait of just over 500 ms, past the window in which the app drops a tap that
        // follows too soon.
        Thread.sleep(510);
        detail.ivRightImg.performClick();
        // The detail screen starts the note screen for a result; the test takes that intent and
        // builds the activity itself.
        Intent toNote = shadowOf(detail).getNextStartedActivityForResult().intent;
        NewDetailNoteActivity note = Robolectric.buildActivity(NewDetailNoteActivity.class, toNote).setup().get();
        // The spaces around the text are there to show that the saved note is trimmed.
        note.editText.setText("  Bring a pencil ");
        note.confirm.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(note.isFinishing());
        // Delivers the note screen's result code and intent back to the detail screen, as the
        // system would when the note screen finishes.
        shadowOf(detail).receiveResult(toNote, shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());

        assertEquals("Bring a pencil", detail.noteList.get(0).getContent());
        // The note is also stored under the event's id, not only shown in the list.
        assertEquals("Bring a pencil", UserNoteDaoMgr.queryNotesByUserEventId(exam.getId()).get(0).getContent());
    }
}
