/*
 * Checks the AI reminder settings screen across its life. It checks the header and the stored send
 * time, EventBus registration while the screen is alive, the time sheet's save and cancel paths,
 * and unregistration after destroy. `tap` waits out the half-second tap guard before every click
 * and then runs the main looper. `select` sets a wheel and sends an ACTION_UP, so the wheel
 * reports the item as chosen.
 */
package com.ralrilor.app.noxmemory.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.contrarywind.view.WheelView;
import com.ralrilor.app.noxmemory.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Each tap costs 600 ms of real time because of the guard in `tap`.
 */
@RunWith(RobolectricTestRunner.class)
public class AiRemindSetActivityTest {

    static void tap(View view) throws InterruptedException {
        // a second tap within 500 ms of wall time is dropped
        Thread.sleep(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void select(WheelView wheel, int index) {
        wheel.setCurrentItem(index);
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void screenBindsItsLayoutUnderTheHeaderAndTakesEventsWhileAlive() throws InterruptedException {
        ActivityController<AiRemindSetActivity> controller = Robolectric.buildActivity(AiRemindSetActivity.class).setup();
        AiRemindSetActivity activity = controller.get();

        assertEquals(View.VISIBLE, activity.headerContainer.getVisibility());
        assertEquals(activity.getString(R.string.ai_remind), activity.getHeadMiddle().getText().toString());
        // 09:30 is the time shown before anything is stored.
        assertEquals("09:30", activity.ctSendTime.getHeadRight().getText().toString());
        assertTrue(EventBus.getDefault().isRegistered(activity));

        // the time sheet opens on the stored time; saved, the new time is kept, cancelled it is not
        tap(activity.ctSendTime);
        // The hour wheel's index equals the hour here: 9 opens the sheet at 09:30, and choosing 10
        // and 5 shows 10:05.
        assertEquals(9, ((WheelView) activity.findViewById(R.id.wv_hour)).getCurrentItem());
        select(activity.findViewById(R.id.wv_hour), 10);
        select(activity.findViewById(R.id.wv_minute), 5);
        tap(activity.findViewById(R.id.tv_save));
        assertEquals("10:05", activity.ctSendTime.getHeadRight().getText().toString());
        // Saving writes the hour to SPUtils under "sp_ai_remind_hour".
        assertEquals(10, SPUtils.getInstance().getInt("sp_ai_remind_hour"));
        tap(activity.ctSendTime);
        select(activity.findViewById(R.id.wv_hour), 11);
        tap(activity.findViewById(R.id.tv_cancel));
        // Hour 11 was chosen and then cancelled, so the label keeps 10:05.
        assertEquals("10:05", activity.ctSendTime.getHeadRight().getText().toString());

        controller.pause().stop().destroy();
        // The registration taken while the screen was alive is gone once the screen is destroyed.
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }
}
