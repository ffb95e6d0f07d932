/*
 * Opens the home screen on its mine tab and checks what the tab shows and starts for three users:
 * a logged-out user, a visitor, and a visitor whose VIP record is written directly. Setup starts
 * the stub server, moves payment work onto the main thread, makes RxJava's io work run inline and
 * stores first_boot as false; teardown undoes each of these and also clears both database handles.
 * Every click is judged by the activity it starts, read from the application's shadow through
 * next() and nextScreen(). Tests that touch the visitor prompt wait until it is attached before
 * clicking in it.
 */
package com.ralrilor.app.noxmemory.ui.personalcenter;

import static com.ralrilor.app.noxmemory.ui.vip.VipActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.common.dao.UserNoteDaoMgr;
import com.ralrilor.app.noxmemory.ui.home.HomeTabActivity;
import com.ralrilor.app.noxmemory.ui.login.LoginActivity;
import com.ralrilor.app.noxmemory.ui.myaccount.MyAccountActivity;
import com.ralrilor.app.noxmemory.ui.vip.VipActivity;
import com.ralrilor.app.noxmemory.ui.vip.FreeVipActivityTest;
import com.ralrilor.app.noxmemory.ui.vip.VipActivityTest;
import com.ralrilor.app.noxmemory.ui.vip.VipUtil;
import com.ralrilor.app.noxmemory.ui.views.commonitemview.CommonItemView;
import com.ralrilor.app.paylibrary.network.NetworkBase;
import com.ralrilor.app.paylibrary.network.response.entity.UserVipInfo;

