/*
 * Runs CasClientSdk against a local HTTP stub whose routes come from CasRoutes, registering the
 * client there and pointing the SDK at it before every test. Each SDK call goes through call,
 * which hands in a recording callback and waits for it. The tests cover visitor login, binding and
 * unbinding, forced binding after a conflict, logout, account deletion and refresh of an expired
 * token, checking the error codes the stub returns.
 */
package com.gartelin.app.cas_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.gartelin.app.cas_login.network.NetworkBase;
import com.gartelin.app.cas_login.network.beans.CasReponse;
import com.gartelin.app.cas_login.network.beans.ForceBindToken;
import com.gartelin.app.cas_login.network.beans.NoxToken;
import com.gartelin.app.cas_login.network.beans.ReqToken;
import com.gartelin.app.cas_login.network.beans.UserVo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.TreeSet;
import java.util.function.Consumer;

import stubserver.CasRoutes;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CasClientSdkTest {
    static final String SECRET = "0123456789abcdefghijklmnopqrstuv";
    HttpServer server;

    /**
     * Records the outcome of one request; the fields are volatile because the callback may fire on
     * a thread other than the test's.
     */
    static class Result extends CasBaseCallback {
        volatile boolean done;
        volatile Object data;
        volatile CasReponse error;

        @Override
        public void onSuccess(Object data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onError(CasReponse cr, Throwable e) {
            error = cr;
            done = true;
        }
    }

    static Result call(Consumer<Result> request) throws InterruptedException {
        Result r = new Result();
        request.accept(r);
        // Waits up to 500 rounds of 10 ms, about five seconds, idling the main looper each round
        // so callbacks posted there run; a request that never answers fails assertTrue.
        for (int i = 0; i < 500 && !r.done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(r.done);
        return r;
    }

    @Before
    public void startServerAndSdk() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        CasRoutes.register(server);
        server.start();
        CasRoutes.CLIENTS.put("memory", SECRET);
        // The property carries the stub's address, whose port changes per test; NetworkBase's
        // cached retrofit and services are cleared next so nothing built for an earlier port is
        // reused.
        System.setProperty("noxmemory.server", "http://127.0.0.1:" + server.getAddress().getPort());
        NetworkBase.retrofit = null;
        NetworkBase.serviceCache.clear();
        CasClientSdk.init(RuntimeEnvironment.getApplication(), "https://cas.company.example", "memory", SECRET, false);
        CasClientSdk.saveToken(null);
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("noxmemory.server");
        // Restores two hours (2 × 3,600,000 ms) so a test that changed the token life does not
        // affect the next one.
        CasRoutes.tokenLifeMillis = 2 * 3600_000L;
    }

    /** The visitor login of LoginUtil: request token, then login with the encrypted device code. */
    static NoxToken visitorLogin() throws InterruptedException {
        ReqToken rt = (ReqToken) call(r -> CasClientSdk.getVisitorCode("visitor", "visitor", "androidDevice", r)).data;
        // The request token from the first call is what login sends; login also saves the token,
        // as the next assertion checks.
        NoxToken token = (NoxToken) call(r -> CasClientSdk.login("androidDevice", rt.getRequestToken(), r)).data;
        assertEquals(token.getAccess_token(), CasClientSdk.getNoxToken().getAccess_token());
        return token;
    }

    static String boundPlatforms() throws InterruptedException {
        UserVo user = (UserVo) call(CasClientSdk::getUserInfo).data;
        // TreeSet sorts the platform keys so the string compares the same whatever the map's
        // order.
        return new TreeSet<>(user.getBindVoMap().keySet()).toString();
    }

    @Test
    public void visitorLoginThenBindAndUnbind() throws Exception {
        visitorLogin();
        // No provider id is registered for this code yet, so the stub answers 10401.
        assertEquals(10401, call(r -> CasClientSdk.bind("unconfirmed", "google", true, r)).error.getCode());
        CasRoutes.PROVIDER_CODES.put("google:id-token", "g-1");
        assertNull(call(r -> CasClientSdk.bind("id-token", "google", true, r)).error);
        assertEquals("[androidDevice, google]", boundPlatforms());
        assertNull(call(r -> CasClientSdk.unBind("google", r)).error);
        // Unbinding google succeeds, but the device platform cannot be removed (10424), leaving
        // only androidDevice.
        assertEquals(10424, call(r -> CasClientSdk.unBind("androidDevice", r)).error.getCode());
        assertEquals("[androidDevice]", boundPlatforms());
    }

    @Test
    public void bindingAnotherAccountsLoginNeedsForceBind() throws Exception {
        CasRoutes.PROVIDER_CODES.put("google:first", "g-2");
        assertTrue(call(r -> CasClientSdk.login("google", "first", r)).data instanceof NoxToken);
        visitorLogin();
        CasRoutes.PROVIDER_CODES.put("google:second", "g-2");
        // Provider id g-2 already belongs to the account the google login made, so binding it to
        // the visitor gives 10421 with a ForceBindToken whose request token forceBind takes.
        CasReponse conflict = call(r -> CasClientSdk.bind("second", "google", true, r)).error;
        assertEquals(10421, conflict.getCode());
        String requestToken = ((ForceBindToken) conflict.getData()).getRequestToken();
        assertNull(call(r -> CasClientSdk.forceBind(requestToken, r)).error);
        assertEquals("[androidDevice, google]", boundPlatforms());
    }

    @Test
    public void revokedTokenIsRejectedAndCleared() throws Exception {
        visitorLogin();
        assertNull(call(CasClientSdk::logout).error);
        // After logout the old token is refused with 10404, and the SDK drops its saved token.
        assertEquals(10404, call(CasClientSdk::getUserInfo).error.getCode());
        assertNull(CasClientSdk.getNoxToken());
    }

    @Test
    public void deletedAccountIsGoneForTheNextLogin() throws Exception {
        NoxToken first = visitorLogin();
        assertNull(call(CasClientSdk::deleteAccount).error);
        assertEquals(10404, call(CasClientSdk::getUserInfo).error.getCode());
        // A new visitor login after deletion yields a different openid.
        assertTrue(!first.getOpenid().equals(visitorLogin().getOpenid()));
    }

    @Test
    public void expiredTokenIsRefreshedAndTheCallRepeated() throws Exception {
        // A negative life issues a token that is already expired, so the next call must refresh it
        // and repeat the request, ending with a new access token.
        CasRoutes.tokenLifeMillis = -1;
        NoxToken expired = visitorLogin();
        CasRoutes.tokenLifeMillis = 60_000;
        assertEquals("[androidDevice]", boundPlatforms());
        assertTrue(!expired.getAccess_token().equals(CasClientSdk.getNoxToken().getAccess_token()));
    }
}
