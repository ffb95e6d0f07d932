/*
 * Exercises the voice pack list against the stub server, which answers four packs keyed "51" to
 * "54". In these tests a pack's state is 0 when it can be downloaded, 1 when downloaded, 2 when in
 * use, 3 when it needs a rewarded ad and 4 when it needs VIP. Every click goes through tap(),
 * which waits past the app's 500 ms double-tap window and then idles the main looper. Downloads
 * and list loads run off the main thread, so await() polls until a condition holds. Bottom sheets
 * are found by the canonical name of their pager class, and the pager object is read from the tag
 * of the sheet's current view.
 */
package com.ralrilor.app.noxmemory.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.Screens;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.home.bean.PunctualTimeSoundBean;
import com.ralrilor.app.noxmemory.ui.views.commondialog.BaseAdsDialog;
import com.ralrilor.app.noxmemory.ui.views.commonpager.CommonDeletePager;
import com.ralrilor.app.noxmemory.ui.vip.VipActivity;
import com.ralrilor.app.noxmemory.utils.SpeechUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The hourly chime's voice packs from the server: a free one is downloaded, used and deleted; locked ones stay locked. */
@RunWith(RobolectricTestRunner.class)
public class PunctualTimeSoundListActivityTest {
    @Rule
    public Screens screens = new Screens();

