/*
 * Robolectric tests of the ring list that the event editor's sound row opens, with the list filled
 * from the stub server. Each test gets a new database: closeDb runs both before and after, and it
 * clears the static daoMaster. await, which other test classes import, pumps the main looper until
 * a condition holds. indexOf finds rows by key, not position. A tap on a row's operate area is
 * made by calling the adapter's child-click listener with a view carrying cl_operate's id. The
 * checks cover a download, locked ad and VIP rows, and the ad prompt surviving a recreate.
 */
package com.ralrilor.app.noxmemory.ui.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.data.entity.bean.EventSoundListBean;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.views.commondialog.BaseAdsDialog;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Event rings: the server's sounds are listed and one is downloaded. */
@RunWith(RobolectricTestRunner.class)
public class EventSoundListActivityTest {

    @Before
    public void start() throws Exception {
        StubServer.start();
        // The database is closed before the dictionary is parsed, so parsing uses a database
        // opened in this test rather than one a previous test left in the static field.
        closeDb();
        FirstLaunchHandler.parseDict();
    }

    @After
    public void closeDb() {
        new BaseMgr().closeDataBase();
        // Closing alone would leave daoMaster set. Nulling it makes the next BaseMgr use build a
        // new one.
        BaseMgr.daoMaster = null;
    }

    /** Runs the main looper until the network answer has arrived. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 times with 50 ms sleeps, about 10 seconds. After each sleep it idles
        // the main looper, so callbacks posted from the network run.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The final assert turns a timeout into a failure instead of letting the test read
        // half-loaded data.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Linear search over soundList. It returns -1 when the key is absent, which the await lambdas
     * compare with 0.
     */
    static int indexOf(EventSoundListActivity list, String key) {
        for (int i = 0; i < list.soundList.size(); i++) {
            if (key.equals(list.soundList.get(i).getKey())) return i;
        }
        return -1;
    }

    @Test
    public void theServersSoundIsListedAndDownloaded() throws Exception {
        // the event editor's sound row opens the list with the event's sound
        AddEventActivity add = Robolectric.buildActivity(AddEventActivity.class).setup().get();
        add.itemSound.performClick();
        Intent intent = shadowOf(add).getNextStartedActivity();
        // The editor's intent is passed on, so the list starts with whatever the editor put in it.
        EventSoundListActivity list = Robolectric.buildActivity(EventSoundListActivity.class, intent).setup().get();
        // Key "11" appearing shows the server's answer has reached soundList.
        await(() -> indexOf(list, "11") >= 0);
        int bell = indexOf(list, "11");
        EventSoundListBean bean = list.soundList.get(bell);
        assertEquals("Bell", bean.getName());
        // The row starts at state 0; after the download it is awaited at state 1.
        assertEquals(0, bean.getState());

        // The listener gets a new View whose id is cl_operate, plus the row index bell.
        View operate = new View(list);
        operate.setId(R.id.cl_operate);
        list.soundAdapter.getOnItemChildClickListener().onItemChildClick(list.soundAdapter, operate, bell);
        // Idling lets the sheet's fragment transaction commit before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        BaseSwitchBottomSheetFragment sheet = (BaseSwitchBottomSheetFragment) list.getSupportFragmentManager()
                .findFragmentByTag(EventSoundDownloadPager.class.getCanonicalName());
        // The switcher's current view carries its pager as the tag, here the download page.
        EventSoundDownloadPager download = (EventSoundDownloadPager) sheet.sv_switch.getCurrentView().getTag();
        download.tvOk.performClick();

        // The download runs in the background, so the test waits for the util to record key "11".
        // Only then does it check the saved file has more than 44 bytes.
        await(() -> EventSoundListActivity.EventSoundUtil.getDownloadedSounds().contains("11"));
        File file = new File(EventSoundListActivity.EventSoundUtil.getSoundPath("11"));
        assertTrue(file.length() > 44);
        // The row's state changes apart from the file, so it is awaited on its own.
        await(() -> indexOf(list, "11") >= 0 && list.soundList.get(indexOf(list, "11")).getState() == 1);
    }

    @Test
    public void adAndVipRingsStayLockedWithoutARewardOrVip() throws Exception {
        AddEventActivity add = Robolectric.buildActivity(AddEventActivity.class).setup().get();
        add.itemSound.performClick();
        EventSoundListActivity list = Robolectric.buildActivity(EventSoundListActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        await(() -> indexOf(list, "13") >= 0);
        // Keys 12 and 13 load with states 3 and 4; both are found by key after 13 is present.
        assertEquals(3, list.soundList.get(indexOf(list, "12")).getState());
        assertEquals(4, list.soundList.get(indexOf(list, "13")).getState());
        // no rewarded ad is ready
        View operate = new View(list);
        operate.setId(R.id.cl_operate);
        // Tapping 12's operate area shows the ad dialog, which is found by BaseAdsDialog.TAG.
        list.soundAdapter.getOnItemChildClickListener().onItemChildClick(list.soundAdapter, operate, indexOf(list, "12"));
        shadowOf(Looper.getMainLooper()).idle();
        list.getSupportFragmentManager().findFragmentByTag(BaseAdsDialog.TAG).getView().findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming without a ready reward leaves 12 at state 3 and records no seen-ad sound.
        assertEquals(3, list.soundList.get(indexOf(list, "12")).getState());
        assertTrue(EventSoundListActivity.EventSoundUtil.getSeenAdsSounds().isEmpty());
    }

    @Test
    public void theAdPromptKeepsItsTextsThroughARotation() throws Exception {
        AddEventActivity add = Robolectric.buildActivity(AddEventActivity.class).setup().get();
        add.itemSound.performClick();
        ActivityController<EventSoundListActivity> screen = Robolectric.buildActivity(EventSoundListActivity.class, shadowOf(add).getNextStartedActivity()).setup();
        EventSoundListActivity list = screen.get();
        await(() -> indexOf(list, "12") >= 0);
        View operate = new View(list);
        operate.setId(R.id.cl_operate);
        list.soundAdapter.getOnItemChildClickListener().onItemChildClick(list.soundAdapter, operate, indexOf(list, "12"));
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = list.getSupportFragmentManager().findFragmentByTag(BaseAdsDialog.TAG).getView().findViewById(R.id.tv_title);
        String shown = title.getText().toString();
        // recreate destroys and rebuilds the activity. The dialog is therefore fetched again
        // through screen.get(), since the old list is gone.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        title = screen.get().getSupportFragmentManager().findFragmentByTag(BaseAdsDialog.TAG).getView().findViewById(R.id.tv_title);
        // Equal titles show the restored dialog rebuilt its texts.
        assertEquals(shown, title.getText().toString());
    }
}
