/*
 * Runs the pay SDK against a local HttpServer that PayRoutes fills with handlers, so each call
 * goes through the SDK's real HTTP path. setUp starts the server on a free port and points the SDK
 * at it. The callbacks complete futures, and each test waits at most ten seconds on them, so a
 * callback that never fires fails instead of hanging.
 */
package com.ralrilor.app.paylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.ralrilor.app.paylibrary.network.BaseCallBack;
import com.ralrilor.app.paylibrary.network.NetworkBase;
import com.ralrilor.app.paylibrary.network.response.entity.OrderBean;
import com.ralrilor.app.paylibrary.network.response.entity.UserVipInfo;
import com.ralrilor.app.paylibrary.network.service.OrderService;
import com.ralrilor.app.paylibrary.paysdk.VipType;
import com.ralrilor.app.paylibrary.security.AESUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import stubserver.PayRoutes;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaySdkTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        PayRoutes.register(server);
        server.start();
        // retrofit is static and the port differs on every run, so it is cleared before initPaySdk
        // gets the new base URL.
        NetworkBase.retrofit = null;
        PaySdk.initPaySdk(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + server.getAddress().getPort(),
                "memory", false, true);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void findUserVipInfo_newUserIsNotVip() throws Exception {
        CompletableFuture<UserVipInfo> info = new CompletableFuture<>();
        PaySdk.findUserVipInfo("user-new", "token", new BaseCallBack<UserVipInfo>() {
            @Override
            public void onSuccess(UserVipInfo data) {
                info.complete(data);
            }

            @Override
            public void onError(String error) {
                // Makes the get() below throw, with this message wrapped inside, instead of
                // waiting for the timeout.
                info.completeExceptionally(new AssertionError("failed: " + error));
            }
        });
        // A user the server does not know yields null info, not an error.
        assertNull(info.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void googleSubscribe_signedOrderIsCreated_tamperedOrNoLoginRefused() throws Exception {
        CompletableFuture<Object[]> created = new CompletableFuture<>();
        PaySdk.googleSubscribe("user-order", "token", VipType.GOOGLE_CONSECUTIVE_YEAR, 59990000L, "USD",
                (result, msg) -> created.complete(new Object[]{result, msg}));
        Object[] reply = created.get(10, TimeUnit.SECONDS);
        // Result 1 with an OrderBean that has an order number is the success reply.
        assertEquals(1, reply[0]);
        assertNotNull(((OrderBean) reply[1]).getOrderNum());

        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", "user-order");
        params.put("accessToken", "token");
        params.put("amount", 59990000L);
        NetworkBase.paramEncrypt(params);
        // amount is replaced after paramEncrypt, so the body no longer matches the values it
        // prepared; the stub answers with c 10001.
        params.put("amount", AESUtils.getInstance().encrypt("1"));
        assertEquals(10001, NetworkBase.createService(OrderService.class).save(params).execute().body().getC());

        CompletableFuture<Object> noLogin = new CompletableFuture<>();
        // An empty token gets result 10402 instead of an order.
        PaySdk.googleSubscribe("user-order", "", VipType.GOOGLE_CONSECUTIVE_YEAR, 59990000L, "USD",
                (result, msg) -> noLogin.complete(result));
        assertEquals(10402, noLogin.get(10, TimeUnit.SECONDS));
    }
}
