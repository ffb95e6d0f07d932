/*
 * Checks that opening an older calendar.db through the managers upgrades it without losing rows.
 * The test writes a reduced schema with raw SQLite, stamps it one version below
 * DaoMaster.SCHEMA_VERSION and closes it. The first manager call then opens the file through
 * BaseMgr's helper and brings it to the current schema. Columns the old tables lacked read back as
 * null, and tables they lacked exist and are empty.
 */
package com.ralrilor.app.noxmemory.common.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ralrilor.app.noxmemory.common.dao.bean.CatalogEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.DaoMaster;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.ui.MApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MySQLiteOpenHelperTest {

    // BaseMgr keeps the database in static fields: start and leave each test without one
    @Before
    @After
    public void closeDb() {
        new BaseMgr().closeDataBase();
        BaseMgr.daoMaster = null;
    }

    @Test
    public void upgradeFromOlderSchemaKeepsRows() {
        // calendar.db as an older version left it: fewer tables and columns
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(MApp.getApplication().getDatabasePath("calendar.db"), null);
        old.execSQL("CREATE TABLE \"user_event\" (\"ID\" TEXT PRIMARY KEY NOT NULL ,\"EVENT_NAME\" TEXT,\"EVENT_CATALOG_ID\" TEXT,\"YN\" INTEGER)");
        old.execSQL("CREATE TABLE \"catalog_event\" (\"ID\" TEXT PRIMARY KEY NOT NULL ,\"EVENT_CATALOG_NAME\" TEXT,\"EVENT_CATALOG_INDEX\" INTEGER)");
        ContentValues values = new ContentValues();
        values.put("ID", "e1");
        values.put("EVENT_NAME", "Birthday");
        values.put("EVENT_CATALOG_ID", "c1");
        values.put("YN", 0);
        old.insert("user_event", null, values);
        values.clear();
        values.put("ID", "c1");
        values.put("EVENT_CATALOG_NAME", "Family");
        values.put("EVENT_CATALOG_INDEX", 3);
        old.insert("catalog_event", null, values);
        // A stored version lower than the helper's makes the next open run the upgrade path
        // instead of creating the tables.
        old.setVersion(DaoMaster.SCHEMA_VERSION - 1);
        // Closed so that the helper reads the file as written.
        old.close();

        UserEvent event = UserEventDaoMgr.listOne("e1");
        assertEquals("Birthday", event.getEvent_name());
        // The old YN value 0 survives the upgrade, so the row still counts as not deleted.
        assertEquals(1, UserEventDaoMgr.queryList("", "c1").size());
        CatalogEvent catalog = CatalogDaoMgr.listOne("c1");
        assertEquals("Family", catalog.getEvent_catalog_name());
        assertEquals(3L, (long) catalog.getEvent_catalog_index());
        assertNull(catalog.getCategory_img_name());
        // the tables the old version did not have are there and usable
        assertEquals(0, SearchHistoryBeanDaoMgr.queryAllNone().size());
        // After the upgrade, the stored version equals the current schema version.
        assertEquals(DaoMaster.SCHEMA_VERSION, BaseMgr.sqliteHelper.getWritableDatabase().getVersion());
    }
}
