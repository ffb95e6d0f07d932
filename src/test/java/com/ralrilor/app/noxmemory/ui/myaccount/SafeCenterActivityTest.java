package com.ralrilor.app.noxmemory.ui.myaccount;

import static com.ralrilor.app.noxmemory.ui.vip.VipActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.data.entity.bean.DeleteAccountSureEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.LogoutSureEvent;
import com.ralrilor.app.noxmemory.ui.vip.VipActivityTest;
import com.ralrilor.app.noxmemory.utils.LoginUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.ApiRoutes;
import stubserver.StubServer;

/** Logout and account deletion, confirmed in their sheets, leave no local user. */
@RunWith(RobolectricTestRunner.class)
public class SafeCenterActivityTest {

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

    @Test
    public void logoutClearsTheLocalUser() {
        ActivityController<SafeCenterActivity> safe = Robolectric.buildActivity(SafeCenterActivity.class).setup();
        assertTrue(LoginUtil.checkLoginState());
        // What the sure button of LogoutPager posts.
        EventBus.getDefault().post(new LogoutSureEvent());
        assertFalse(LoginUtil.checkLoginState());
        assertEquals("", LoginUtil.getNickname());
        assertTrue(safe.get().isFinishing());
        safe.pause().stop().destroy();
    }

    @Test
    public void deleteAccountRemovesItOnTheServerAndLocally() throws InterruptedException {
        String uid = LoginUtil.getUid();
        assertTrue(ApiRoutes.USERS.containsKey(uid));
        ActivityController<SafeCenterActivity> safe = Robolectric.buildActivity(SafeCenterActivity.class).setup();
        EventBus.getDefault().post(new DeleteAccountSureEvent());
        await(safe.get()::isFinishing);
        safe.pause().stop().destroy();
        assertFalse(ApiRoutes.USERS.containsKey(uid));
        assertFalse(LoginUtil.checkLoginState());
        assertEquals("", LoginUtil.getDataId());
    }
}
