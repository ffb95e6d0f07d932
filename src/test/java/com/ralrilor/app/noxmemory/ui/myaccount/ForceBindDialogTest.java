/*
 * Creates a user signed in with Google, logs out, and becomes a visitor. As that visitor, it tries
 * to bind the same Google account on the account screen. The server's answer brings up the
 * force-bind dialog. Declining leaves Google unbound; confirming moves the account. After that,
 * signing in with that Google user opens the visitor's uid.
 */
package com.ralrilor.app.noxmemory.ui.myaccount;

import static com.ralrilor.app.noxmemory.ui.vip.VipActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.ui.login.LoginActivity;
import com.ralrilor.app.noxmemory.ui.login.LoginActivityTest;
import com.ralrilor.app.noxmemory.ui.vip.VipActivityTest;
import com.ralrilor.app.noxmemory.utils.LoginUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.CasRoutes;

/** Binding a Google account that another user signed in with asks first, and moves it only when confirmed. */
@RunWith(RobolectricTestRunner.class)
public class ForceBindDialogTest {

    @After
    public void closeDb() {
        new BaseMgr().closeDataBase();
        BaseMgr.daoMaster = null;
    }

    @Test
    public void anotherUsersAccountMovesOnlyWhenConfirmed() throws Exception {
        VipActivityTest.startServer();
        ActivityController<LoginActivity> login = LoginActivityTest.open(null);
        LoginActivityTest.login(login.get(), "google", "g-force");
        login.pause().stop().destroy();
        // This uid belongs to the first user, the one whose Google account will be moved.
        String other = LoginUtil.getUid();
        LoginUtil.logout();
        VipActivityTest.visitorLogin();
        assertFalse(other.equals(LoginUtil.getUid()));

        ActivityController<MyAccountActivity> controller = Robolectric.buildActivity(MyAccountActivity.class).setup();
        MyAccountActivity screen = controller.get();
        // The dialog is taken from the screen before binding, and each await polls this same
        // instance until it is resumed.
        ForceBindDialog dialog = screen.forceBindDialog;
        // Maps the code to the provider user g-force, which already belongs to the other uid.
        CasRoutes.PROVIDER_CODES.put("google:t1", "g-force");
        screen.mPresenter.bind(screen, "google", "t1");
        await(dialog::isResumed);
        // The message is the force_bind_content template filled with the localized Google name.
        assertEquals(String.format(screen.getString(R.string.force_bind_content), screen.getString(R.string.google)),
                dialog.contentText.getText().toString());
        dialog.getView().findViewById(R.id.tv_dont_bind).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        // After declining, the dialog is removed and Google stays unbound for this account.
        assertFalse(LoginUtil.getBindInfoMap().get("google"));

        // A second attempt uses a fresh code, t2, mapped to the same provider user.
        CasRoutes.PROVIDER_CODES.put("google:t2", "g-force");
        screen.mPresenter.bind(screen, "google", "t2");
        await(dialog::isResumed);
        dialog.getView().findViewById(R.id.tv_bind).performClick();
        await(() -> LoginUtil.getBindInfoMap().get("google"));
        assertEquals(screen.successText, MyAccountActivityTest.googleText(screen));
        controller.pause().stop().destroy();

        // The Google sign-in now opens this account, no longer the other one.
        login = LoginActivityTest.open(null);
        // The uid is read before signing in, so the comparison below shows the Google sign-in kept
        // this account instead of switching to the other one.
        String mine = LoginUtil.getUid();
        LoginActivityTest.login(login.get(), "google", "g-force");
        assertEquals(mine, LoginUtil.getUid());
        assertTrue(login.get().isFinishing());
        login.pause().stop().destroy();
    }
}
