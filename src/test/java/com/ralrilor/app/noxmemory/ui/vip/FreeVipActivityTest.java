/*
 * Drives the free-trial paywall through its login and purchase paths against the stub servers.
 * Each test opens the screen through open(), which stores the controller that @After tears down,
 * so every test must call open() once. The pay client is rebuilt to deliver callbacks to the main
 * looper, so nothing arrives until a test idles it through await. The shared helpers payOnMain and
 * buyYearly are also used by VipActivityTest to set up paid accounts. A purchase counts only after
 * its token is in PayRoutes.GOOGLE_PURCHASES and checkUpGoogle has run with a known order number.
 */
package com.ralrilor.app.noxmemory.ui.vip;

import static com.ralrilor.app.noxmemory.ui.vip.VipActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.googlepay.GooglePay;
import com.ralrilor.app.googlepay.sql.dao.LoseOrder;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.ui.guide.NewbieGuideActivity;
import com.ralrilor.app.noxmemory.ui.home.HomeTabActivity;
import com.ralrilor.app.noxmemory.ui.login.LoginActivity;
import com.ralrilor.app.noxmemory.utils.LoginUtil;
import com.ralrilor.app.paylibrary.PaySdk;
import com.ralrilor.app.paylibrary.network.BaseCallBack;
import com.ralrilor.app.paylibrary.network.NetworkBase;
import com.ralrilor.app.paylibrary.network.response.entity.GoogleCheckUpInfo;
import com.ralrilor.app.paylibrary.network.response.entity.OrderBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.ApiRoutes;
import stubserver.PayRoutes;

/** The free-trial paywall, opened by the newbie guide or after a login when the server's free_trial switch is on. */
@RunWith(RobolectricTestRunner.class)
public class FreeVipActivityTest {
    /**
     * Holds the screen built by open() so that end() can pause, stop and destroy it; it stays null
     * if a test never calls open(), and then end() throws.
     */
    ActivityController<FreeVipActivity> controller;

    @Before
    public void start() throws Exception {
        VipActivityTest.startServer();
        payOnMain();
        // The paywall takes its trial branch only when this key is set, and the setup writes it
        // before any screen is opened.
        SPUtils.getInstance().put("free_trial", "1", true); // what the switch list stores
    }

    @After
    public void end() {
        controller.pause().stop().destroy();
        // Shared preferences outlive the activity, so clearing them keeps one test's login or VIP
        // state from leaking into the next.
        SPUtils.getInstance().clear(true); // no paid state for later tests
        new BaseMgr().closeDataBase();
        // Closing the database and dropping the static daoMaster makes the next test open its
        // database anew, rather than reuse a handle tied to this test's application.
        BaseMgr.daoMaster = null;
    }

    /** The pay client answers on the main thread, as on the device. */
    public static void payOnMain() {
        // This is the pay library's NetworkBase, not the sign-in SDK's one reset in
        // VipActivityTest.startServer. The field and the service cache are cleared first, so later
        // calls use the rebuilt client and no service made from an earlier client stays cached.
        NetworkBase.retrofit = null;
        NetworkBase.serviceCache.clear();
        // Retrofit hands each callback to Handler.post, so it runs only when the main looper is
        // idled, the same way it is delivered on a device.
        NetworkBase.retrofit = NetworkBase.getRetrofit().newBuilder().callbackExecutor(new Handler(Looper.getMainLooper())::post).build();
    }

    /** Pays a yearly order for the logged-in user with a purchase Google's records hold. */
    public static void buyYearly() throws InterruptedException {
        String uid = LoginUtil.getUid(), token = LoginUtil.getAccessToken();
        // One-element arrays act as mutable holders, because lambdas and anonymous classes can
        // only capture effectively final locals.
        OrderBean[] order = {null};
        boolean[] checked = {false};
        // Creating the order on the pay server gives the order number that the check below must
        // quote. Its callback runs on the main looper, so await idles the looper until it arrives.
        PaySdk.googleSubscribe(uid, token, 5, 59990000L, "USD", (result, o) -> order[0] = (OrderBean) o);
        await(() -> order[0] != null);
        // The stub's purchase records must hold the token before the check, or the pay server has
        // no purchase to confirm.
        PayRoutes.GOOGLE_PURCHASES.add("purchase-" + uid);
        PaySdk.checkUpGoogle(5, "{\"productId\":\"continuous_yearly\",\"purchaseToken\":\"purchase-" + uid + "\"}",
                "GPA.1", token, uid, order[0].getOrderNum(), new BaseCallBack<GoogleCheckUpInfo>() {
                    // Only success is handled; if the check fails, checked stays false and the
                    // await below fails with "timed out" after 15 seconds.
                    @Override
                    public void onSuccess(GoogleCheckUpInfo data) {
                        checked[0] = true;
                    }
                });
        await(() -> checked[0]);
    }

