/*
 * Drives the login screen through the sign-in server's stub routes and the app server's stub user
 * store. It checks the login state, bound accounts and events it leaves behind. open and login are
 * shared with other screen tests. The test registers on the EventBus before each test and
 * unregisters after, collecting the page to open next and any push failures in arrival order.
 */
package com.ralrilor.app.noxmemory.ui.login;

import static com.ralrilor.app.noxmemory.ui.vip.VipActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.gartelin.wechat.WeChatPlatform;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.data.entity.bean.PersonalCenterRefreshBean;
import com.ralrilor.app.noxmemory.data.entity.bean.PushFailureEvent;
import com.ralrilor.app.noxmemory.ui.vip.FreeVipActivity;
import com.ralrilor.app.noxmemory.ui.vip.VipActivityTest;
import com.ralrilor.app.noxmemory.ui.vip.VipUtil;
import com.ralrilor.app.noxmemory.utils.LoginUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.ApiRoutes;
import stubserver.CasRoutes;

/** The login screen: a platform's sign-in goes through the sign-in server, the app server and back to its caller. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Passed as nextPage. The first test expects exactly this string to come back in a
     * PersonalCenterRefreshBean.
     */
    static final String BACKUP = "com.ralrilor.app.noxmemory.ui.backup.BackupAndSecurityActivity";
    /**
     * Holds the nextPage of each refresh bean, and each PushFailureEvent itself, in posting order.
     */
    final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(PersonalCenterRefreshBean e) {
        events.add(e.nextPage);
    }

    @Subscribe
    public void on(PushFailureEvent e) {
        events.add(e);
    }

    @Before
    public void start() throws Exception {
        VipActivityTest.startServer();
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        // Unregistering comes before the database is closed, and the static daoMaster is cleared
        // so the next test cannot reach the closed instance through it.
        EventBus.getDefault().unregister(this);
        new BaseMgr().closeDataBase();
        BaseMgr.daoMaster = null;
    }

    /** Opens the screen the way the personal center does (from its activity), e.g. before a backup. */
    public static ActivityController<LoginActivity> open(String nextPage) {
        // A plain host activity calls LoginUtil.launchLoginActivity. The screen is then built from
        // the intent that host started, so whatever extras the launcher adds reach LoginActivity.
        Activity host = Robolectric.setupActivity(Activity.class);
        LoginUtil.launchLoginActivity(host, nextPage);
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    /** Signs in on the screen with a code that the platform's own sign-in confirmed for providerUser. */
    public static void login(LoginActivity screen, String platform, String providerUser) throws InterruptedException {
        // Registers the code with the stub sign-in server. For example, platform "wechat" and user
        // "wx-1" store "wechat:code-wx-1" → "wx-1".
        CasRoutes.PROVIDER_CODES.put(platform + ":code-" + providerUser, providerUser);
        // Loginning is set before the request, so the await below cannot succeed at once through
        // !isLoginning(). The wait ends when the screen finishes (success) or the flag is cleared
        // (failure).
        screen.setLoginning(true);
        screen.mPresenter.casLogin(platform, "code-" + providerUser);
        await(() -> screen.isFinishing() || !screen.isLoginning());
    }

    @Test
    public void loginStoresTheUserAndHandsTheNextPageBack() throws InterruptedException {
        ActivityController<LoginActivity> controller = open(BACKUP);
        LoginActivity screen = controller.get();
        // The server's dictionary offers the free trial (what the home screen stores).
        SPUtils.getInstance().put("free_trial", "1");
        login(screen, "wechat", "wx-1");
        assertTrue(screen.isFinishing());
        assertTrue(LoginUtil.checkLoginState());
        // WeChat gives bind type 0. The Google sign-in in the last test gives 1.
        assertEquals(0, LoginUtil.getBindAccountType());
        assertTrue(LoginUtil.getBindInfoMap().get("wechat"));
        assertFalse(VipUtil.isVisitor());
        assertTrue(ApiRoutes.USERS.containsKey(LoginUtil.getUid()));
        assertEquals(List.of(BACKUP), events);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // With free_trial set to "1", a successful login continues to FreeVipActivity and names
        // LoginActivity as the caller.
        assertEquals(FreeVipActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("LoginActivity", next.getStringExtra("enter_activity_name"));
        SPUtils.getInstance().remove("free_trial");
        controller.pause().stop().destroy();
    }

    @Test
    public void refusedSignInsLeaveNoUserAndLetTheUserRetry() throws InterruptedException {
        ActivityController<LoginActivity> controller = open(null);
        LoginActivity screen = controller.get();
        // Outside the Google Play channel only WeChat is offered. It is not installed here: its platform
        // refuses at once and the user may try again.
        assertEquals(View.GONE, screen.rlGoogle.getVisibility());
        // Clearing the listener first means a non-null listener afterwards proves the click
        // reached the WeChat platform.
        WeChatPlatform.get().resultListener = null;
        screen.rlWechat.performClick();
        assertNotNull(WeChatPlatform.get().resultListener);
        assertFalse(screen.isLoginning());

        // A code the provider never confirmed: the sign-in server refuses it.
        screen.setLoginning(true);
        // "forged" was never put into PROVIDER_CODES, so the stub sign-in server has no user for
        // it.
        screen.mPresenter.casLogin("wechat", "forged");
        await(() -> !screen.isLoginning());
        assertFalse(LoginUtil.checkLoginState());
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.login_failure), ShadowToast.getTextOfLatestToast());
        // The failure posts a single PushFailureEvent and no refresh bean.
        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof PushFailureEvent);
        controller.pause().stop().destroy();
    }

    @Test
    public void anotherAccountStartsWithABlankProfile() throws InterruptedException {
        ActivityController<LoginActivity> first = open(null);
        login(first.get(), "google", "g-1");
        String uid = LoginUtil.getUid();
        assertEquals(1, LoginUtil.getBindAccountType());
        LoginUtil.saveDataId("data-1");
        // 86400000 ms is one day after the epoch. It is set only so the next account switch can be
        // seen to reset it to 0.
        LoginUtil.saveBirthday(86400000L, "UTC");
        first.pause().stop().destroy();

        // The same account again keeps its profile.
        ActivityController<LoginActivity> again = open(null);
        login(again.get(), "google", "g-1");
        // Signing in again as g-1 keeps the same uid and the data id saved above.
        assertEquals(uid, LoginUtil.getUid());
        assertEquals("data-1", LoginUtil.getDataId());
        again.pause().stop().destroy();

        ActivityController<LoginActivity> other = open(null);
        login(other.get(), "wechat", "wx-2");
        assertFalse(uid.equals(LoginUtil.getUid()));
        // A different provider user gets a new uid, and the saved data id, birthday and bind type
        // all return to their empty values.
        assertEquals("", LoginUtil.getDataId());
        assertEquals(0L, LoginUtil.getBirthday());
        assertEquals(0, LoginUtil.getBindAccountType());
        other.pause().stop().destroy();
    }
}
