/*
 * Maps UserRemindEvent objects to and from the user_remind_event SQLite table for greenDAO's
 * AbstractDao, keyed by the string id. Properties gives each field a fixed ordinal, and
 * createTable declares the columns in that same order. bindValues writes each field to statement
 * parameter ordinal+1, and readEntity reads cursor column offset+ordinal, so all four must change
 * together. Dates travel as epoch milliseconds in INTEGER columns, and a null field becomes SQL
 * NULL and comes back as null. The key comes from the entity itself rather than from the SQLite
 * row id.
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

public class UserRemindEventDao extends AbstractDao<UserRemindEvent, String> {

    /**
     * createTable and dropTable spell the same name as string literals, so a rename has to change
     * all three places.
     */
    public static final String TABLENAME = "user_remind_event";

    /**
     * Properties of entity UserRemindEvent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name; only
         * Id is flagged as the key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property User_event_id = new Property(1, String.class, "user_event_id", false, "USER_EVENT_ID");
        public final static Property Dic_event_id = new Property(2, String.class, "dic_event_id", false, "DIC_EVENT_ID");
        public final static Property Remind_event_requestcode = new Property(3, String.class, "remind_event_requestcode", false, "REMIND_EVENT_REQUESTCODE");
        public final static Property Create_user = new Property(4, String.class, "create_user", false, "CREATE_USER");
        public final static Property Update_user = new Property(5, String.class, "update_user", false, "UPDATE_USER");
        public final static Property Yn = new Property(6, String.class, "yn", false, "YN");
        /**
         * Declared as Date, but stored in an INTEGER column as milliseconds since the epoch.
         */
        public final static Property Create_time = new Property(7, Date.class, "create_time", false, "CREATE_TIME");
        public final static Property Update_time = new Property(8, Date.class, "update_time", false, "UPDATE_TIME");
        public final static Property Remind_name = new Property(9, String.class, "remind_name", false, "REMIND_NAME");
        public final static Property Day = new Property(10, String.class, "day", false, "DAY");
        public final static Property Hour = new Property(11, String.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(12, String.class, "minute", false, "MINUTE");
        public final static Property Is_on_time = new Property(13, String.class, "is_on_time", false, "IS_ON_TIME");
        /**
         * CHECK is an SQL keyword; createTable quotes every identifier, which is what lets it
         * serve as a column name.
         */
        public final static Property Check = new Property(14, String.class, "check", false, "CHECK");
        public final static Property Synchronize_id = new Property(15, String.class, "synchronize_id", false, "SYNCHRONIZE_ID");
    }


    public UserRemindEventDao(DaoConfig config) {
        super(config);
    }

    /**
     * This form also hands the DaoSession to AbstractDao.
     */
    public UserRemindEventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the concatenation valid: true gives CREATE TABLE IF NOT EXISTS
        // "user_remind_event" (...), and false gives CREATE TABLE "user_remind_event" (...).
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is the only NOT NULL column; every other column accepts NULL, which is how null
        // fields are stored.
        db.execSQL("CREATE TABLE " + constraint + "\"user_remind_event\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"USER_EVENT_ID\" TEXT," + // 1: user_event_id
                "\"DIC_EVENT_ID\" TEXT," + // 2: dic_event_id
                "\"REMIND_EVENT_REQUESTCODE\" TEXT," + // 3: remind_event_requestcode
                "\"CREATE_USER\" TEXT," + // 4: create_user
                "\"UPDATE_USER\" TEXT," + // 5: update_user
                "\"YN\" TEXT," + // 6: yn
                "\"CREATE_TIME\" INTEGER," + // 7: create_time
                "\"UPDATE_TIME\" INTEGER," + // 8: update_time
                "\"REMIND_NAME\" TEXT," + // 9: remind_name
                "\"DAY\" TEXT," + // 10: day
                "\"HOUR\" TEXT," + // 11: hour
                "\"MINUTE\" TEXT," + // 12: minute
                "\"IS_ON_TIME\" TEXT," + // 13: is_on_time
                "\"CHECK\" TEXT," + // 14: check
                "\"SYNCHRONIZE_ID\" TEXT);"); // 15: synchronize_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite report an error
        // through execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"user_remind_event\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, UserRemindEvent entity) {
        // A statement may be reused across entities, and null fields below are skipped rather than
        // bound. Clearing first resets every parameter to NULL; without it, a field that is null
        // now would keep the previous entity's value.
        stmt.clearBindings();
 
        // Bound without a null check, so id must be non-null, which matches the NOT NULL primary
        // key.
        stmt.bindString(1, entity.getId());
 
        String user_event_id = entity.getUser_event_id();
        if (user_event_id != null) {
            // The parameter index is the property ordinal plus one because statement parameters
            // start at 1; user_event_id has ordinal 1 and binds at 2.
            stmt.bindString(2, user_event_id);
        }
 
        String dic_event_id = entity.getDic_event_id();
        if (dic_event_id != null) {
            stmt.bindString(3, dic_event_id);
        }
 
        String remind_event_requestcode = entity.getRemind_event_requestcode();
        if (remind_event_requestcode != null) {
            stmt.bindString(4, remind_event_requestcode);
        }
 
        String create_user = entity.getCreate_user();
        if (create_user != null) {
            stmt.bindString(5, create_user);
        }
 
        String update_user = entity.getUpdate_user();
        if (update_user != null) {
            stmt.bindString(6, update_user);
        }
 
        String yn = entity.getYn();
        if (yn != null) {
            stmt.bindString(7, yn);
        }
 
        Date create_time = entity.getCreate_time();
        if (create_time != null) {
            // Stored as getTime(), the milliseconds since the epoch; readEntity rebuilds the Date
            // from that same number.
            stmt.bindLong(8, create_time.getTime());
        }
 
        Date update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindLong(9, update_time.getTime());
        }
 
        String remind_name = entity.getRemind_name();
        if (remind_name != null) {
            stmt.bindString(10, remind_name);
        }
 
        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(11, day);
        }
 
        String hour = entity.getHour();
        if (hour != null) {
            stmt.bindString(12, hour);
        }
 
        String minute = entity.getMinute();
        if (minute != null) {
            stmt.bindString(13, minute);
        }
 
        String is_on_time = entity.getIs_on_time();
        if (is_on_time != null) {
            stmt.bindString(14, is_on_time);
        }
 
        // Goes through getCheck, so when check is null or empty the yn value is written instead;
        // only when that is also null is the column left NULL.
        String check = entity.getCheck();
        if (check != null) {
            stmt.bindString(15, check);
        }
 
        String synchronize_id = entity.getSynchronize_id();
        if (synchronize_id != null) {
            stmt.bindString(16, synchronize_id);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, UserRemindEvent entity) {
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getId());
 
        String user_event_id = entity.getUser_event_id();
        if (user_event_id != null) {
            stmt.bindString(2, user_event_id);
        }
 
        String dic_event_id = entity.getDic_event_id();
        if (dic_event_id != null) {
            stmt.bindString(3, dic_event_id);
        }
 
        String remind_event_requestcode = entity.getRemind_event_requestcode();
        if (remind_event_requestcode != null) {
            stmt.bindString(4, remind_event_requestcode);
        }
 
        String create_user = entity.getCreate_user();
        if (create_user != null) {
            stmt.bindString(5, create_user);
        }
 
        String update_user = entity.getUpdate_user();
        if (update_user != null) {
            stmt.bindString(6, update_user);
        }
 
        String yn = entity.getYn();
        if (yn != null) {
            stmt.bindString(7, yn);
        }
 
        Date create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindLong(8, create_time.getTime());
        }
 
        Date update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindLong(9, update_time.getTime());
        }
 
        String remind_name = entity.getRemind_name();
        if (remind_name != null) {
            stmt.bindString(10, remind_name);
        }
 
        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(11, day);
        }
 
        String hour = entity.getHour();
        if (hour != null) {
            stmt.bindString(12, hour);
        }
 
        String minute = entity.getMinute();
        if (minute != null) {
            stmt.bindString(13, minute);
        }
 
        String is_on_time = entity.getIs_on_time();
        if (is_on_time != null) {
            stmt.bindString(14, is_on_time);
        }
 
        String check = entity.getCheck();
        if (check != null) {
            stmt.bindString(15, check);
        }
 
        String synchronize_id = entity.getSynchronize_id();
        if (synchronize_id != null) {
            stmt.bindString(16, synchronize_id);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, which starts at offset when the
        // cursor also carries other columns.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserRemindEvent readEntity(Cursor cursor, int offset) {
        // Column offset+0 is read without an isNull check because ID is never NULL; every other
        // column is checked so SQL NULL becomes a null field. The check matters most for the two
        // dates: getLong on NULL yields 0, which would otherwise become a Date at the epoch
        // instead of null.
        UserRemindEvent entity = new UserRemindEvent( //
            cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_event_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dic_event_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // remind_event_requestcode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // create_user
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // update_user
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // yn
            cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)), // create_time
            cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)), // update_time
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // remind_name
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // day
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // hour
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // minute
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // is_on_time
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // check
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // synchronize_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserRemindEvent entity, int offset) {
        // Refills an existing instance in place, using the same column offsets as the constructor
        // form above; the two readers must stay in step.
        entity.setId(cursor.getString(offset + 0));
        entity.setUser_event_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDic_event_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemind_event_requestcode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreate_user(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdate_user(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setYn(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreate_time(cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)));
        entity.setUpdate_time(cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)));
        entity.setRemind_name(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDay(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setHour(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMinute(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIs_on_time(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // Stores the column straight into check; after a save with an empty check, this is the yn
        // value that was substituted.
        entity.setCheck(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSynchronize_id(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(UserRemindEvent entity, long rowId) {
        // The row id from the insert is ignored, because the key is the string id the entity
        // already holds.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(UserRemindEvent entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserRemindEvent entity) {
        // Every call throws UnsupportedOperationException, whatever the entity, including one
        // whose id is null.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Tells AbstractDao that existing instances can be refilled through the three-argument
        // readEntity.
        return true;
    }
    
}