    @Before
    public void start() throws Exception {
        // Started before each test so the list has server answers for the packs and their
        // downloads.
        StubServer.start();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of a 50 ms sleep and an idle, roughly ten seconds, before the final
        // assert fails the test.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** A tap after the 500 ms in which the app drops a second one. */
    static void tap(View view) throws InterruptedException {
        // 600 ms clears the 500 ms window even when the previous tap came just before.
        Thread.sleep(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    static List<PunctualTimeSoundBean> sounds(PunctualTimeSoundListActivity list) {
        // The cast is unchecked; the adapter's data list holds the beans in row order.
        return ((BaseQuickAdapter<PunctualTimeSoundBean, ?>) list.rv.getAdapter()).getData();
    }

    static int state(PunctualTimeSoundListActivity list, String key) {
        for (PunctualTimeSoundBean bean : sounds(list)) {
            if (key.equals(bean.getKey())) return bean.getState();
        }
        // -1 marks a key that is not in the list, which no real state uses.
        return -1;
    }

    static View row(PunctualTimeSoundListActivity list, String key, int id) {
        List<PunctualTimeSoundBean> all = sounds(list);
        for (int i = 0; i < all.size(); i++) {
            if (key.equals(all.get(i).getKey())) {
                // Needs the row to be bound, otherwise the holder lookup returns null.
                return list.rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
            }
        }
        // Fails with the missing key as its message.
        throw new AssertionError(key);
    }

    static <T> T pager(PunctualTimeSoundListActivity list, Class<T> type) {
        BaseSwitchBottomSheetFragment sheet = (BaseSwitchBottomSheetFragment) list.getSupportFragmentManager()
                .findFragmentByTag(type.getCanonicalName());
        // The sheet is looked up by the tag equal to the pager class's canonical name; the pager
        // object itself is the tag of the current view.
        return type.cast(sheet.sv_switch.getCurrentView().getTag());
    }

    /** A view of the unlock dialog shown last. */
    static View ads(PunctualTimeSoundListActivity list, int id) {
        List<Fragment> shown = list.getSupportFragmentManager().getFragments();
        // Takes the last attached fragment, so a dialog shown after every other fragment is the
        // one found.
        BaseAdsDialog dialog = (BaseAdsDialog) shown.get(shown.size() - 1);
        return dialog.getView().findViewById(id);
    }

    @Test
    public void aFreeVoiceIsDownloadedUsedAndDeleted() throws Exception {
        PunctualTimeActivity chime = screens.open(PunctualTimeActivity.class);
        // Opening the list from the chime screen keeps that screen alive, so its soundUsable flag
        // can be checked after the pack is put in use.
        chime.getHeadRight().performClick();
        PunctualTimeSoundListActivity list = screens.open(PunctualTimeSoundListActivity.class, shadowOf(chime).getNextStartedActivity());
        await(() -> sounds(list).size() == 4);
        // State 0: pack "51" is free and can be downloaded.
        assertEquals(0, state(list, "51"));

        tap(row(list, "51", R.id.cl_operate));
        tap(pager(list, PunctualTimeDownloadPager.class).tvOk);
        // Once the download ends, the state moves to 1 and the zip file is on disk.
        await(() -> state(list, "51") == 1);
        assertTrue(new File(SpeechUtils.getAbsParentFilePath(), "51.zip").isFile());

        tap(row(list, "51", R.id.cl_operate));
        // A second tap on a downloaded pack puts it in use, state 2.
        await(() -> state(list, "51") == 2);
        assertEquals("51", SpeechUtils.getUsingSound());
        assertTrue(SpeechUtils.isExistSpeechResource());
        assertTrue(chime.soundUsable);

        // Deleting takes three taps: the more button, then delete in the operation sheet, then OK
        // in the confirmation sheet.
        tap(row(list, "51", R.id.iv_more));
        tap(pager(list, SoundOperatePager.class).tvDelete);
        tap(pager(list, CommonDeletePager.class).tvOk);
        assertEquals(0, state(list, "51"));
        assertEquals("", SpeechUtils.getUsingSound());
        assertFalse(SpeechUtils.isExistSpeechResource());
        // Deleting also clears the pack in use and removes its zip file.
        assertFalse(new File(SpeechUtils.getAbsParentFilePath(), "51.zip").exists());
    }

    @Test
    public void aFailedDownloadSaysSoAndLeavesThePackToDownload() throws Exception {
        PunctualTimeSoundListActivity list = screens.open(PunctualTimeSoundListActivity.class);
        await(() -> sounds(list).size() == 4);
        // Pack "54" is the one whose download fails from the stub server.
        tap(row(list, "54", R.id.cl_operate));
        PunctualTimeDownloadPager download = pager(list, PunctualTimeDownloadPager.class);
        tap(download.tvOk);
        // A status of -1 marks the failed download in the pager.
        await(() -> download.status == -1);
        assertEquals(list.getString(R.string.downlod_failed), download.tvDeletePrompt.getText().toString());
        assertEquals(list.getString(R.string.the_network_is_abnormal), download.tvWarning.getText().toString());
        assertFalse(new File(SpeechUtils.getAbsParentFilePath(), "54.zip").exists());
        assertTrue(SpeechUtils.getDownloadedSounds().isEmpty());
        // Nothing is kept after the failure, and the pack stays at state 0.
        assertEquals(0, state(list, "54"));
    }

    @Test
    public void adAndVipVoicesStayLockedWithoutARewardOrVip() throws Exception {
        PunctualTimeSoundListActivity list = screens.open(PunctualTimeSoundListActivity.class);
        await(() -> sounds(list).size() == 4);
        // Without VIP, "52" needs a rewarded ad (state 3) and "53" needs VIP (state 4).
        assertEquals(3, state(list, "52"));
        assertEquals(4, state(list, "53"));

        // no rewarded ad is ready
        tap(row(list, "52", R.id.cl_operate));
        // The confirm button of the unlock dialog tries to load an ad; with none ready, a toast
        // reports it and the pack stays locked.
        tap(ads(list, R.id.tv_sure));
        assertEquals(list.getString(R.string.load_ad_error), ShadowToast.getTextOfLatestToast());
        assertEquals(3, state(list, "52"));
        assertTrue(SpeechUtils.getSeenAdsSounds().isEmpty());

        tap(row(list, "53", R.id.cl_operate));
        // The go-VIP button of the dialog opens VipActivity and unlocks nothing.
        tap(ads(list, R.id.tv_go_vip));
        assertEquals(VipActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals(4, state(list, "53"));

        // a VIP user may download both
        SPUtils.getInstance().put("vip_is_overdue", false, true);
        // A new screen is opened because the states are worked out when the list loads.
        PunctualTimeSoundListActivity vip = screens.open(PunctualTimeSoundListActivity.class);
        await(() -> sounds(vip).size() == 4);
        assertEquals(0, state(vip, "52"));
        assertEquals(0, state(vip, "53"));
    }
}
