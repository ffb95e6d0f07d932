/*
 * Exercises the category editor and the screens around it against the database.
 * EditClassificationActivity starts NewClassificationActivity for a result; the test builds that
 * editor from the started intent, saves, and hands the result back with receiveResult, as edit()
 * does. Bottom sheets are found through the fragment manager by the pager's canonical name, and
 * the sheet's current page is tagged with the pager itself. Each test starts the stub server,
 * closes any open database and loads the dictionary, then closes the database again afterwards.
 */
package com.ralrilor.app.noxmemory.ui.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.common.dao.CatalogDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.CatalogEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.events.AddEventActivity;
import com.ralrilor.app.noxmemory.ui.events.MyCatalogPager;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;

import com.yanzhenjie.recyclerview.touch.DefaultItemTouchHelper;

import stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** Categories: add, rename, move an event in, reorder and delete. */
@RunWith(RobolectricTestRunner.class)
public class ClassificationTest {
    /**
     * The category id that a deleted category's events are moved into, as the first test asserts
     * at its end.
     */
    static final String DEFAULT_CATALOG = "39531f60c1a5f8f630a3fe1b69e39ec8";

    @Before
    public void dictionary() throws Exception {
        // the sheet shown after a save builds the app's one Retrofit, which must point at this server
        StubServer.start();
        // closeDb also runs before the dictionary load, so parsing does not begin on a database
        // handle still held from earlier.
        closeDb();
        FirstLaunchHandler.parseDict();
    }

    @After
    public void closeDb() {
        new BaseMgr().closeDataBase();
        BaseMgr.daoMaster = null;
    }

    static void click(View view) throws InterruptedException {
        // the app's click listeners drop a second tap within 500 ms of wall-clock time
        Thread.sleep(510);
        view.performClick();
        // Two seconds of looper time let work the tap posted with a delay finish before the caller
        // reads state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    static <T> T sheet(FragmentActivity activity, Class<T> pager) {
        shadowOf(Looper.getMainLooper()).idle();
        BaseSwitchBottomSheetFragment f = (BaseSwitchBottomSheetFragment)
                activity.getSupportFragmentManager().findFragmentByTag(pager.getCanonicalName());
        // The switcher's current view is tagged with its pager, so the cast returns the page on
        // show; a sheet never shown gives a null fragment and a NullPointerException here.
        return (T) f.sv_switch.getCurrentView().getTag();
    }

    /** blankj's ToastUtils shows its text in its own view. */
    static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        // A plain toast keeps its text in the shadow; one with its own view holds it in the
        // android.R.id.message TextView, and null comes back when there is neither.
        if (toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        android.widget.TextView tv = toast.getView().findViewById(android.R.id.message);
        return tv == null ? null : tv.getText().toString();
    }

    /** A view with the id of a row's child, as the adapter hands it to the child click listener. */
    static View row(EditClassificationActivity list, int id) {
        // The adapter's child click listener tells edit from delete by the view id, so a new view
        // carrying only that id is enough to choose the action.
        View v = new View(list);
        v.setId(id);
        return v;
    }

