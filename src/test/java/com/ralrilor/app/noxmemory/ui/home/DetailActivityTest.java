/*
 * Inserts a whole-day, non-repeating event dated three days ago and opens DetailActivity from the
 * intent that startMe records. It checks the shown name and the title that carries the passed
 * string. Deleting through the dialog finishes the screen and sets the stored event's yn to 1
 * while the row stays readable. After that, startMe starts nothing for the same id. parseDict runs
 * before each test, ahead of building the event from CommonsDicUtil values.
 */
package com.ralrilor.app.noxmemory.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.Screens;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.utils.CommonsDicUtil;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;
import com.ralrilor.app.noxmemory.utils.UserEventCreater;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

/** The older event detail screen: opened by startMe, shows a past event, deletes it softly. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    @Rule
    public Screens screens = new Screens();

    @Before
    public void dictionary() {
        FirstLaunchHandler.parseDict();
    }

    @Test
    public void showsAPastEventAndDeletesIt() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -3);
        UserEvent trip = new UserEventCreater().setEventName("Trip").setEventWholeDay(true)
                .setEventDateType(CommonsDicUtil.getDateTimeType("0")).setEventRepeatId(CommonsDicUtil.getRepeat("0"))
                .setEventDateTime(day.getTime()).setEventEndDateTime(day.getTime()).get();
        UserEventDaoMgr.insert(trip);
        Application app = RuntimeEnvironment.getApplication();

        DetailActivity.startMe(app, trip.getId());
        // Under Robolectric, startMe only records its intent. The test takes that intent from the
        // application's shadow and builds the screen from it, so the extras arrive exactly as
        // startMe put them.
        Intent open = shadowOf(app).getNextStartedActivity();
        DetailActivity detail = screens.open(DetailActivity.class, open);
        assertEquals("Trip", detail.detailEventNameBetween.getText().toString());
        assertEquals("Trip " + detail.getString(R.string.passed), detail.home_list_title.getText().toString());

        detail.detailDel.performClick();
        // Item 0 of the latest alert dialog confirms the delete, and idling the looper then runs
        // what the confirmation posts.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detail.isFinishing());
        // listOne still returns the event after the delete; only its yn value changes to 1.
        assertEquals(1L, (long) UserEventDaoMgr.listOne(trip.getId()).getYn());

        DetailActivity.startMe(app, trip.getId());
        // A null result means startMe started no screen for an event marked this way.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
