/*
 * Maps DetailNoteBean objects to rows of the DETAIL_NOTE_BEAN table. Static methods create and
 * drop the table. The bindValues methods write an entity's fields into statement parameters 1 to
 * 10, and readEntity reads columns offset+0 to offset+9 back. The column order in Properties, the
 * CREATE TABLE text, the bind indexes and the read offsets must all stay the same. The key is the
 * caller's String id, not the SQLite row id.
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
 * DAO for table "DETAIL_NOTE_BEAN".
*/
public class DetailNoteBeanDao extends AbstractDao<DetailNoteBean, String> {

    public static final String TABLENAME = "DETAIL_NOTE_BEAN";

    /**
     * Properties of entity DetailNoteBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position and the fourth marks the primary key.
         * QueryBuilder conditions use these to name columns.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        /**
         * Declared as Date but stored as INTEGER milliseconds, as the bind and read code convert
         * it.
         */
        public final static Property Date = new Property(2, java.util.Date.class, "date", false, "DATE");
        public final static Property User_event_id = new Property(3, String.class, "user_event_id", false, "USER_EVENT_ID");
        public final static Property Synchronize_id = new Property(4, String.class, "synchronize_id", false, "SYNCHRONIZE_ID");
        public final static Property Create_time = new Property(5, String.class, "create_time", false, "CREATE_TIME");
        public final static Property Update_time = new Property(6, String.class, "update_time", false, "UPDATE_TIME");
        public final static Property Create_user = new Property(7, String.class, "create_user", false, "CREATE_USER");
        public final static Property Update_user = new Property(8, String.class, "update_user", false, "UPDATE_USER");
        public final static Property User_id = new Property(9, String.class, "user_id", false, "USER_ID");
    }


    /**
     * Builds the DAO from a config with no session attached.
     */
    public DetailNoteBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DetailNoteBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table is already there, so it
        // can run on every start.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, so inserting a second row with the same id or a null id
        // fails at the database.
        db.execSQL("CREATE TABLE " + constraint + "\"DETAIL_NOTE_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CONTENT\" TEXT," + // 1: content
                "\"DATE\" INTEGER," + // 2: date
                "\"USER_EVENT_ID\" TEXT," + // 3: user_event_id
                "\"SYNCHRONIZE_ID\" TEXT," + // 4: synchronize_id
                "\"CREATE_TIME\" TEXT," + // 5: create_time
                "\"UPDATE_TIME\" TEXT," + // 6: update_time
                "\"CREATE_USER\" TEXT," + // 7: create_user
                "\"UPDATE_USER\" TEXT," + // 8: update_user
                "\"USER_ID\" TEXT);"); // 9: user_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DETAIL_NOTE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DetailNoteBean entity) {
        // Statements are reused across entities, and null fields below are skipped rather than
        // bound. Clearing first makes those parameters NULL instead of leaving the previous
        // entity's values.
        stmt.clearBindings();
 
        // Bound with no null check. Android's bindString throws IllegalArgumentException for null,
        // so an entity without an id fails here.
        stmt.bindString(1, entity.getId());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // For example, new Date(0) is written as 0. A null date leaves parameter 3 NULL.
            stmt.bindLong(3, date.getTime());
        }
 
        String user_event_id = entity.getUser_event_id();
        if (user_event_id != null) {
            stmt.bindString(4, user_event_id);
        }
 
        String synchronize_id = entity.getSynchronize_id();
        if (synchronize_id != null) {
            stmt.bindString(5, synchronize_id);
        }
 
        // getCreate_time never returns null, so this branch always binds; an empty field becomes
        // the current time.
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(6, create_time);
        }
 
        // As with create_time, this is always bound and an empty value becomes the time of
        // binding.
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(7, update_time);
        }
 
        String create_user = entity.getCreate_user();
        if (create_user != null) {
            stmt.bindString(8, create_user);
        }
 
        String update_user = entity.getUpdate_user();
        if (update_user != null) {
            stmt.bindString(9, update_user);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(10, user_id);
        }
    }

    /**
     * Same binding for the platform SQLiteStatement type. Any change to the other overload must be
     * repeated here.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, DetailNoteBean entity) {
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getId());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(3, date.getTime());
        }
 
        String user_event_id = entity.getUser_event_id();
        if (user_event_id != null) {
            stmt.bindString(4, user_event_id);
        }
 
        String synchronize_id = entity.getSynchronize_id();
        if (synchronize_id != null) {
            stmt.bindString(5, synchronize_id);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(6, create_time);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(7, update_time);
        }
 
        String create_user = entity.getCreate_user();
        if (create_user != null) {
            stmt.bindString(8, create_user);
        }
 
        String update_user = entity.getUpdate_user();
        if (update_user != null) {
            stmt.bindString(9, update_user);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(10, user_id);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the id column, the first of the row's columns starting at offset.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DetailNoteBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row; NULL columns become null fields. With offset 0, column
        // 2 holds the date, and a value of 0 becomes new Date(0).
        DetailNoteBean entity = new DetailNoteBean( //
            cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // date
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // user_event_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // synchronize_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // create_time
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // update_time
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // create_user
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // update_user
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // user_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DetailNoteBean entity, int offset) {
        // Refills an existing instance with the same column mapping, so a cached entity can be
        // refreshed in place.
        entity.setId(cursor.getString(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setUser_event_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSynchronize_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Sets the raw value, including null. The fallback to the current time happens only when
        // the getter is read.
        entity.setCreate_time(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdate_time(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreate_user(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdate_user(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUser_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(DetailNoteBean entity, long rowId) {
        // Returns the entity's own id. The rowId SQLite assigns is not this table's key, so it is
        // ignored.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DetailNoteBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true allows update() calls on this DAO.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(DetailNoteBean entity) {
        // Always throws. Library calls that decide between insert and update by asking hasKey,
        // such as save(), fail for this entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

}
