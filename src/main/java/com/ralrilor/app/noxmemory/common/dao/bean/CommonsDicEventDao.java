/*
 * Maps CommonsDicEvent objects to rows of the commons_dic_event table and back for greenDAO's
 * AbstractDao. Unlike a row-id table, the key is the entity's own String id in a TEXT PRIMARY KEY
 * column, so an insert never generates it and updateKeyAfterInsert just hands back the existing
 * id. The Properties ordinals give each column's cursor offset and, plus one, its bind index;
 * createTable, both bindValues overloads and both readEntity methods must list the eleven columns
 * in that one order. Date fields travel as epoch-millisecond INTEGER values, and every column
 * except ID may be NULL.
 */
package com.ralrilor.app.noxmemory.common.dao.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "commons_dic_event".
*/
public class CommonsDicEventDao extends AbstractDao<CommonsDicEvent, String> {

    public static final String TABLENAME = "commons_dic_event";

    /**
     * Properties of entity CommonsDicEvent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key (fourth argument true), and it maps to
         * column ID, not _id.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Dic_pid = new Property(1, String.class, "dic_pid", false, "DIC_PID");
        public final static Property Dic_value = new Property(2, String.class, "dic_value", false, "DIC_VALUE");
        public final static Property Dic_desc = new Property(3, String.class, "dic_desc", false, "DIC_DESC");
        public final static Property Dic_type = new Property(4, String.class, "dic_type", false, "DIC_TYPE");
        public final static Property Dic_biz_type = new Property(5, Long.class, "dic_biz_type", false, "DIC_BIZ_TYPE");
        /**
         * Declared as Date but stored in an INTEGER column; the conversion happens in bindValues
         * and readEntity.
         */
        public final static Property Create_time = new Property(6, Date.class, "create_time", false, "CREATE_TIME");
        public final static Property Update_time = new Property(7, Date.class, "update_time", false, "UPDATE_TIME");
        public final static Property Create_user = new Property(8, String.class, "create_user", false, "CREATE_USER");
        public final static Property Update_user = new Property(9, String.class, "update_user", false, "UPDATE_USER");
        public final static Property Yn = new Property(10, Long.class, "yn", false, "YN");
    }


    public CommonsDicEventDao(DaoConfig config) {
        super(config);
    }
    
    public CommonsDicEventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is NOT NULL and all other columns are nullable, matching the null checks in
        // bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"commons_dic_event\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"DIC_PID\" TEXT," + // 1: dic_pid
                "\"DIC_VALUE\" TEXT," + // 2: dic_value
                "\"DIC_DESC\" TEXT," + // 3: dic_desc
                "\"DIC_TYPE\" TEXT," + // 4: dic_type
                "\"DIC_BIZ_TYPE\" INTEGER," + // 5: dic_biz_type
                "\"CREATE_TIME\" INTEGER," + // 6: create_time
                "\"UPDATE_TIME\" INTEGER," + // 7: update_time
                "\"CREATE_USER\" TEXT," + // 8: create_user
                "\"UPDATE_USER\" TEXT," + // 9: update_user
                "\"YN\" INTEGER);"); // 10: yn
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"commons_dic_event\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CommonsDicEvent entity) {
        // Clearing first means each skipped null field stays unbound and is written as SQL NULL,
        // instead of keeping a value bound for an earlier entity on this statement.
        stmt.clearBindings();
 
        // The key is bound with no null check, so the id must be set before an insert or update;
        // Android's bindString rejects a null argument.
        stmt.bindString(1, entity.getId());
 
        String dic_pid = entity.getDic_pid();
        if (dic_pid != null) {
            stmt.bindString(2, dic_pid);
        }
 
        String dic_value = entity.getDic_value();
        if (dic_value != null) {
            stmt.bindString(3, dic_value);
        }
 
        String dic_desc = entity.getDic_desc();
        if (dic_desc != null) {
            stmt.bindString(4, dic_desc);
        }
 
        String dic_type = entity.getDic_type();
        if (dic_type != null) {
            stmt.bindString(5, dic_type);
        }
 
        Long dic_biz_type = entity.getDic_biz_type();
        if (dic_biz_type != null) {
            stmt.bindLong(6, dic_biz_type);
        }
 
        Date create_time = entity.getCreate_time();
        if (create_time != null) {
            // Dates are bound as milliseconds since the epoch; for example new Date(1000L) is
            // stored as 1000.
            stmt.bindLong(7, create_time.getTime());
        }
 
        Date update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindLong(8, update_time.getTime());
        }
 
        String create_user = entity.getCreate_user();
        if (create_user != null) {
            stmt.bindString(9, create_user);
        }
 
        String update_user = entity.getUpdate_user();
        if (update_user != null) {
            stmt.bindString(10, update_user);
        }
 
        Long yn = entity.getYn();
        if (yn != null) {
            stmt.bindLong(11, yn);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, CommonsDicEvent entity) {
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getId());
 
        String dic_pid = entity.getDic_pid();
        if (dic_pid != null) {
            stmt.bindString(2, dic_pid);
        }
 
        String dic_value = entity.getDic_value();
        if (dic_value != null) {
            stmt.bindString(3, dic_value);
        }
 
        String dic_desc = entity.getDic_desc();
        if (dic_desc != null) {
            stmt.bindString(4, dic_desc);
        }
 
        String dic_type = entity.getDic_type();
        if (dic_type != null) {
            stmt.bindString(5, dic_type);
        }
 
        Long dic_biz_type = entity.getDic_biz_type();
        if (dic_biz_type != null) {
            stmt.bindLong(6, dic_biz_type);
        }
 
        Date create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindLong(7, create_time.getTime());
        }
 
        Date update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindLong(8, update_time.getTime());
        }
 
        String create_user = entity.getCreate_user();
        if (create_user != null) {
            stmt.bindString(9, create_user);
        }
 
        String update_user = entity.getUpdate_user();
        if (update_user != null) {
            stmt.bindString(10, update_user);
        }
 
        Long yn = entity.getYn();
        if (yn != null) {
            stmt.bindLong(11, yn);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // No isNull check is needed here because ID is NOT NULL in the schema.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CommonsDicEvent readEntity(Cursor cursor, int offset) {
        // Arguments follow the CommonsDicEvent constructor order, which is the column order; a
        // NULL in a nullable column becomes null rather than 0 or an empty string.
        CommonsDicEvent entity = new CommonsDicEvent(
            cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dic_pid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dic_value
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dic_desc
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // dic_type
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // dic_biz_type
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // create_time
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // update_time
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // create_user
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // update_user
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10) // yn
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CommonsDicEvent entity, int offset) {
        // Refills an existing instance in place, with the same null rules as the readEntity that
        // builds a new object.
        entity.setId(cursor.getString(offset + 0));
        entity.setDic_pid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDic_value(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDic_desc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDic_type(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDic_biz_type(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setCreate_time(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setUpdate_time(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setCreate_user(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpdate_user(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setYn(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(CommonsDicEvent entity, long rowId) {
        // rowId is ignored: the key is the String id the entity already had, and SQLite's internal
        // row id is not kept in any column.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CommonsDicEvent entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CommonsDicEvent entity) {
        // Always throws, so key presence for this entity cannot be tested through hasKey; getKey
        // gives the id instead.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