    /**
     * Launches FreeVipActivity the way the app does. launchActivity records its intent on a plain
     * caller's shadow, and that intent builds the controller, so the screen sees the same extras
     * as a real launch.
     */
    FreeVipActivity open(String enterName) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FreeVipActivity.launchActivity(caller, enterName);
        controller = Robolectric.buildActivity(FreeVipActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        // The idle lets work posted during setup finish, including network answers already queued,
        // before the test inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void guideTrialLogsInAVisitorWhoStaysUnpaidAndClosingGoesHome() throws InterruptedException {
        FreeVipActivity free = open(NewbieGuideActivity.class.getSimpleName());
        // The billing stand-in has no store: no trial offer is loaded and the net error shows.
        assertFalse(free.isVipBeanLoaded());
        assertTrue(free.netErrorDialog.isAdded());

        free.tvSure.performClick();
        // Waiting for the login state and then for isLoginning to clear ensures the screen has
        // finished its work after login before its dialogs are checked.
        await(LoginUtil::checkLoginState);
        await(() -> !free.isLoginning());
        assertTrue(ApiRoutes.USERS.containsKey(LoginUtil.getUid()));
        assertFalse(VipUtil.isVip());
        assertFalse(VipUtil.boughtVip());

        free.netErrorDialog.getView().findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(free.isFinishing());
        Intent home = shadowOf(free).getNextStartedActivity();
        assertEquals(HomeTabActivity.class.getName(), home.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing LAUNCH_CODE extra fails this check instead of
        // passing.
        assertEquals(1, home.getIntExtra(HomeTabActivity.LAUNCH_CODE, 0));
    }

    @Test
    public void aDeviceWhoseAccountPaidBeforeIsToldSoInsteadOfBuyingAgain() throws InterruptedException {
        VipActivityTest.visitorLogin();
        String uid = LoginUtil.getUid();
        // The account is made paid and then logged out, so the later login from the paywall lands
        // on an account that already holds a purchase.
        buyYearly();
        LoginUtil.logout();

        FreeVipActivity free = open(LoginActivity.class.getSimpleName());
        free.tvSure.performClick();
        await(LoginUtil::checkLoginState);
        await(() -> !free.isLoginning());
        // Logging in again from the paywall returns the same uid, which is why the screen finds
        // the earlier purchase and shows buyErrorDialog instead of selling again.
        assertEquals(uid, LoginUtil.getUid());
        assertTrue(VipUtil.isVip());
        assertTrue(free.buyErrorDialog.isAdded());

        free.buyErrorDialog.getView().findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(free.isFinishing());
        // Opened after a login, closing goes back there, not home.
        assertNull(shadowOf(free).getNextStartedActivity());
    }

    @Test
    public void aPurchaseCheckedWithAnExpiredTokenIsFinishedWithANewOneAndWelcomed() throws InterruptedException {
        VipActivityTest.visitorLogin();
        String uid = LoginUtil.getUid();
        OrderBean[] order = {null};
        PaySdk.googleSubscribe(uid, LoginUtil.getAccessToken(), 5, 59990000L, "USD", (result, o) -> order[0] = (OrderBean) o);
        await(() -> order[0] != null);
        // The "late-" token is registered before the screen opens, so the check started below
        // finds a purchase the pay server accepts.
        PayRoutes.GOOGLE_PURCHASES.add("late-" + uid);
        FreeVipActivity free = open(NewbieGuideActivity.class.getSimpleName());
        // A purchase that Google confirmed but whose check went out without a valid token.
        GooglePay.getInstance(free).checkUpGoogle(new LoseOrder(null, 5,
                "{\"productId\":\"continuous_yearly\",\"purchaseToken\":\"late-" + uid + "\"}", "GPA.2", "", uid, order[0].getOrderNum()));
        // The success dialog appears only after the check's answer is delivered on the main
        // looper, so the test polls instead of idling once.
        await(() -> free.buySuccessDialog.isAdded());
        assertTrue(VipUtil.isVip());

        free.buySuccessDialog.getView().findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(free.isFinishing());
        assertEquals(HomeTabActivity.class.getName(), shadowOf(free).getNextStartedActivity().getComponent().getClassName());
    }
}
