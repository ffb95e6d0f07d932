/*
 * Tests NoxPay and GooglePay against a local HTTP stub from PayRoutes, with PaySdk pointed at it
 * and the order database reopened per test. Codes passed to NoxPay's listener are stored in
 * results with their message, so a test can wait for a code and take its payload. The tests cover
 * a billing query with no billing service, rechecking a lost order that then makes the user VIP,
 * and a lost order whose token must be replaced first.
 */
package com.ralrilor.app.googlepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.ralrilor.app.googlepay.listener.GoogleSkuType;
import com.ralrilor.app.googlepay.sql.dao.LoseOrder;
import com.ralrilor.app.googlepay.sql.manager.BaseMgr;
import com.ralrilor.app.googlepay.sql.manager.LoseOrderMgr;
import com.ralrilor.app.paylibrary.PaySdk;
import com.ralrilor.app.paylibrary.network.BaseCallBack;
import com.ralrilor.app.paylibrary.network.NetworkBase;
import com.ralrilor.app.paylibrary.network.response.entity.CheckupInfo;
import com.ralrilor.app.paylibrary.network.response.entity.OrderBean;
import com.ralrilor.app.paylibrary.network.response.entity.UserVipInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.PayRoutes;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GooglePayTest {
    private HttpServer server;
    private Application app;
    private final Map<Integer, Object> results = new ConcurrentHashMap<>();
    private final NoxPay noxPay = new NoxPay();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        PayRoutes.register(server);
        server.start();
        app = RuntimeEnvironment.getApplication();
        // Static network and DAO singletons are cleared so each test builds them anew against this
        // test's server and database.
        NetworkBase.retrofit = null;
        BaseMgr.daoMaster = null;
        BaseMgr.daoSession = null;
        PaySdk.initPaySdk(app, "http://127.0.0.1:" + server.getAddress().getPort(), "memory", false, true);
        // The listener stores a null message as an empty string because ConcurrentHashMap rejects
        // null values.
        noxPay.init(Robolectric.buildActivity(Activity.class).setup().get(),
                (code, msg) -> results.put(code, msg == null ? "" : msg));
        // Cleared after init so only codes from the test body count.
        results.clear();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void queryGoodsDetail_withoutBillingService_reportsConnectFail() {
        noxPay.queryGoodsDetail(new ArrayList<>(Collections.singletonList("continuous_yearly")), GoogleSkuType.SKUTYPE_SUBS);
        // With no billing service to bind, the query reports -6 and never 1.
        assertTrue(results.containsKey(-6));
        assertFalse(results.containsKey(1));
    }

    @Test
    public void lostOrder_isRecheckedAndRemoved_userBecomesVip() throws Exception {
        LoseOrderMgr.insertOrder(paidOrder("user-lost", "token", "purchase-lost"));
        GooglePay.getInstance(app).checkUpGoogle(LoseOrderMgr.queryAllData().get(0));
        // The recheck runs in the background; the order leaves the table once the stub confirms
        // the purchase.
        await(() -> LoseOrderMgr.queryAllData().isEmpty());

        CompletableFuture<UserVipInfo> info = new CompletableFuture<>();
        PaySdk.findUserVipInfo("user-lost", "token", new BaseCallBack<UserVipInfo>() {
            @Override
            public void onSuccess(UserVipInfo data) {
                info.complete(data);
            }
        });
        UserVipInfo vip = info.get(10, TimeUnit.SECONDS);
        // The user now holds vip type 5 and is not overdue.
        assertFalse(vip.getIsOverdue());
        assertEquals(5, vip.getVipType());
    }

    @Test
    public void lostOrder_withExpiredToken_waitsForNewTokenThenIsRemoved() throws Exception {
        LoseOrderMgr.insertOrder(paidOrder("user-exp", "", "purchase-exp"));
        GooglePay.getInstance(app).checkUpGoogle(LoseOrderMgr.queryAllData().get(0));
        // With an empty access token the check stops at -8, whose message is the CheckupInfo, and
        // keeps the order.
        await(() -> results.containsKey(-8));
        assertEquals(1, LoseOrderMgr.queryAllData().size());

        // Handing that CheckupInfo back with a new token resumes the check; code 2 marks it done
        // and the order is removed.
        noxPay.checkUpGoogle("user-exp", "new-token", (CheckupInfo) results.get(-8));
        await(() -> results.containsKey(2));
        assertTrue(LoseOrderMgr.queryAllData().isEmpty());
    }

    /** A server order for uid whose Google purchase (token) the store holds. */
    private LoseOrder paidOrder(String uid, String accessToken, String token) throws Exception {
        CompletableFuture<OrderBean> order = new CompletableFuture<>();
        // Creates the order on the stub; its order number is awaited below.
        PaySdk.googleSubscribe(uid, "token", 5, 59990000L, "USD", (result, msg) -> order.complete((OrderBean) msg));
        // Registering the token makes the stub's store report this purchase as existing.
        PayRoutes.GOOGLE_PURCHASES.add(token);
        return new LoseOrder(null, 5, "{\"productId\":\"continuous_yearly\",\"purchaseToken\":\"" + token + "\"}",
                "GPA.0001", accessToken, uid, order.get(10, TimeUnit.SECONDS).getOrderNum());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for up to 500 rounds, about ten seconds, and fails if the condition is
        // still false.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
