/*
 * Exercises each DAO manager through the same static calls the screens use, against the app's
 * calendar.db under Robolectric. Each test writes a few rows through a small builder, changes some
 * or marks them deleted, and checks what the query methods return, including order and which rows
 * are left out. BaseMgr holds the database statically, so closeDb runs before and after every test
 * and no cached master carries over.
 */
package com.ralrilor.app.noxmemory.common.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralrilor.app.noxmemory.common.dao.bean.AgeCalculatorDbBean;
import com.ralrilor.app.noxmemory.common.dao.bean.CatalogEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.DailyHabitBean;
import com.ralrilor.app.noxmemory.common.dao.bean.EventSoundBean;
import com.ralrilor.app.noxmemory.common.dao.bean.RemindToolBean;
import com.ralrilor.app.noxmemory.common.dao.bean.SearchHistoryBean;
import com.ralrilor.app.noxmemory.common.dao.bean.ThemeDbBean;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.beanimpl.EventSoundBeanImpl;
import com.ralrilor.app.noxmemory.ui.MApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The managers as the screens call them, on the real calendar.db. */
@RunWith(RobolectricTestRunner.class)
public class DaoMgrTest {

    // BaseMgr keeps the database in static fields: start and leave each test without one
    @Before
    @After
    public void closeDb() {
        new BaseMgr().closeDataBase();
        BaseMgr.daoMaster = null;
    }

    /**
     * Builds a minimal event whose name equals its id. yn 0 keeps it visible to the filtered
     * queries below, and time is in milliseconds since the epoch.
     */
    private static UserEvent event(String id, String catalogId, long time) {
        UserEvent e = new UserEvent();
        e.setId(id);
        e.setEvent_name(id);
        e.setEvent_catalog_id(catalogId);
        e.setEvent_datetime(new Date(time));
        e.setBg_color("#121214");
        e.setYn(0L);
        return e;
    }

    /**
     * Keeps the result order, so the assertions check sorting as well as membership.
     */
    private static List<String> ids(List<UserEvent> list) {
        List<String> ids = new ArrayList<>();
        for (UserEvent e : list) ids.add(e.getId());
        return ids;
    }

    @Test
    public void userEventsAddUpdateSoftDeleteAndListByCatalog() {
        // b goes in before a, so the expected a, b, c from queryAll is not just insertion order.
        UserEventDaoMgr.insert(event("b", "work", 2000));
        UserEventDaoMgr.insert(event("a", "work", 1000));
        UserEventDaoMgr.insert(event("c", "love", 3000));

        UserEvent b = UserEventDaoMgr.listOne("b");
        b.setEvent_name("renamed");
        UserEventDaoMgr.update(b);
        assertEquals("renamed", UserEventDaoMgr.queryUserEvent("b").getEvent_name());

        UserEvent a = UserEventDaoMgr.listOne("a");
        a.setYn(1L);
        // Inserting the same id again replaces the row: queryAll still finds three rows. a is now
        // marked deleted with yn 1.
        UserEventDaoMgr.insert(a);

        // Both catalog queries drop the deleted a and return only b.
        assertEquals(Arrays.asList("b"), ids(UserEventDaoMgr.queryList("", "work")));
        assertEquals(Arrays.asList("b"), ids(UserEventDaoMgr.queryListByCatalogId("work")));
        // Catalog id -1 returns both b and c, across catalogs, still without a.
        assertEquals(2, UserEventDaoMgr.queryList("", "-1").size());
        // queryAll, unlike the filtered queries, includes the deleted row.
        assertEquals(Arrays.asList("a", "b", "c"), ids(UserEventDaoMgr.queryAll()));
        assertEquals(Arrays.asList("a"), ids(UserEventDaoMgr.queryDelete()));
        // The single-id lookup hides deleted rows unless the true flag is passed.
        assertNull(UserEventDaoMgr.queryUserEvent("a"));
        assertEquals("a", UserEventDaoMgr.queryUserEvent("a", true).getId());
        // An empty catalog id gives an empty list, not every event.
        assertTrue(UserEventDaoMgr.queryListByCatalogId("").isEmpty());
    }

    @Test
    public void eventsFollowTheirCatalogToANewId() {
        UserEventDaoMgr.insert(event("a", "old", 1000));
        UserEventDaoMgr.insert(event("b", "old", 2000));
        // Returns the number of rows moved to the new id, two here.
        assertEquals(2, UserEventDaoMgr.updateListEventCatalogId("old", "new"));
        assertEquals(Arrays.asList("a", "b"), ids(UserEventDaoMgr.queryList("", "new")));
    }

    /**
     * Catalog owned by the local user. The index sets the position queryList sorts by.
     */
    private static CatalogEvent catalog(String id, String name, long index) {
        CatalogEvent c = new CatalogEvent();
        c.setId(id);
        c.setEvent_catalog_name(name);
        c.setEvent_catalog_type(0L);
        c.setEvent_catalog_index(index);
        c.setUser_id(MApp.localUserID);
        return c;
    }

