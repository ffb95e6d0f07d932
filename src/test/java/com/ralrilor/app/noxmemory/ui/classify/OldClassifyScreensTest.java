/*
 * Covers ClassifyActivity and HomeSelectClassifyActivity, with the dictionary loaded before each
 * test. Adding goes from the list to AddClassifyActivity for a result and back, handed over by
 * receiveResult, after which the database and the list each hold one more row. Tapping a row in
 * either picker finishes with result code 2 and the tapped category's id as eventCatalogID.
 */
package com.ralrilor.app.noxmemory.ui.classify;

import static com.ralrilor.app.noxmemory.ui.classify.ClassificationTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.Screens;
import com.ralrilor.app.noxmemory.common.dao.CatalogDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.CatalogEvent;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The older category screens: the list adds a category named on AddClassifyActivity; both pickers return the tapped id. */
@RunWith(RobolectricTestRunner.class)
public class OldClassifyScreensTest {
    @Rule
    public Screens screens = new Screens();

    @Before
    public void dictionary() {
        FirstLaunchHandler.parseDict();
    }

    static void tapRow(RecyclerView rv, int position) throws InterruptedException {
        // Without a measure and layout the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition would return null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 5000);
        // The tap goes to the classify_item_wrap view inside the row.
        click(rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.classify_item_wrap));
    }

    @Test
    public void addingACategoryAppendsItToTheList() throws Exception {
        int before = CatalogDaoMgr.queryList().size();
        ClassifyActivity list = screens.open(ClassifyActivity.class);
        // rows counts the list's adapter items, which need not equal the database count taken
        // before.
        int rows = list.classifyList.getAdapter().getItemCount();
        click(list.getHeadRight());
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(AddClassifyActivity.class.getName(), open.getComponent().getClassName());
        AddClassifyActivity add = screens.open(AddClassifyActivity.class, open);
        add.getHeaderEdit().setText("Gym");
        click(add.getHeadRight());
        assertTrue(add.isFinishing());
        shadowOf(list).receiveResult(open, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        List<CatalogEvent> after = CatalogDaoMgr.queryList();
        assertEquals(before + 1, after.size());
        CatalogEvent gym = after.get(after.size() - 1);
        assertEquals("Gym", gym.getEvent_catalog_name());
        // The new category's index is the old count: with 5 categories before, it gets index 5 and
        // sits last.
        assertEquals(before, (long) gym.getEvent_catalog_index());
        assertEquals(rows + 1, list.classifyList.getAdapter().getItemCount());
    }

    @Test
    public void pickersReturnTheTappedCategory() throws Exception {
        List<CatalogEvent> catalogs = CatalogDaoMgr.queryList();
        ClassifyActivity list = screens.open(ClassifyActivity.class,
                new Intent().putExtra("eventCatalogID", catalogs.get(0).getId()));
        tapRow(list.classifyList, 1);
        assertTrue(list.isFinishing());
        assertEquals(2, shadowOf(list).getResultCode());
        assertEquals(catalogs.get(1).getId(), shadowOf(list).getResultIntent().getStringExtra("eventCatalogID"));

        // The home picker is checked against queryListAll rather than queryList, so its ids are
        // compared with that list.
        List<CatalogEvent> all = CatalogDaoMgr.queryListAll();
        HomeSelectClassifyActivity home = screens.open(HomeSelectClassifyActivity.class,
                new Intent().putExtra("eventCatalogID", all.get(0).getId()));
        tapRow(home.classifyList, 1);
        assertEquals(2, shadowOf(home).getResultCode());
        assertEquals(all.get(1).getId(), shadowOf(home).getResultIntent().getStringExtra("eventCatalogID"));
    }
}
