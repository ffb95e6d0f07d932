/*
 * Maps WidgetBean objects to the widget_bean SQLite table through greenDAO's AbstractDao, keyed by
 * the string fid. The Properties ordinals fix the column order, which createTable, both bindValues
 * overloads and both readEntity forms share. The three int fields map to NOT NULL INTEGER columns
 * and are always written, while eventsId and name may be NULL.
 */
package com.ralrilor.app.noxmemory.common.dao.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class WidgetBeanDao extends AbstractDao<WidgetBean, String> {

    public static final String TABLENAME = "widget_bean";

    /**
     * Properties of entity WidgetBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Fid is flagged as the primary key; the int.class entries are the values that can
         * never be null.
         */
        public final static Property Fid = new Property(0, String.class, "fid", true, "FID");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Theme = new Property(2, int.class, "theme", false, "THEME");
        public final static Property EventsId = new Property(3, String.class, "eventsId", false, "EVENTS_ID");
        public final static Property IsUsing = new Property(4, int.class, "isUsing", false, "IS_USING");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
    }


    public WidgetBeanDao(DaoConfig config) {
        super(config);
    }

    public WidgetBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the SQL valid when the clause is present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TYPE, THEME and IS_USING are NOT NULL because their fields are primitives that always
        // hold a value, 0 by default.
        db.execSQL("CREATE TABLE " + constraint + "\"widget_bean\" (" + //
                "\"FID\" TEXT PRIMARY KEY NOT NULL ," + // 0: fid
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"THEME\" INTEGER NOT NULL ," + // 2: theme
                "\"EVENTS_ID\" TEXT," + // 3: eventsId
                "\"IS_USING\" INTEGER NOT NULL ," + // 4: isUsing
                "\"NAME\" TEXT);"); // 5: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"widget_bean\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, WidgetBean entity) {
        // Clearing first makes skipped null strings bind as NULL instead of keeping a reused
        // statement's earlier values.
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getFid());
        // The ints are bound as longs; widening keeps the value, so type 3 binds as 3.
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getTheme());
 
        String eventsId = entity.getEventsId();
        if (eventsId != null) {
            stmt.bindString(4, eventsId);
        }
        // Bound unconditionally, like type and theme, so the NOT NULL constraint is always met.
        stmt.bindLong(5, entity.getIsUsing());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, WidgetBean entity) {
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getFid());
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getTheme());
 
        String eventsId = entity.getEventsId();
        if (eventsId != null) {
            stmt.bindString(4, eventsId);
        }
        stmt.bindLong(5, entity.getIsUsing());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WidgetBean readEntity(Cursor cursor, int offset) {
        // The int columns use getInt without an isNull check because the schema forbids NULL
        // there; only eventsId and name are checked.
        WidgetBean entity = new WidgetBean( //
            cursor.getString(offset + 0), // fid
            cursor.getInt(offset + 1), // type
            cursor.getInt(offset + 2), // theme
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // eventsId
            cursor.getInt(offset + 4), // isUsing
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WidgetBean entity, int offset) {
        // Refreshes an instance in place, reading the same offsets as the constructor form.
        entity.setFid(cursor.getString(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setTheme(cursor.getInt(offset + 2));
        entity.setEventsId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsUsing(cursor.getInt(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(WidgetBean entity, long rowId) {
        // Returns fid and ignores the SQLite row id, because the key is the string the entity
        // carries.
        return entity.getFid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(WidgetBean entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getFid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WidgetBean entity) {
        // Throws for every entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