    /** Runs the editor the list opened and hands its result back to the list. */
    static void edit(EditClassificationActivity list, String name) throws Exception {
        // Reading the started intent also takes it off the queue, so the next read sees the
        // following start.
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        NewClassificationActivity editor = Robolectric.buildActivity(NewClassificationActivity.class, open).setup().get();
        editor.etClassificationName.setText(name);
        click(editor.getHeadRight());
        // A finishing editor means the name was accepted and a result is set for the list.
        assertTrue(editor.isFinishing());
        shadowOf(list).receiveResult(open, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void addRenameMoveAnEventInAndDelete() throws Exception {
        EditClassificationActivity list = Robolectric.buildActivity(EditClassificationActivity.class).setup().get();
        // With no user categories, the empty view is showing.
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());

        click(list.getHeadRight());
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        NewClassificationActivity editor = Robolectric.buildActivity(NewClassificationActivity.class, open).setup().get();
        // A name of blanks only is refused with a toast, and the editor stays open.
        editor.etClassificationName.setText("   ");
        click(editor.getHeadRight());
        assertEquals(editor.getString(R.string.new_classification_null), toastText());
        assertFalse(editor.isFinishing());
        editor.etClassificationName.setText("Travel");
        click(editor.getHeadRight());
        shadowOf(list).receiveResult(open, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals(1, list.catalogs.size());
        CatalogEvent travel = list.catalogs.get(0);
        assertEquals("Travel", CatalogDaoMgr.listOne(travel.getId()).getEvent_catalog_name());

        // Position 0 is the Travel row; the iv_edit id picks the rename action.
        list.adapter.getOnItemChildClickListener().onItemChildClick(list.adapter, row(list, R.id.iv_edit), 0);
        edit(list, "Trips");
        assertEquals("Trips", list.catalogs.get(0).getEvent_catalog_name());
        assertEquals("Trips", CatalogDaoMgr.listOne(travel.getId()).getEvent_catalog_name());

        // a new event put in the category from the editor's catalog sheet
        AddEventActivity add = Robolectric.buildActivity(AddEventActivity.class).setup().get();
        add.etEventName.setText("Flight");
        click(add.itemCatalog);
        MyCatalogPager catalogs = sheet(add, MyCatalogPager.class);
        // The sheet lists more than the user's own categories, so Travel's index is looked up by
        // id; -1 would mean it is not offered.
        int trips = -1;
        for (int i = 0; i < catalogs.catalogs.size(); i++) {
            if (travel.getId().equals(catalogs.catalogs.get(i).getId())) trips = i;
        }
        catalogs.adapter.getOnItemClickListener().onItemClick(catalogs.adapter, catalogs.recyclerView, trips);
        // Saving the event puts it in the category picked above.
        click(add.toolbar.getStyle1().getTvEnd());
        List<UserEvent> inTrips = UserEventDaoMgr.queryListByCatalogId(travel.getId());
        assertEquals(1, inTrips.size());

        // delete: its events go back to the default category
        list.adapter.getOnItemChildClickListener().onItemChildClick(list.adapter, row(list, R.id.swipe_del), 0);
        // The delete sheet's OK removes the category and reassigns its event.
        click(sheet(list, EditClassificationDeletePager.class).tvOk);
        assertTrue(list.catalogs.isEmpty());
        assertNull(CatalogDaoMgr.listOne(travel.getId()));
        assertEquals(DEFAULT_CATALOG, UserEventDaoMgr.queryUserEvent(inTrips.get(0).getId()).getEvent_catalog_id());
    }

    @Test
    public void aCategorySavedUnderItsOwnNameKeepsTheNewIcon() throws Exception {
        EditClassificationActivity list = Robolectric.buildActivity(EditClassificationActivity.class).setup().get();
        click(list.getHeadRight());
        edit(list, "Travel");
        list.adapter.getOnItemChildClickListener().onItemChildClick(list.adapter, row(list, R.id.iv_edit), 0);
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        NewClassificationActivity editor = Robolectric.buildActivity(NewClassificationActivity.class, open).setup().get();
        // Only the icon at position 2 is picked and the name stays as it was; the save still goes
        // through and stores icon_oil.
        editor.adapter.getOnItemClickListener().onItemClick(editor.adapter, editor.recyclerView, 2);
        click(editor.getHeadRight());
        assertTrue(editor.isFinishing());
        assertEquals("icon_oil", CatalogDaoMgr.listOne(list.catalogs.get(0).getId()).getCategory_img_name());
    }

    @Test
    public void draggingACategoryStoresTheNewOrder() throws Exception {
        List<CatalogEvent> before = CatalogDaoMgr.queryList();
        EditClassifyActivity edit = Robolectric.buildActivity(EditClassifyActivity.class).setup().get();
        RecyclerView rv = edit.classifyEditList;
        // Measured and laid out, the list creates view holders for positions 0 to 2 that
        // findViewHolderForAdapterPosition can return.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 5000);
        // SwipeRecyclerView keeps its touch helper private, so reflection reaches the move
        // listener a drag would call.
        Field f = com.yanzhenjie.recyclerview.SwipeRecyclerView.class.getDeclaredField("mItemTouchHelper");
        f.setAccessible(true);
        DefaultItemTouchHelper helper = (DefaultItemTouchHelper) f.get(rv);
        // Moving row 1 onto row 2 is accepted; moving row 2 onto row 0 is refused, so only the
        // first swap is stored.
        assertTrue(helper.getOnItemMoveListener().onItemMove(rv.findViewHolderForAdapterPosition(1), rv.findViewHolderForAdapterPosition(2)));
        assertFalse(helper.getOnItemMoveListener().onItemMove(rv.findViewHolderForAdapterPosition(2), rv.findViewHolderForAdapterPosition(0)));
        click(edit.getHeadRight());
        List<CatalogEvent> after = CatalogDaoMgr.queryList();
        assertEquals(before.get(1).getId(), after.get(2).getId());
        assertEquals(before.get(2).getId(), after.get(1).getId());
        // Saving the new order also finishes the screen with result code 4.
        assertEquals(4, shadowOf(edit).getResultCode());
    }
}
