/*
 * On the account screen, a visitor binds Google and WeChat through the stub sign-in server and
 * unbinds Google through the unbind sheet. The row text and the bind map are checked at each step.
 * The tests also check that Google cannot be unbound when it is the only social account, and that
 * on the Google Play channel the Google row starts Google's sign-in. Each test starts the server
 * and logs in a fresh visitor first.
 */
package com.ralrilor.app.noxmemory.ui.myaccount;

import static com.ralrilor.app.noxmemory.ui.vip.VipActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.gartelin.sharebase.proxy.ProxyActivity;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.ui.vip.VipActivityTest;
import com.ralrilor.app.noxmemory.ui.vip.VipUtil;
import com.ralrilor.app.noxmemory.utils.LoginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.CasRoutes;

/** A visitor binds Google and WeChat on the account screen, then unbinds Google again. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {

    @Before
    public void start() throws Exception {
        VipActivityTest.startServer();
        VipActivityTest.visitorLogin();
    }

    @After
    public void closeDb() {
        new BaseMgr().closeDataBase();
        BaseMgr.daoMaster = null;
    }

    static String googleText(MyAccountActivity screen) {
        // Reads the description line of the Google row. The tests compare it with the screen's
        // bindText and successText.
        return screen.civGoogle.getStyle1().getTvDescription().getText().toString();
    }

    @Test
    public void visitorBindsAndUnbinds() throws InterruptedException {
        ActivityController<MyAccountActivity> controller = Robolectric.buildActivity(MyAccountActivity.class).setup();
        MyAccountActivity screen = controller.get();
        assertTrue(VipUtil.isVisitor());
        assertEquals(screen.bindText, googleText(screen));

        // What the sign-in services answer the platforms with (they are not reachable here).
        CasRoutes.PROVIDER_CODES.put("google:id-token", "g-" + LoginUtil.getUid());
        CasRoutes.PROVIDER_CODES.put("wechat:wx-code", "w-" + LoginUtil.getUid());
        screen.mPresenter.bind(screen, "google", "id-token");
        await(() -> LoginUtil.getBindInfoMap().get("google"));
        assertEquals(screen.successText, googleText(screen));
        // Binding Google ends visitor status.
        assertFalse(VipUtil.isVisitor());
        screen.mPresenter.bind(screen, "wechat", "wx-code");
        await(() -> LoginUtil.getBindInfoMap().get("wechat"));

        // A bound account opens the unbind sheet.
        screen.civGoogle.performClick();
        SafeCenterActivityTest.sheet(screen, UnbindPager.class).findViewById(R.id.tv_sure).performClick();
        await(() -> !LoginUtil.getBindInfoMap().get("google"));
        assertEquals(screen.bindText, googleText(screen));
        // Unbinding Google here succeeds because WeChat is still bound. Compare
        // theOnlySocialAccountStaysBound.
        assertTrue(LoginUtil.getBindInfoMap().get("wechat"));
        controller.pause().stop().destroy();
    }

    /** Play services as a phone has them (this host has no Play services or Play Store package); the library's own manifest check still runs. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesHere {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context, int minVersion) {
            GooglePlayServicesUtilLight.isGooglePlayServicesAvailable(context, minVersion); // throws on a missing or wrong version meta-data
            return ConnectionResult.SUCCESS;
        }

        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return isGooglePlayServicesAvailable(context, GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        }
    }

    @Test
    @Config(shadows = PlayServicesHere.class)
    public void theGoogleRowOfAGooglePlayStartOpensTheSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sets CHANNEL to "googleplay" in the package's meta-data before the activity is built, so
        // the screen reads it on creation and shows the Google row.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("CHANNEL", "googleplay");
        ActivityController<MyAccountActivity> controller = Robolectric.buildActivity(MyAccountActivity.class).setup();
        MyAccountActivity screen = controller.get();
        assertEquals(View.VISIBLE, screen.civGoogle.getVisibility());
        screen.civGoogle.performClick();
        Intent proxy = shadowOf(app).getNextStartedActivity();
        // The row click starts a ProxyActivity. Building that proxy from its intent makes it start
        // Google's sign-in for a result.
        ProxyActivity signIn = Robolectric.buildActivity(ProxyActivity.class, proxy).setup().get();
        Intent intent = shadowOf(signIn).getNextStartedActivityForResult().intent;
        assertEquals(SignInHubActivity.class.getName(), intent.getComponent().getClassName());
        // A non-null resolution means the manifest declares SignInHubActivity, so the sign-in
        // intent can actually open.
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        controller.pause().stop().destroy();
    }

    @Test
    public void theOnlySocialAccountStaysBound() throws InterruptedException {
        ActivityController<MyAccountActivity> controller = Robolectric.buildActivity(MyAccountActivity.class).setup();
        MyAccountActivity screen = controller.get();
        CasRoutes.PROVIDER_CODES.put("google:only", "g-only-" + LoginUtil.getUid());
        screen.mPresenter.bind(screen, "google", "only");
        await(() -> LoginUtil.getBindInfoMap().get("google"));
        screen.civGoogle.performClick();
        SafeCenterActivityTest.sheet(screen, UnbindPager.class).findViewById(R.id.tv_sure).performClick();
        // With Google as the only bound social account, confirming the unbind only shows the
        // last_login_account toast. The binding and the row's text stay unchanged.
        assertEquals(screen.getString(R.string.last_login_account), ShadowToast.getTextOfLatestToast());
        assertTrue(LoginUtil.getBindInfoMap().get("google"));
        assertEquals(screen.successText, googleText(screen));
        controller.pause().stop().destroy();
    }
}
