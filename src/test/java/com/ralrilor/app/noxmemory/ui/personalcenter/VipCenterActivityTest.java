/*
 * Opens the member center as a visitor against the stub server and reads its list, with the events
 * reward in row 1. open() waits for all nine items and then measures and lays out the list at 1080
 * by 6000, so every row has a view holder to read. A reward is earned by clicking the events row,
 * confirming in the ad dialog and dismissing the fake full-screen ad, and the row's remaining
 * count falls each time. Teardown turns the fake ad fill off, wipes stored preferences and closes
 * the database, so rewarded or bought state does not reach the next test.
 */
package com.ralrilor.app.noxmemory.ui.personalcenter;

import static com.ralrilor.app.noxmemory.ui.vip.VipActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.MobileAds;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.thirdpart.ads.AdCenter;
import com.ralrilor.app.noxmemory.ui.myaccount.MyAccountActivity;
import com.ralrilor.app.noxmemory.ui.vip.VipActivity;
import com.ralrilor.app.noxmemory.ui.vip.FreeVipActivityTest;
import com.ralrilor.app.noxmemory.ui.vip.VipActivityTest;
import com.ralrilor.app.noxmemory.ui.vip.VipUtil;
import com.ralrilor.app.noxmemory.utils.LoginUtil;
import com.talvirio.sdk.Noxmobi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.CasRoutes;

/** The member center (from the mine tab's VIP card): the rewards for watching a video, binding and buying. */
@RunWith(RobolectricTestRunner.class)
public class VipCenterActivityTest {
    /**
     * Set only by open(); end() destroys it, so each test must call open() or teardown fails on
     * null.
     */
    ActivityController<VipCenterActivity> controller;

    @Before
    public void start() throws Exception {
        VipActivityTest.startServer();
        VipActivityTest.visitorLogin();
    }

    @After
    public void end() {
        controller.pause().stop().destroy();
        MobileAds.setFill(false);
        SPUtils.getInstance().clear(true); // no paid state for later tests
        new BaseMgr().closeDataBase();
        BaseMgr.daoMaster = null;
    }

    VipCenterActivity open() throws InterruptedException {
        controller = Robolectric.buildActivity(VipCenterActivity.class).setup();
        VipCenterActivity center = controller.get();
        await(() -> center.rv.getAdapter().getItemCount() == 9); // header, 7 rewards, footer
        // Without a measure and a layout the list has no child views and
        // findViewHolderForAdapterPosition returns null; the height is chosen so all nine items
        // are laid out at once.
        center.rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        center.rv.layout(0, 0, 1080, 6000);
        return center;
    }