    @Test
    public void catalogsAddRenameReorder() {
        CatalogDaoMgr.insert(catalog("", "All", 0));
        CatalogDaoMgr.insert(catalog("x", "Sport", 1));
        CatalogDaoMgr.insert(catalog("y", "Trips", 2));
        // Done has id -1, type 1 and a very large index. queryList leaves it out: the reorder
        // below sees only three rows, while queryListAll counts four.
        CatalogEvent done = catalog("-1", "Done", 9999999);
        done.setEvent_catalog_type(1L);
        CatalogDaoMgr.insert(done);

        CatalogEvent x = CatalogDaoMgr.listOne("x");
        x.setEvent_catalog_name("Games");
        CatalogDaoMgr.update(x);

        // EditClassifyActivity: a row dragged to the top, then every index rewritten from list order
        List<CatalogEvent> list = CatalogDaoMgr.queryList();
        // The starting order is All(0), Games(1), Trips(2). Moving the third row to the front
        // gives Trips, All, Games, and the loop rewrites their indexes to 0, 1 and 2.
        List<CatalogEvent> moved = Arrays.asList(list.get(2), list.get(0), list.get(1));
        for (int i = 0; i < moved.size(); i++) {
            moved.get(i).setEvent_catalog_index((long) i);
            CatalogDaoMgr.update(moved.get(i));
        }

        List<String> names = new ArrayList<>();
        for (CatalogEvent c : CatalogDaoMgr.queryList()) names.add(c.getEvent_catalog_name());
        assertEquals(Arrays.asList("Trips", "All", "Games"), names);
        // querySonList returns two of the four rows.
        assertEquals(2, CatalogDaoMgr.querySonList().size());
        assertEquals(4, CatalogDaoMgr.queryListAll().size());
        // The Context overload of the name getter returns the renamed value for this catalog.
        assertEquals("Games", CatalogDaoMgr.listOne("x").getEvent_catalog_name(MApp.getApplication()));
    }

    @Test
    public void catalogMarkedDeletedIsNotFound() {
        CatalogEvent c = catalog("x", "Sport", 1);
        c.setYn(1L);
        CatalogDaoMgr.insert(c);
        // queryCatalogEvent skips a row with yn 1, while queryByCatalogId still returns it.
        assertNull(CatalogDaoMgr.queryCatalogEvent("x"));
        assertEquals(1, CatalogDaoMgr.queryByCatalogId("x").size());
    }

    private static RemindToolBean tool(String fid, int type, long interval, int yn) {
        RemindToolBean t = new RemindToolBean();
        t.setFid(fid);
        t.setRemindType(type);
        t.setInterval(interval);
        t.setYn(yn);
        t.setRemindEventRequestCode("1000000" + fid);
        return t;
    }

    @Test
    public void remindToolsByTypeWithoutDeletedOnes() {
        // Two type-1 tools, one of them with yn 1, and one type-2 tool. The query by type must
        // return only h9, and queryAll only the two rows with yn 0.
        RemindToolBeanDaoMgr.insertMult(Arrays.asList(tool("h9", 1, 9 * 3600, 0), tool("h10", 1, 10 * 3600, 1),
                tool("w1", 2, 3600, 0)));
        List<RemindToolBean> hourly = RemindToolBeanDaoMgr.queryListByRemindType(1);
        assertEquals(1, hourly.size());
        assertEquals(9 * 3600, hourly.get(0).getInterval());
        assertEquals(2, RemindToolBeanDaoMgr.queryAll().size());

        // delete takes the list just queried and removes those rows, which leaves no visible
        // type-1 tool.
        RemindToolBeanDaoMgr.delete(hourly);
        assertTrue(RemindToolBeanDaoMgr.queryListByRemindType(1).isEmpty());
    }

    @Test
    public void searchHistoryKeepsOneRowPerTextNewestFirst() {
        // cat is searched twice. The second pass finds the stored row and reuses it, so only its
        // update time changes.
        for (String text : new String[]{"cat", "dog", "cat"}) {
            // as DiscoverSearchPresenter.updateSearchHistory
            List<SearchHistoryBean> found = SearchHistoryBeanDaoMgr.queryAllByContent(text);
            SearchHistoryBean bean;
            if (found.isEmpty()) {
                bean = new SearchHistoryBean();
                bean.setFid(text + "-id");
                bean.setSearchContent(text);
                bean.setCreateTime(new Date());
            } else {
                bean = found.get(0);
            }
            // Adds one second for each row already stored, so every save is later even within one
            // millisecond: cat gets +0 s, dog +1 s, and cat again +2 s. This puts cat first in
            // queryAllNone.
            bean.setUpdateTime(new Date(System.currentTimeMillis() + SearchHistoryBeanDaoMgr.queryAllNone().size() * 1000L));
            // Saving the reused bean overwrites its row instead of adding one, so two rows remain.
            SearchHistoryBeanDaoMgr.insert(bean);
        }
        List<SearchHistoryBean> all = SearchHistoryBeanDaoMgr.queryAllNone();
        assertEquals(2, all.size());
        assertEquals("cat", all.get(0).getSearchContent());

        // deleteAll takes the bean class and empties that whole table.
        SearchHistoryBeanDaoMgr.deleteAll(SearchHistoryBean.class);
        assertTrue(SearchHistoryBeanDaoMgr.queryAllNone().isEmpty());
    }

