/*
 * Opens the theme list and detail screens against the stub server and checks the server's static
 * and video themes, using a free theme, unlocking a locked one only for VIP, and downloading a
 * video theme. Its static helpers are shared with OwnBackgroundTest. open() records every activity
 * controller in screens for teardown, openList() waits for the server list, openDetail() taps a
 * tile and opens the detail activity it started, and waitFor() polls the main looper. Theme
 * choices come back as AddEventEventBusBean posts, captured in posted.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.common.dao.ThemeDbDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.ThemeBean;
import com.ralrilor.app.noxmemory.common.network.RetrofitProvider;
import com.ralrilor.app.noxmemory.data.entity.bean.AddEventEventBusBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import stubserver.StubServer;

/** The theme list fed by the replacement server, and choosing and unlocking a theme. */
@RunWith(RobolectricTestRunner.class)
public class ThemeListActivityTest {
    final List<AddEventEventBusBean> posted = new ArrayList<>();
    // screens are destroyed after each test: EventBus is shared across tests
    static final List<ActivityController<?>> screens = new ArrayList<>();

    @Subscribe
    public void onThemeChosen(AddEventEventBusBean bean) {
        posted.add(bean);
    }

    @Before
    public void start() throws Exception {
        StubServer.start();
        // Teardown also runs first, so preferences or a database left by a test of another class
        // are cleared before this instance registers.
        closeDb();
        EventBus.getDefault().register(this);
    }

    @After
    public void closeDb() throws InterruptedException {
        // a list reload still on its way (after a download) would land on a destroyed screen in the next test
        OkHttpClient client = (OkHttpClient) RetrofitProvider.getRetrofit().callFactory();
        // Waits until OkHttp has no running call, then sleeps and idles so the answer's
        // main-thread callbacks land while the screens are still alive.
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        screens.clear();
        EventBus.getDefault().unregister(this);
        SPUtils.getInstance().clear(true);
        new BaseMgr().closeDataBase();
        BaseMgr.daoMaster = null;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 2000 rounds of idling and 10 ms sleeps, about 20 seconds of wall time, because
        // network answers arrive on other threads; the final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static ThemeBean titled(List<ThemeBean> list, String title) {
        // Returns the first theme whose title matches exactly, or null; the title argument must
        // not be null.
        for (ThemeBean bean : list) {
            if (title.equals(bean.getTitle())) return bean;
        }
        return null;
    }

    /** Opens the list as the event detail screen does and waits for the server's themes. */
    static ThemeListActivity openList() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeListActivity.class);
        intent.putExtra("needToUpdateDb", true);
        ThemeListActivity list = open(ThemeListActivity.class, intent);
        // Morning is a server theme, so its presence shows that the first server answer has been
        // applied.
        waitFor(() -> titled(list.staticFragment.themeList, "Morning") != null);
        return list;
    }

    /** Taps a theme of a list and opens the detail screen it starts. */
    static ThemeDetailActivity openDetail(BaseThemeListFragment fragment, String title) {
        // If no theme has the title, indexOf(null) gives -1 and that position is sent to the
        // listener.
        int position = fragment.themeList.indexOf(titled(fragment.themeList, title));
        fragment.adapter.getOnItemClickListener().onItemClick(fragment.adapter, null, position);
        // The tap starts the detail screen through the application, so the intent is read from the
        // application shadow and opened as a real activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ThemeDetailActivity.class.getName(), next.getComponent().getClassName());
        return open(ThemeDetailActivity.class, next);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // Recorded so teardown destroys it; a test that recreates a screen must keep its
        // controller in this list.
        screens.add(controller);
        return controller.get();
    }

    @Test
    public void listShowsTheReplacementsThemes() throws Exception {
        ThemeListActivity list = openList();
        assertNotNull(titled(list.staticFragment.themeList, "Night sky"));
        waitFor(() -> titled(list.dynamicFragment.themeList, "Rain") != null);
        // The server's Night sky theme, id 102, is stored with isFree 2, the locked value that the
        // unlock test checks.
        assertEquals("2", ThemeDbDaoMgr.queryById("102").get(0).getIsFree());
    }

    @Test
    public void aFreeThemeBecomesTheEventsBackground() throws Exception {
        ThemeDetailActivity detail = openDetail(openList().staticFragment, "Blue");
        // A free theme offers use_now; using it posts one type-6 event flagged needToUpdateDb and
        // closes the detail screen.
        assertEquals(detail.getString(R.string.use_now), detail.tvDownload.getText().toString());
        detail.rlDownload.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, posted.size());
        assertEquals(6, posted.get(0).getMagType());
        assertTrue(posted.get(0).isNeedToUpdateDb());
        assertEquals("Blue", posted.get(0).getThemeBean().getTitle());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aLockedThemeOpensOnlyByRewardOrVip() throws Exception {
        ThemeDetailActivity detail = openDetail(openList().staticFragment, "Night sky");
        assertFalse(detail.isUsable());
        detail.rlDownload.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AdsDialog ads = (AdsDialog) detail.getSupportFragmentManager().findFragmentByTag(AdsDialog.tag);
        assertNotNull(ads);
        // no rewarded ad is ready: the theme stays locked and nothing is downloaded
        ads.getView().findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", ThemeDbDaoMgr.queryById("102").get(0).getIsFree());
        assertFalse(detail.isDownloading());
        assertFalse(detail.isUsable());

        // Membership lets the same button unlock the theme without the ad prompt, and the stored
        // isFree then turns to 1.
        SPUtils.getInstance().put("vip_is_overdue", false, true);
        Thread.sleep(600); // a second tap on the same view counts after 500 ms
        detail.rlDownload.performClick();
        waitFor(detail::isUsable);
        assertNull(detail.getSupportFragmentManager().findFragmentByTag(AdsDialog.tag));
        waitFor(() -> "1".equals(ThemeDbDaoMgr.queryById("102").get(0).getIsFree()));
    }

    @Test
    public void theRewardPromptOutlivesARotation() throws Exception {
        ThemeDetailActivity detail = openDetail(openList().staticFragment, "Night sky");
        detail.rlDownload.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The controller is taken out and put back after recreate, so teardown still destroys the
        // recreated screen exactly once.
        ActivityController<?> screen = screens.remove(screens.size() - 1);
        screen.recreate();
        screens.add(screen);
        ThemeDetailActivity rotated = (ThemeDetailActivity) screen.get();
        assertNotNull(rotated.getSupportFragmentManager().findFragmentByTag(AdsDialog.tag));
    }

    @Test
    public void aMemberDownloadsAVideoTheme() throws Exception {
        SPUtils.getInstance().put("vip_is_overdue", false, true);
        ThemeListActivity list = openList();
        waitFor(() -> titled(list.dynamicFragment.themeList, "Rain") != null);
        ThemeDetailActivity detail = openDetail(list.dynamicFragment, "Rain");
        // A member's tap on a video theme downloads it; the test waits until the detail screen
        // reports it usable.
        detail.rlDownload.performClick();
        waitFor(detail::isUsable);
        assertTrue(detail.dynamicReady);
    }
}