import okhttp3.OkHttpClient;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The mine tab: login card or profile, the visitor's bind prompt, the way to the member center, VIP notices. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterFragmentV2Test {
    /**
     * Activities started from any screen are recorded on this application, which next() reads.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by mine(); end() calls pause() on it, so every test must call mine() or teardown
     * fails on null.
     */
    ActivityController<HomeTabActivity> controller;

    @Before
    public void start() throws Exception {
        VipActivityTest.startServer();
        FreeVipActivityTest.payOnMain();
        // The trampoline scheduler runs work scheduled on the io scheduler at once on the calling
        // thread, so background loads finish inside the click or looper idle that caused them.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        SPUtils.getInstance().put("first_boot", false);
    }

    @After
    public void end() {
        controller.pause().stop().destroy();
        RxJavaPlugins.reset();
        // clear(true) removes every stored preference, including first_boot, the don't-notice
        // choices and vip_notification_type written by the tests.
        SPUtils.getInstance().clear(true);
        new BaseMgr().closeDataBase();
        BaseMgr.daoMaster = null;
        // Both the main DAO master and the second session are nulled so each is rebuilt for the
        // next test.
        UserNoteDaoMgr.daoSession2 = null;
    }

    /** The home screen opened on the mine tab (launch code 14), all it starts so far dropped. */
    PersonalCenterFragmentV2 mine() {
        controller = Robolectric.buildActivity(HomeTabActivity.class,
                new Intent(app, HomeTabActivity.class).putExtra(HomeTabActivity.LAUNCH_CODE, 14)).setup();
        // Idling runs what the activity posted during setup; the starts it queued are then
        // dropped, so next() sees only starts caused by the test's own clicks.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();
        // The mine tab is page 3 of the pager and entry 3 of the activity's fragment list; the
        // cast relies on the two staying in step.
        assertEquals(3, controller.get().vp.getCurrentItem());
        return (PersonalCenterFragmentV2) controller.get().fragments.get(3);
    }

    /**
     * Idles first so a start posted by a click is recorded, then takes the next recorded start off
     * the queue, or null when there is none.
     */
    Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    String nextScreen() {
        // Fails with a NullPointerException when nothing was started.
        return next().getComponent().getClassName();
    }

    @Test
    public void aVisitorSeesTheProfileIsAskedToBindAndReachesTheMemberCenter() throws Exception {
        VipActivityTest.visitorLogin();
        PersonalCenterFragmentV2 mine = mine();
        // The bind prompt for a visitor is added asynchronously, so the test waits for it before
        // checking the profile card.
        await(() -> mine.visitorLoginDialog.isAdded());
        assertEquals(View.VISIBLE, mine.flPersonalInfo.getVisibility());
        assertEquals(View.GONE, mine.flLogin.getVisibility());

        // The bind button leads to the account screen, and the VIP card then leads to the member
        // center.
        mine.visitorLoginDialog.getView().findViewById(R.id.tv_bind).performClick();
        assertEquals(MyAccountActivity.class.getName(), nextScreen());
        mine.rlVipCenter.performClick();
        assertEquals(VipCenterActivity.class.getName(), nextScreen());
    }

    @Test
    public void aVisitorWhoSaysDontNoticeIsNotAskedAgain() throws Exception {
        VipActivityTest.visitorLogin();
        PersonalCenterFragmentV2 mine = mine();
        await(() -> mine.visitorLoginDialog.isAdded());
        mine.visitorLoginDialog.getView().findViewById(R.id.tv_dont_notice).performClick();
        // Idling lets the dialog's dismissal complete before the tab is reselected and runs its
        // show logic again.
        shadowOf(Looper.getMainLooper()).idle();
        mine.reselect();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mine.visitorLoginDialog.isAdded());
        assertTrue(VipUtil.dontNoticeVisitor());
    }

    @Test
    public void withoutLoginTheLoginCardAndTheBackupBothOpenTheLogin() {
        // With no login at all, only the login card is visible and no visitor prompt is ever
        // added.
        PersonalCenterFragmentV2 mine = mine();
        assertEquals(View.VISIBLE, mine.flLogin.getVisibility());
        assertEquals(View.GONE, mine.flPersonalInfo.getVisibility());
        assertFalse(mine.visitorLoginDialog.isAdded());
        // the card and each row say what they open
        assertEquals(app.getString(R.string.words_login_description), mine.tvLoginDescription.getText().toString());
        // Each row's label must be visible and not empty.
        for (CommonItemView row : new CommonItemView[]{mine.civCatalogManage, mine.civBatchImport, mine.civBatchShare, mine.civDataBackup, mine.civNewbieGuide, mine.civSetting}) {
            assertTrue(row.getStyle1().getTvLabel().isShown() && row.getStyle1().getTvLabel().length() > 0);
        }
        assertEquals(app.getString(R.string.setting_center), mine.civSetting.getStyle1().getTvLabel().getText().toString());

        mine.rlRealLogin.performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen());
        // For a logged-out user the backup row does not open backup; it opens the login screen
        // instead.
        mine.civDataBackup.performClick();
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // After the login the backup page follows.
        assertEquals("com.ralrilor.app.noxmemory.ui.backup.BackupAndSecurityActivity", login.getStringExtra("nextPage"));
    }

    /** The mine tab of a visitor, once its own VIP refresh is answered, then the VIP state the pay server reports. */
    PersonalCenterFragmentV2 mineWith(int vipType, int notificationType, long endTime) throws Exception {
        VipActivityTest.visitorLogin();
        PersonalCenterFragmentV2 mine = mine();
        await(() -> mine.visitorLoginDialog.isAdded());
        // The visitor prompt is dismissed so that the VIP dialog is the only dialog the tests
        // below look up.
        mine.visitorLoginDialog.dismissAllowingStateLoss();
        // The tab's own VIP refresh goes through the payment client. Waiting until that client has
        // no running calls lets the refresh finish, so the record saved below is the one the
        // notices read.
        OkHttpClient pay = (OkHttpClient) NetworkBase.retrofit.callFactory();
        await(() -> pay.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        UserVipInfo info = new UserVipInfo();
        info.setId("order-1");
        info.setVipType(vipType);
        info.setNotificationType(notificationType);
        // Every record here is marked overdue with the given end time; only vipType and
        // notificationType differ between the tests.
        info.setIsOverdue(1);
        info.setEndTime(endTime);
        VipUtil.saveVipInfo(info);
        return mine;
    }

    @Test
    public void anExpiredAliMembershipIsNoticedUntilTheUserGoesToBuyAgain() throws Exception {
        // A monthly membership bought outside Google that has run out.
        PersonalCenterFragmentV2 mine = mineWith(1, 0, System.currentTimeMillis() - 86400000L);
        // An end time 86400000 ms, one day, in the past leaves the saved record short of VIP.
        assertFalse(VipUtil.isVip());

        mine.showVipNotices();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = mine.vipSubscriptionDialog.getView();
        assertEquals(app.getString(R.string.vip_buy_again), ((TextView) dialog.findViewById(R.id.tv_sure)).getText().toString());
        // For the expired membership the body text starts with the on-hold sentence followed by a
        // date.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().startsWith("Your subscription is on hold since "));
        dialog.findViewById(R.id.tv_sure).performClick();
        Intent vip = next();
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        // The VIP screen learns through enter_activity_name that the mine tab opened it.
        assertEquals("PersonalCenterFragmentV2", vip.getStringExtra("enter_activity_name"));

        // Once the user has gone to buy again, a second call shows no dialog.
        mine.showVipNotices();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mine.vipSubscriptionDialog.isAdded());
    }

    @Test
    public void aFailedRenewalIsPutOffAndAGracePeriodLeadsToTheStoreSubscription() throws Exception {
        PersonalCenterFragmentV2 mine = mineWith(5, 5, System.currentTimeMillis()); // yearly, on hold
        mine.showVipNotices();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = mine.vipSubscriptionDialog.getView();
        assertEquals(app.getString(R.string.vip_subscription_title_on_hold), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // Don't-notice on the on-hold dialog keeps it from showing on the next call.
        dialog.findViewById(R.id.tv_dont_notice).performClick();
        mine.showVipNotices();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mine.vipSubscriptionDialog.isAdded());

        // In the grace period the button opens the store's page of the yearly subscription.
        SPUtils.getInstance().put("vip_notification_type", 6, true);
        // The link carries the yearly sku and this app's package. A browser is registered for
        // exactly this intent so that the start resolves inside the test.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?sku=continuous_yearly&package=" + app.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, browser);
        mine.showVipNotices();
        shadowOf(Looper.getMainLooper()).idle();
        mine.vipSubscriptionDialog.getView().findViewById(R.id.tv_sure).performClick();
        // The button starts a view intent whose data equals the store URI built above.
        assertEquals(store.getData(), next().getData());
    }
}
