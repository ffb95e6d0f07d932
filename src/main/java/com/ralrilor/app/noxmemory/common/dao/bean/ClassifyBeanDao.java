/*
 * Maps ClassifyBean objects to rows of the CLASSIFY_BEAN table and back for greenDAO's
 * AbstractDao, which calls these hooks around its own queries. The four Properties ordinals double
 * as cursor column offsets and, plus one, as statement bind indexes, so createTable, bindValues
 * and readEntity must list the columns in that same order. Keys are Long row ids: an entity with a
 * null id is inserted with a NULL key, SQLite picks the row id, and updateKeyAfterInsert writes it
 * back into the entity.
 */
package com.ralrilor.app.noxmemory.common.dao.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CLASSIFY_BEAN".
*/
public class ClassifyBeanDao extends AbstractDao<ClassifyBean, Long> {

    public static final String TABLENAME = "CLASSIFY_BEAN";

    /**
     * Properties of entity ClassifyBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property IsSelect = new Property(2, int.class, "isSelect", false, "IS_SELECT");
        /**
         * ORDER is an SQL keyword as a column name; it works in createTable only because every
         * identifier there is wrapped in double quotes.
         */
        public final static Property Order = new Property(3, int.class, "order", false, "ORDER");
    }


    public ClassifyBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ClassifyBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the row id of a deleted row, and IS_SELECT and
        // ORDER are NOT NULL to match the primitive int fields read without null checks.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASSIFY_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"IS_SELECT\" INTEGER NOT NULL ," + // 2: isSelect
                "\"ORDER\" INTEGER NOT NULL );"); // 3: order
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASSIFY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ClassifyBean entity) {
        // Clearing first matters because the null fields skipped below would otherwise keep the
        // previous entity's values in those slots; with the slot cleared, a null id binds as NULL
        // and SQLite assigns a new row id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getIsSelect());
        stmt.bindLong(4, entity.getOrder());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ClassifyBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getIsSelect());
        stmt.bindLong(4, entity.getOrder());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, 0 for a plain query of this
        // table; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ClassifyBean readEntity(Cursor cursor, int offset) {
        ClassifyBean entity = new ClassifyBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // isSelect
            cursor.getInt(offset + 3) // order
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ClassifyBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsSelect(cursor.getInt(offset + 2));
        entity.setOrder(cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(ClassifyBean entity, long rowId) {
        // rowId is the value SQLite assigned on insert, and for an INTEGER PRIMARY KEY it equals
        // _id, so the entity and the returned key agree.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ClassifyBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ClassifyBean entity) {
        // Only a non-null id counts as a key; unlike getKey, this does not accept a null entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
