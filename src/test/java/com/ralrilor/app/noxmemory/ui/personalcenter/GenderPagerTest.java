/*
 * Drives the profile screen's gender row against the stub server with a visitor logged in. Each
 * pick opens the bottom sheet, the helper pulls the gender page out of the sheet's switcher, and a
 * row is tapped. The test then checks three places: the login store's gender, the server's user
 * record and the row's text. After each test the database is closed and its static handle cleared,
 * so the next test opens a fresh one.
 */
package com.ralrilor.app.noxmemory.ui.personalcenter;

import static com.ralrilor.app.noxmemory.ui.vip.VipActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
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

/** The gender sheet of the profile screen: female is stored as "0", male as "1". */
@RunWith(RobolectricTestRunner.class)
public class GenderPagerTest {

    @Before
    public void start() throws Exception {
        // Order matters: the visitor login runs against the stub server, so the server is started
        // first.
        VipActivityTest.startServer();
        VipActivityTest.visitorLogin();
    }

    @After
    public void closeDb() {
        new BaseMgr().closeDataBase();
        // Nulling the static daoMaster makes the next test build its DAO master again rather than
        // keep the one over the closed database.
        BaseMgr.daoMaster = null;
    }

    /**
     * The click posts the sheet's fragment, and idling the main looper attaches it. The fragment
     * is then found under the canonical name of GenderPager as its tag, and the current view of
     * its switcher carries the pager itself as its tag.
     */
    static GenderPager sheet(PersonalCenterSettingActivity setting) {
        setting.civGender.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (GenderPager) ((BaseSwitchBottomSheetFragment) setting.getSupportFragmentManager()
                .findFragmentByTag(GenderPager.class.getCanonicalName())).sv_switch.getCurrentView().getTag();
    }

    static String shown(PersonalCenterSettingActivity setting) {
        return setting.civGender.getStyle1().getTvDescription().getText().toString();
    }

    @Test
    public void thePickedGenderReachesTheServerAndIsShown() throws Exception {
        ActivityController<PersonalCenterSettingActivity> controller = Robolectric.buildActivity(PersonalCenterSettingActivity.class).setup();
        PersonalCenterSettingActivity setting = controller.get();
        // Before any pick the row shows the not-set text, so this wait also covers the screen's
        // first load of the profile.
        await(() -> setting.getString(R.string.not_set).equals(shown(setting)));

        sheet(setting).tvFemale.performClick();
        // The tap reaches the server first and the login store only afterwards, so the wait is on
        // the store and the server record is then read directly.
        await(() -> "0".equals(LoginUtil.getGender()));
        assertEquals("0", ApiRoutes.USERS.get(LoginUtil.getUid()).get("gender").getAsString());
        assertEquals(setting.getString(R.string.female), shown(setting));

        Thread.sleep(510); // a second tap on the same row counts after 500 ms
        sheet(setting).tvMale.performClick();
        await(() -> "1".equals(LoginUtil.getGender()));
        assertEquals("1", ApiRoutes.USERS.get(LoginUtil.getUid()).get("gender").getAsString());
        assertEquals(setting.getString(R.string.male), shown(setting));
        controller.pause().stop().destroy();
    }
}
