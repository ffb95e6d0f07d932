/*
 * Checks the two ways out of the screen shown after an account deletion: its action button posts a
 * DeleteAccountEvent and finishes, while the header's back button posts a LogoutEvent and
 * finishes. The test collects both event types in one list, registers inside the test and
 * unregisters in the @After together with closing the database.
 */
package com.ralrilor.app.noxmemory.ui.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.data.entity.bean.DeleteAccountEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.LogoutEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The screen after a deletion: its button reports the deletion, leaving it any other way logs out. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountSuccessActivityTest {
    /**
     * Holds the received events in posting order, so the assertions can tell which exit produced
     * which event.
     */
    final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(DeleteAccountEvent e) {
        events.add(e);
    }

    @Subscribe
    public void on(LogoutEvent e) {
        events.add(e);
    }

    @After
    public void closeDb() {
        EventBus.getDefault().unregister(this);
        new BaseMgr().closeDataBase();
        BaseMgr.daoMaster = null;
    }

    static ActivityController<DeleteAccountSuccessActivity> open() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // Goes through the screen's own launchActivity from a host activity, so the screen is
        // built from the intent that launcher produced.
        DeleteAccountSuccessActivity.launchActivity(host);
        return Robolectric.buildActivity(DeleteAccountSuccessActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    @Test
    public void buttonReportsTheDeletionAndBackLogsOut() {
        EventBus.getDefault().register(this);
        ActivityController<DeleteAccountSuccessActivity> controller = open();
        DeleteAccountSuccessActivity screen = controller.get();
        // The hint is two strings joined by a newline.
        assertEquals(screen.getString(R.string.logoff_success_content1) + "\n" + screen.getString(R.string.logoff_success_content2),
                screen.tvHintTip.getText().toString());
        screen.actionTwo.performClick();
        assertTrue(screen.isFinishing());
        assertTrue(events.get(0) instanceof DeleteAccountEvent);
        controller.pause().stop().destroy();

        controller = open();
        controller.get().getHeadLeft().performClick();
        assertTrue(controller.get().isFinishing());
        // A count of two means destroying the first screen after its button click posted nothing
        // more. If it had also logged out, there would be three events.
        assertEquals(2, events.size());
        assertTrue(events.get(1) instanceof LogoutEvent);
        controller.pause().stop().destroy();
    }
}