    /**
     * With the list as parent, findViewById returns the first matching view under it, which is how
     * the header's fields are read.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static View row(VipCenterActivity center, int position) {
        return center.rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Takes the next started activity and returns its class name; fails on null if nothing was
     * started.
     */
    static String started(VipCenterActivity center) {
        return shadowOf(center).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void visitorSeesTheRewardsAndIsOfferedBindingAndVip() throws Exception {
        VipCenterActivity center = open();
        assertEquals(center.getString(R.string.vip_center_is_not_vip), text(center.rv, R.id.tv_is_vip));
        assertEquals(center.getString(R.string.vip_center_free_permission), text(center.rv, R.id.tv_vip_type));
        // The first reward is the events one, with its three uses left.
        assertEquals("10 more events", text(row(center, 1), R.id.tv_title));
        assertEquals("3 left", text(row(center, 1), R.id.tv_state));

        // The bind entry lives inside the list, so it is looked up from rv.
        center.rv.findViewById(R.id.ll_go_to_bind).performClick();
        assertEquals(MyAccountActivity.class.getName(), started(center));
        assertEquals(center.getString(R.string.to_be_vip_now), center.tvGoVip.getText().toString());
        center.tvGoVip.performClick();
        // The VIP screen learns through enter_activity_name that the member center opened it.
        Intent vip = shadowOf(center).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals("VipCenterActivity", vip.getStringExtra("enter_activity_name"));
    }

    @Test
    public void aBoundUserIsNotOfferedBinding() throws Exception {
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // Registering this provider code on the stub lets bind succeed for the current user.
        CasRoutes.PROVIDER_CODES.put("google:id-token", "g-" + LoginUtil.getUid());
        account.mPresenter.bind(account, "google", "id-token");
        // The wait ends once the bind map marks google as bound; the center opened afterwards
        // reads that state.
        await(() -> LoginUtil.getBindInfoMap().get("google"));
        VipCenterActivity center = open();
        assertEquals(View.GONE, center.rv.findViewById(R.id.ll_go_to_bind).getVisibility());
    }

    /** Watches the video that the events row offers, to its end. */
    static void watch(VipCenterActivity center) throws Exception {
        // The click below needs a loaded video, so the wait holds until the ad SDK has a source
        // for the app's placement.
        await(() -> Noxmobi.getInstance().hasAvailableAdSource(AdCenter.placementId));
        Thread.sleep(510); // a second tap on the same list counts after 500 ms
        row(center, 1).performClick();
        // Idling attaches the confirm dialog that the row click posted, so the lookup by
        // FRAGMENT_TAG finds it.
        shadowOf(Looper.getMainLooper()).idle();
        ((VipCenterAdsDialog) center.getSupportFragmentManager().findFragmentByTag(VipCenterAdsDialog.FRAGMENT_TAG))
                .getView().findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fake ad that is showing is dismissed with true, ending the watch that earns the
        // reward.
        FullScreenAd.showing.dismiss(true);
    }

    static String state(VipCenterActivity center) {
        // Laying the list out again picks up the rebound row, so the text read is the count after
        // the reward.
        center.rv.layout(0, 0, 1080, 6000);
        return text(row(center, 1), R.id.tv_state);
    }

    @Test
    public void aWatchedVideoIsRewardedUntilItsCountIsUsedUp() throws Exception {
        VipCenterActivity center = open();
        row(center, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VipCenterAdsDialog ask = (VipCenterAdsDialog) center.getSupportFragmentManager().findFragmentByTag(VipCenterAdsDialog.FRAGMENT_TAG);
        View sure = ask.getView().findViewById(R.id.tv_sure);
        // The offer names ten more of the row's item, matching the row's title.
        assertTrue(((TextView) sure).getText().toString().startsWith("Watch a video for 10 more "));
        // No video is ready yet.
        sure.performClick();
        assertEquals(center.getString(R.string.load_ad_error), ShadowToast.getTextOfLatestToast());

        // The splash screen starts the ad SDK; this time the network fills.
        MobileAds.setFill(true);
        AdCenter.init(center);
        // Three watches take the count from 3 to 2 to 1 to 0; at zero the row shows the rewarded
        // text in place of a number.
        for (String left : new String[]{"2 left", "1 left", center.getString(R.string.rewarded)}) {
            watch(center);
            await(() -> left.equals(state(center)));
        }
        // None left: the server refuses another.
        center.mPresenter.reward(center, 0, (VipCenterItemBean) ((BaseQuickAdapter<?, ?>) center.rv.getAdapter()).getItem(0));
        await(() -> center.getString(R.string.reward_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aMemberSeesTheYearlyMembershipAndTheButtonOnlyLeaves() throws Exception {
        // Payment runs on the main thread and a yearly purchase is made on the stub pay server;
        // getVipInfo then fetches the membership, and the wait holds until it counts as VIP.
        FreeVipActivityTest.payOnMain();
        FreeVipActivityTest.buyYearly();
        VipUtil.getVipInfo(RuntimeEnvironment.getApplication(), null);
        await(VipUtil::isVip);
        VipCenterActivity center = open();
        assertEquals(center.getString(R.string.vip_center_is_vip), text(center.rv, R.id.tv_is_vip));
        assertEquals(center.getString(R.string.vip_center_yearly), text(center.rv, R.id.tv_vip_type));
        // For a member the bottom button reads back and only finishes the center.
        assertEquals(center.getString(R.string.back), center.tvGoVip.getText().toString());
        center.tvGoVip.performClick();
        assertTrue(center.isFinishing());
    }
}
