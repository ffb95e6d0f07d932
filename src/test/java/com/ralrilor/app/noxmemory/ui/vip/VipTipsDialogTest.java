/*
 * Checks the limit dialog that the event editor opens when a save would go past the free event
 * count. The test fills the database with exactly that many future events from
 * ComnUtil.getNormalMaxNum(1). It then tries to save one more and reads the dialog's texts.
 * Finally it taps the VIP button and checks that VipActivity is started with the caller's name.
 * The dictionary must be parsed before the events are built, because CommonsDicUtil looks up date
 * types and repeats from it.
 */
package com.ralrilor.app.noxmemory.ui.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.ui.events.AddEventActivity;
import com.ralrilor.app.noxmemory.utils.CommonsDicUtil;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;
import com.ralrilor.app.noxmemory.utils.UserEventCreater;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** The "more with VIP" dialog as the event editor shows it past the free limit. */
@RunWith(RobolectricTestRunner.class)
public class VipTipsDialogTest {

    @Before
    public void dictionary() {
        // Any database left open by an earlier test is closed first, so parseDict and the inserts
        // below write to a fresh one.
        closeDb();
        FirstLaunchHandler.parseDict();
    }

    @After
    public void closeDb() {
        new BaseMgr().closeDataBase();
        BaseMgr.daoMaster = null;
    }

    /**
     * Reads a view's text by id; it throws if the id is missing from the dialog or is not a
     * TextView.
     */
    static String text(View dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBothLimitsAndGoesToTheVipScreenOfItsCaller() throws Exception {
        int normal = ComnUtil.getNormalMaxNum(1), vip = ComnUtil.getVipMaxNum(1);
        for (int i = 0; i < normal; i++) {
            // Event i is dated i + 1 days from now (86400000 ms per day), so event 0 is tomorrow
            // and every event lies in the future.
            Date d = new Date(System.currentTimeMillis() + (i + 1) * 86400000L);
            UserEventDaoMgr.insert(new UserEventCreater().setEventName("e" + i)
                    .setEventDateType(CommonsDicUtil.getDateTimeType("0")).setEventRepeatId(CommonsDicUtil.getRepeat("5"))
                    .setEventDateTime(d).setEventEndDateTime(d).get());
        }
        AddEventActivity add = Robolectric.buildActivity(AddEventActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddEventActivity.class)).setup().get();
        add.etEventName.setText("One more");
        // Tapping the toolbar's end button is the save action; with the free count already
        // reached, it opens vipTipsDialog instead of saving.
        add.toolbar.getStyle1().getTvEnd().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View dialog = add.vipTipsDialog.getView();
        assertEquals(add.getString(R.string.add_event_vip_tip), text(dialog, R.id.tv_more_fun_content));
        TextView normalCount = dialog.findViewById(R.id.tv_num_normal);
        assertEquals("Up to " + normal + " items", normalCount.getText().toString());
        // Equality with STRIKE_THRU_TEXT_FLAG requires the paint flags to be exactly the
        // strike-through bit, with no other flag set.
        assertEquals(Paint.STRIKE_THRU_TEXT_FLAG, normalCount.getPaintFlags());
        // The VIP count stands apart from the words around it.
        assertEquals(String.valueOf(vip), text(dialog, R.id.tv_num_vip));
        // The VIP limit is split over three views, the number and the words before and after it,
        // so the words must carry their own spaces to read as "Up to N items".
        assertEquals("Up to ", text(dialog, R.id.tv_num_vip_unit_start));
        assertEquals(" items", text(dialog, R.id.tv_num_vip_unit_end));
        assertFalse("close mark shows", ((android.widget.ImageView) dialog.findViewById(R.id.iv_close)).getDrawable() == null);

        dialog.findViewById(R.id.tv_go_vip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap must both dismiss the dialog and start the VIP screen; the started intent
        // carries the caller's simple class name under "enter_activity_name".
        assertFalse(add.vipTipsDialog.isAdded());
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("AddEventActivity", next.getStringExtra("enter_activity_name"));
    }
}
