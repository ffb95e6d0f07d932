/*
 * Tests the VIP screen's visitor login and when a user becomes VIP, against stub servers.
 * startServer and await are shared with FreeVipActivityTest. startServer resets the sign-in SDK's
 * token and rebuilds its Retrofit client so callbacks run on the main looper. Tests then poll with
 * await, which idles that looper until a condition holds. The second test shows that an unchecked
 * purchase grants nothing, a checked one sets userType 1 on the stub user, and the VIP state is
 * still there after the application runs onCreate again.
 */
package com.ralrilor.app.noxmemory.ui.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.gartelin.app.cas_login.CasClientSdk;
import com.gartelin.app.cas_login.network.NetworkBase;
import com.ralrilor.app.googlepay.GooglePay;
import com.ralrilor.app.googlepay.sql.dao.LoseOrder;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.utils.LoginUtil;
import com.ralrilor.app.paylibrary.PaySdk;
import com.ralrilor.app.paylibrary.network.response.entity.OrderBean;
import com.ralrilor.app.paylibrary.paysdk.NoxPayCallBackCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.ApiRoutes;
import stubserver.PayRoutes;
import stubserver.StubServer;

/** The VIP screen: a visitor who continues is logged in first; only a purchase the pay server checked makes a member. */
@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    @Before
    public void start() throws Exception {
        startServer();
    }

    /** The replacement servers; the sign-in SDK keeps the app's own client. */
    public static void startServer() throws Exception {
        StubServer.start();
        // Nobody signed in yet (the SDK keeps its token across tests).
        CasClientSdk.saveToken(null);
        // On the device Retrofit answers on the main thread, as the screens expect; not on the JVM.
        NetworkBase.retrofit = null;
        // Emptying the service cache drops services built on the previous client, so the rebuilt
        // one with the main-thread executor is used for all sign-in calls from here on.
        NetworkBase.serviceCache.clear();
        Handler main = new Handler(Looper.getMainLooper());
        NetworkBase.retrofit = NetworkBase.getRetrofit().newBuilder().callbackExecutor(main::post).build();
    }

    @After
    public void closeDb() {
        // The database handle and static daoMaster are dropped after each test, so the next test
        // does not reuse a connection from a discarded application.
        new BaseMgr().closeDataBase();
        BaseMgr.daoMaster = null;
    }

    /** Runs the main looper until condition holds (server answers arrive on other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 15000 ms from the first check. Each round idles the main looper and then
        // sleeps 20 ms, so other threads can answer, which allows about 750 rounds before the
        // assertion fails with "timed out".
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            // The condition is tested before the deadline, so a condition that already holds
            // returns at once without idling the looper.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Logs in as a visitor the way the VIP screen does it, and leaves the screen. */
    public static void visitorLogin() throws InterruptedException {
        // The intent names VipActivity explicitly, as the screen would receive it from the app,
        // and setup() runs it through create, start and resume.
        ActivityController<VipActivity> controller = Robolectric.buildActivity(VipActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VipActivity.class)).setup();
        controller.get().tvGoon.performClick();
        await(LoginUtil::checkLoginState);
        // The login state can turn true before the screen finishes its own work after login, so
        // the second wait keeps the screen alive until isLoginning clears; only then is it
        // destroyed.
        await(() -> !controller.get().isLoginning());
        controller.pause().stop().destroy();
    }

    @Test
    public void visitorContinuesAsNewAccountAndStaysUnpaid() throws InterruptedException {
        ActivityController<VipActivity> controller = Robolectric.buildActivity(VipActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VipActivity.class)).setup();
        VipActivity vip = controller.get();
        // The plan list must show 4 entries before anything is tapped.
        assertEquals(4, vip.rv.getAdapter().getItemCount());
        assertFalse(LoginUtil.checkLoginState());

        vip.tvGoon.performClick();
        await(LoginUtil::checkLoginState);
        await(() -> !vip.isLoginning());
        // The new uid appears among the stub's users, showing the tap created an account on the
        // server rather than only locally.
        assertTrue(ApiRoutes.USERS.containsKey(LoginUtil.getUid()));
        // The billing stand-in never completes a purchase.
        assertFalse(VipUtil.isVip());
        assertFalse(VipUtil.boughtVip());
        controller.pause().stop().destroy();
    }

    @Test
    public void onlyACheckedPurchaseMakesTheUserVipAndItOutlastsARestart() throws InterruptedException {
        visitorLogin();
        // payOnMain runs after visitorLogin, so the pay client's answers from here on are also
        // delivered on the main looper, where queryResult and the dialogs expect them.
        FreeVipActivityTest.payOnMain();
        String uid = LoginUtil.getUid();
        ActivityController<VipActivity> controller = Robolectric.buildActivity(VipActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VipActivity.class)).setup();
        VipActivity vip = controller.get();
        // Told of a purchase that the pay server never checked, the server grants nothing.
        vip.queryResult(NoxPayCallBackCode.BUY_SUCCESS, null);
        await(() -> vip.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(VipUtil.isVip());

        // A store purchase left unchecked (no valid token then) is checked from the paywall.
        OrderBean[] order = {null};
        PaySdk.googleSubscribe(uid, LoginUtil.getAccessToken(), 5, 59990000L, "USD", (result, o) -> order[0] = (OrderBean) o);
        await(() -> order[0] != null);
        PayRoutes.GOOGLE_PURCHASES.add("paid-" + uid);
        GooglePay.getInstance(vip).checkUpGoogle(new LoseOrder(null, 5,
                "{\"productId\":\"continuous_yearly\",\"purchaseToken\":\"paid-" + uid + "\"}", "GPA.3", "", uid, order[0].getOrderNum()));
        // The success dialog is found by its "BuyVipSuccessDialog" tag; it appears only after the
        // server has confirmed the purchase.
        await(() -> vip.getSupportFragmentManager().findFragmentByTag("BuyVipSuccessDialog") != null);
        assertTrue(VipUtil.isVip());
        // The stub server's own user record must now carry userType 1, so the change was made on
        // the server as well as in the app.
        assertEquals(1, ApiRoutes.USERS.get(uid).get("userType").getAsInt());
        controller.pause().stop().destroy();

        // Running onCreate again re-reads stored state, so passing both checks after it shows that
        // VIP status and the logged-in uid are stored locally, not held only in memory.
        RuntimeEnvironment.getApplication().onCreate(); // the app starts again
        assertTrue(VipUtil.isVip());
        assertEquals(uid, LoginUtil.getUid());
    }
}
