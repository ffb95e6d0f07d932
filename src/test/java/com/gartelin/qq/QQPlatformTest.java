/*
 * Drives a QQ login through EasyShare under Robolectric: setup installs a package named
 * Tencent.QQ_PACKAGE, starts LoginQQ, builds the ProxyActivity from the intent the app started,
 * and captures the intent the proxy sends to that package for a result. Each test then answers
 * that intent and checks what reaches the listener.
 */
package com.gartelin.qq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.gartelin.qq.login.LoginQQ;
import com.gartelin.qq.login.model.QQAuthInfo;
import com.gartelin.sharebase.EasyShare;
import com.gartelin.sharebase.IResultListener;
import com.gartelin.sharebase.model.ResultInfo;
import com.gartelin.sharebase.proxy.ProxyActivity;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QQPlatformTest {
    final AtomicReference<QQAuthInfo> result = new AtomicReference<>();
    ProxyActivity proxy;
    ShadowActivity.IntentForResult toQQ;

    @Before
    public void loginStartsQQThroughTheProxy() {
        Application app = RuntimeEnvironment.getApplication();
        EasyShare.init(app);
        PackageInfo qq = new PackageInfo();
        qq.packageName = Tencent.QQ_PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(qq);
        EasyShare.login(LoginQQ.get(), new IResultListener<QQAuthInfo>() {
            @Override
            public void result(QQAuthInfo info) {
                result.set(info);
            }
        });
        // The proxy is built from the recorded intent so its activity result can be driven by the
        // tests.
        proxy = Robolectric.buildActivity(ProxyActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        toQQ = shadowOf(proxy).getNextStartedActivityForResult();
        assertEquals(Tencent.QQ_PACKAGE, toQQ.intent.getPackage());
    }

    @Test
    public void qqAnswerEndsInTheListenerWithTheToken() {
        // A successful answer carries this JSON under KEY_RESPONSE; its access_token reaches the
        // listener and its openid the QQToken of QQPlatform's Tencent instance.
        shadowOf(proxy).receiveResult(toQQ.intent, Activity.RESULT_OK, new Intent().putExtra(Tencent.KEY_RESPONSE,
                "{\"access_token\":\"tok\",\"expires_in\":\"7776000\",\"openid\":\"oid\"}"));
        assertEquals(ResultInfo.TYPE_SUCCESS, result.get().getResultCode());
        assertEquals("tok", result.get().getAccess_token());
        assertEquals("oid", QQPlatform.get().getTencent().getQQToken().openId);
        // The proxy finishes itself once the result is handed on.
        assertTrue(proxy.isFinishing());
    }

    @Test
    public void cancelledLoginReportsCancel() {
        // A cancel with no data reports TYPE_CANCEL and no token, and the proxy still finishes.
        shadowOf(proxy).receiveResult(toQQ.intent, Activity.RESULT_CANCELED, null);
        assertEquals(ResultInfo.TYPE_CANCEL, result.get().getResultCode());
        assertEquals(null, result.get().getAccess_token());
        assertTrue(proxy.isFinishing());
    }
}
