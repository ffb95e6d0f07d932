/*
 * Opens the safe center as a fresh visitor. It covers logout and account deletion, each confirmed
 * in its bottom sheet, and the visitor's alternative of going to bind an account. Sheets are found
 * through the shared sheet helper, which runs the main looper and looks up the fragment tagged
 * with the pager's canonical class name. Deletion is checked on the stub server's user store, in
 * the local login state, and by the success screen that the home screen starts.
 */
package com.ralrilor.app.noxmemory.ui.myaccount;

import static com.ralrilor.app.noxmemory.ui.vip.VipActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.ui.home.HomeTabActivity;
import com.ralrilor.app.noxmemory.ui.vip.VipActivityTest;
import com.ralrilor.app.noxmemory.utils.LoginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.ApiRoutes;
import stubserver.StubServer;

/** Logout and account deletion, confirmed in their sheets, leave no local user; a visitor may bind instead. */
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
        safe.get().tvLogout.performClick();
        View sheet = sheet(safe.get(), LogoutPager.class);
        // A visitor is warned first; going on still logs out.
        assertEquals(safe.get().getString(R.string.go_on_logout), ((TextView) sheet.findViewById(R.id.tv_sure)).getText().toString());
        sheet.findViewById(R.id.tv_sure).performClick();
        assertFalse(LoginUtil.checkLoginState());
        // Logout also clears the nickname to "".
        assertEquals("", LoginUtil.getNickname());
        assertTrue(safe.get().isFinishing());
        safe.pause().stop().destroy();
    }

    /** The bottom sheet showing pager on screen, once the main looper ran. */
    static View sheet(FragmentActivity screen, Class<?> pager) {
        // Idling the main looper lets the pending fragment transaction run first, so the sheet is
        // attached and has a view.
        shadowOf(Looper.getMainLooper()).idle();
        // Expects the sheet to be shown under the pager's canonical class name. If no fragment has
        // that tag, findFragmentByTag returns null and getView throws, which fails the test.
        return screen.getSupportFragmentManager().findFragmentByTag(pager.getCanonicalName()).getView();
    }

    @Test
    public void visitorMayBindAnAccountInsteadOfLoggingOut() {
        ActivityController<SafeCenterActivity> safe = Robolectric.buildActivity(SafeCenterActivity.class).setup();
        safe.get().tvLogout.performClick();
        View sheet = sheet(safe.get(), LogoutPager.class);
        assertEquals(safe.get().getString(R.string.bind_social_account), ((TextView) sheet.findViewById(R.id.tv_cancel)).getText().toString());
        // For a visitor, the cancel button is labelled bind_social_account. It opens the account
        // screen, keeps the user logged in and leaves the safe center open.
        sheet.findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyAccountActivity.class.getName(), shadowOf(safe.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(LoginUtil.checkLoginState());
        assertFalse(safe.get().isFinishing());
        safe.pause().stop().destroy();
    }

    @Test
    public void deleteAccountRemovesItOnTheServerAndLocally() throws InterruptedException {
        String uid = LoginUtil.getUid();
        assertTrue(ApiRoutes.USERS.containsKey(uid));
        // The home screen is built before the deletion. The success screen is then looked for
        // among the activities home started, not those started by the safe center.
        ActivityController<HomeTabActivity> home = Robolectric.buildActivity(HomeTabActivity.class).setup();
        ActivityController<SafeCenterActivity> safe = Robolectric.buildActivity(SafeCenterActivity.class).setup();
        safe.get().getHeadRight().performClick();
        sheet(safe.get(), DeleteAccountPager.class).findViewById(R.id.tv_sure).performClick();
        // Deletion completes asynchronously, and the safe center finishes only once it is done.
        await(safe.get()::isFinishing);
        safe.pause().stop().destroy();
        assertFalse(ApiRoutes.USERS.containsKey(uid));
        assertFalse(LoginUtil.checkLoginState());
        // The local data id is cleared to "" as well as the login state.
        assertEquals("", LoginUtil.getDataId());
        // the home screen shows the deletion page
        assertEquals(DeleteAccountSuccessActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        home.pause().stop().destroy();
    }
}
