package com.ralrilor.app.noxmemory.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.data.entity.bean.CommonTimeEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AiRemindSetActivityTest {

    @Test
    public void screenBindsItsLayoutUnderTheHeaderAndTakesEventsWhileAlive() {
        ActivityController<AiRemindSetActivity> controller = Robolectric.buildActivity(AiRemindSetActivity.class).setup();
        AiRemindSetActivity activity = controller.get();

        assertEquals(View.VISIBLE, activity.headerContainer.getVisibility());
        assertEquals(activity.getString(R.string.ai_remind), activity.getHeadMiddle().getText().toString());
        assertEquals("09:30", activity.ctSendTime.getHeadRight().getText().toString());
        assertTrue(EventBus.getDefault().isRegistered(activity));

        CommonTimeEvent picked = new CommonTimeEvent();
        picked.setHour(10);
        picked.setMinute(5);
        EventBus.getDefault().post(picked);
        assertEquals("10:05", activity.ctSendTime.getHeadRight().getText().toString());
        assertEquals(10, SPUtils.getInstance().getInt("sp_ai_remind_hour"));

        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }
}