    private static ThemeDbBean theme(String id, String type, String isFree, boolean muted) {
        ThemeDbBean t = new ThemeDbBean();
        t.setId(id);
        t.setThemeName("name-" + id);
        t.setThemeType(type);
        t.setIsFree(isFree);
        t.setMuted(muted);
        return t;
    }

    @Test
    public void themesKeepUnlockAndSoundWhenTheListIsFetchedAgain() {
        ThemeDbDaoMgr.insert(theme("t1", "1", "0", false));
        ThemeDbDaoMgr.setFreeById("t1", "1");
        // insertExceptIsFree writes t1 again with isFree 0 and muted true. The asserts show that
        // for an existing row neither field changes, while t2 is added as a new row.
        ThemeDbDaoMgr.insertExceptIsFree(theme("t1", "1", "0", true));
        ThemeDbDaoMgr.insertExceptIsFree(theme("t2", "2", "0", true));

        ThemeDbBean t1 = ThemeDbDaoMgr.queryById("t1").get(0);
        assertEquals("1", t1.getIsFree());
        assertFalse(t1.getMuted());
        assertEquals(1, ThemeDbDaoMgr.queryByThemeType("2").size());

        ThemeDbDaoMgr.deleteById("t2");
        // Deleting an id that is not stored throws nothing and leaves the count unchanged.
        ThemeDbDaoMgr.deleteById("missing");
        assertEquals(1, ThemeDbDaoMgr.queryAll().size());
    }

    @Test
    public void dailyHabitsNewestFirstAndSignInSaved() {
        // Run has the later dates, 2000 ms against 1000 ms, and queryAll returns it first.
        DailyHabitBean read = new DailyHabitBean("h1", "", "Read", "1,2,3", "08:00", "", "UTC", 0, 0, 0, null, new Date(1000), new Date(1000), "1000000001");
        DailyHabitBean run = new DailyHabitBean("h2", "", "Run", "1", "07:00", "", "UTC", 0, 0, 0, null, new Date(2000), new Date(2000), "1000000002");
        DailyHabitDaoMgr.insertMult(Arrays.asList(read, run));
        assertEquals("Run", DailyHabitDaoMgr.queryAll().get(0).getName());

        DailyHabitBean habit = DailyHabitDaoMgr.listOne("h1");
        habit.setTotalSignInNum(1);
        habit.setLastSignInTime(new Date(5000));
        // update writes the changed sign-in count back to the same row.
        DailyHabitDaoMgr.update(habit);
        assertEquals(1, DailyHabitDaoMgr.listOne("h1").getTotalSignInNum());

        DailyHabitDaoMgr.deleteById("h2");
        assertEquals(1, DailyHabitDaoMgr.queryAll().size());
    }

    @Test
    public void ageCalculatorRowsNewestFirst() {
        // Bob has the later dates, so he comes first in queryAll.
        AgeCalculatorDaoMgr.insert(new AgeCalculatorDbBean("p1", "Ann", 80, new Date(0), "UTC", new Date(1000), new Date(1000)));
        AgeCalculatorDaoMgr.insert(new AgeCalculatorDbBean("p2", "Bob", 90, new Date(0), "UTC", new Date(2000), new Date(2000)));
        assertEquals("Bob", AgeCalculatorDaoMgr.queryAll().get(0).getNickname());
        AgeCalculatorDaoMgr.deleteById("p2");
        assertEquals("Ann", AgeCalculatorDaoMgr.listOne("p1").getNickname());
        assertEquals(1, AgeCalculatorDaoMgr.queryAll().size());
    }

    @Test
    public void eventSoundsPerLanguageInListOrder() {
        // s2 is inserted before s1, yet queryAll returns s1 first.
        EventSoundDaoMgr.insertMult(Arrays.asList(
                new EventSoundBean("s2", 1, "Rain", "rain.mp3", 2, new Date(), new Date(), 0, 1, "en"),
                new EventSoundBean("s1", 1, "Birds", "birds.mp3", 1, new Date(), new Date(), 0, 1, "en"),
                new EventSoundBean("s3", 1, "Pluie", "pluie.mp3", 3, new Date(), new Date(), 0, 1, "fr")));
        assertEquals(2, EventSoundDaoMgr.queryListByLanCode("en").size());
        assertEquals("s1", EventSoundDaoMgr.queryAll().get(0).getFid());
        // EventSoundBeanImpl finds the name of the stored row with fid s2.
        assertEquals("Rain", new EventSoundBeanImpl("s2", MApp.getApplication()).getSoundName());

        // remove deletes only the rows returned for fr, which leaves the two en sounds.
        EventSoundDaoMgr.remove(EventSoundDaoMgr.queryListByLanCode("fr"));
        assertEquals(2, EventSoundDaoMgr.queryAll().size());
    }
}
