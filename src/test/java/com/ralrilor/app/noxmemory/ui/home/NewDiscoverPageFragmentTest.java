/*
 * Attaches the discover fragment to a plain host activity, waits until the sections loaded from
 * the stub server appear, then clicks a banner page and checks that the theme list is started. The
 * loads run off the main thread, so waitFor keeps idling the main looper and sleeping until a
 * condition holds. Tapping the banner takes a manual measure and layout, because the pager's inner
 * RecyclerView has no bound pages until it is laid out.
 */
package com.ralrilor.app.noxmemory.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.ui.home.bean.NewDiscoverMultiEntity;
import com.ralrilor.app.noxmemory.ui.theme.ThemeListActivity;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The discover tab shows the sections the replacement server answers. */
@RunWith(RobolectricTestRunner.class)
public class NewDiscoverPageFragmentTest {

    @Before
    public void start() throws Exception {
        StubServer.start();
        closeDb();
        FirstLaunchHandler.parseDict();
    }

    @After
    public void closeDb() {
        new BaseMgr().closeDataBase();
        BaseMgr.daoMaster = null;
    }

    /**
     * Up to 1000 rounds of idling the main looper and sleeping 10 ms, roughly ten seconds; the
     * final assert makes a timeout fail the test rather than hang it.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * True when some entity has the SECTION type and its real entity equals the title; entities of
     * every other type are skipped.
     */
    static boolean section(NewDiscoverPageFragment discover, String title) {
        for (NewDiscoverMultiEntity entity : discover.multiEntities) {
            if (entity.getItemType() == NewDiscoverMultiEntity.SECTION && title.equals(entity.getRealEntity())) return true;
        }
        return false;
    }

    @Test
    public void showsTheServersSections() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewDiscoverPageFragment discover = new NewDiscoverPageFragment();
        // commitNow attaches the fragment synchronously, so its views exist before the wait
        // starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discover).commitNow();
        waitFor(() -> section(discover, host.getString(R.string.today_recommended)) && section(discover, host.getString(R.string.interesting_group)));

        // the first banner opens the theme list
        waitFor(() -> discover.bannerList.size() == 3);
        // Selects position 1 without animation, so the holder looked up below is the one at that
        // position.
        discover.banner.setCurrentItem(1, false);
        // A fixed 1080 by 400 layout, because without a layout pass the pager's RecyclerView binds
        // no holder and the lookup below would return null.
        discover.banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        discover.banner.layout(0, 0, 1080, 400);
        // The first child of the ViewPager2 is the RecyclerView that holds its pages.
        RecyclerView pages = (RecyclerView) discover.banner.getViewPager2().getChildAt(0);
        pages.findViewHolderForAdapterPosition(discover.banner.getCurrentItem()).itemView.performClick();
        assertEquals(ThemeListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
