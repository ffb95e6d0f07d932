/*
 * Opens the guide video list with a keyword extra, waits for the two videos from the stub server,
 * and checks that the keyword's video, id 22, comes first. It then lays the list out by hand,
 * clicks the first row, and reads the started WebVideoActivity intent and the view count the
 * server recorded in GuideRoutes.VIEWS. Last, it binds the second item into the first row's holder
 * to check how the margins are set.
 */
package com.ralrilor.app.noxmemory.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrilor.app.noxmemory.ui.home.adapter.GuideVideoAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.GuideRoutes;
import stubserver.StubServer;

/** Guide videos: the list from the server, the keyword's video first; a tap plays it and counts a view. */
@RunWith(RobolectricTestRunner.class)
public class GuideVideoListActivityTest {

    /**
     * Polls up to 1000 times, idling the main looper and sleeping 10 ms between checks, about ten
     * seconds, since the list and the view count come from the stub server outside the looper. The
     * final assert fails the test if the condition never held.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void listsTheVideosAndCountsAView() throws Exception {
        StubServer.start();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GuideVideoListActivity.class).putExtra("keyword", "桌面创建组件");
        GuideVideoListActivity guide = Robolectric.buildActivity(GuideVideoListActivity.class, open).setup().get();
        GuideVideoAdapter adapter = (GuideVideoAdapter) guide.rv.getAdapter();
        // The list is filled after the screen opens, so the test waits for both entries before
        // reading the order.
        waitFor(() -> adapter.getData().size() == 2);
        assertEquals(22, adapter.getData().get(0).getId());

        // Measuring and laying out by hand creates the row views; without a layout,
        // findViewHolderForAdapterPosition(0) would return null.
        guide.rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        guide.rv.layout(0, 0, 1080, 2000);
        // The 510 ms is real sleep, not looper time: it must pass on the wall clock before the row
        // takes the click.
        Thread.sleep(510);
        guide.rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = shadowOf(guide).getNextStartedActivity();
        assertEquals(WebVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Add a widget", play.getStringExtra(WebVideoActivity.NAME));
        assertTrue(play.getStringExtra(WebVideoActivity.URL).endsWith("/guides/add_widget.mp4"));
        // The view is counted by a request to the server, so the test polls VIEWS until id 22
        // reaches 1; getOrDefault reads a missing entry as 0.
        waitFor(() -> GuideRoutes.VIEWS.getOrDefault(22, 0) == 1);

        // the left column's row recycled for the right column keeps only the right margin
        BaseViewHolder row = (BaseViewHolder) guide.rv.findViewHolderForAdapterPosition(0);
        // Rebinding position 1 into the holder built for position 0 mimics recycling; the margin
        // set by the first bind must be cleared to 0, not left behind.
        adapter.bindViewHolder(row, 1);
        RecyclerView.LayoutParams margins = (RecyclerView.LayoutParams) row.itemView.getLayoutParams();
        assertEquals(0, margins.leftMargin);
        assertEquals(ConvertUtils.dp2px(16), margins.rightMargin);
    }
}
