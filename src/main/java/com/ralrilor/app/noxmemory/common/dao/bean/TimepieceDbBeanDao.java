/*
 * Maps TimepieceDbBean objects to rows of the SQLite table "timepiece" and back through greenDAO's
 * AbstractDao, keyed by the string fid. Four things describe the same twelve columns and must
 * change together: the Properties ordinals, the column order in createTable, the bind indexes in
 * both bindValues methods and the cursor offsets in both readEntity methods. Dates are stored as
 * epoch milliseconds in INTEGER columns, and nullable fields are saved and read back as SQL NULL.
 * The entity supplies the key; SQLite's row id is never used for it.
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
 * String is the key type, so greenDAO finds rows by the FID text column rather than by a numeric
 * row id.
 */
public class TimepieceDbBeanDao extends AbstractDao<TimepieceDbBean, String> {

    /**
     * createTable and dropTable also write the table name literally, so renaming the table means
     * changing all three places.
     */
    public static final String TABLENAME = "timepiece";

    /**
     * Properties of entity TimepieceDbBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property ordinal equals the column's zero-based position in a row, which readEntity
         * adds to its cursor offset; only Fid is flagged as the primary key.
         */
        public final static Property Fid = new Property(0, String.class, "fid", true, "FID");
        public final static Property TotalSecond = new Property(1, long.class, "totalSecond", false, "TOTAL_SECOND");
        public final static Property LeftSecond = new Property(2, long.class, "leftSecond", false, "LEFT_SECOND");
        public final static Property StartTime = new Property(3, Date.class, "startTime", false, "START_TIME");
        public final static Property PauseTime = new Property(4, Date.class, "pauseTime", false, "PAUSE_TIME");
        public final static Property TimerMode = new Property(5, int.class, "timerMode", false, "TIMER_MODE");
        public final static Property TimerStatus = new Property(6, int.class, "timerStatus", false, "TIMER_STATUS");
        public final static Property TimeZoneId = new Property(7, String.class, "timeZoneId", false, "TIME_ZONE_ID");
        public final static Property SoundId = new Property(8, String.class, "soundId", false, "SOUND_ID");
        public final static Property CreateTime = new Property(9, Date.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(10, Date.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Yn = new Property(11, int.class, "yn", false, "YN");
    }


    public TimepieceDbBeanDao(DaoConfig config) {
        super(config);
    }
    
    public TimepieceDbBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns that back primitive fields are NOT NULL, while the Date and String columns allow
        // NULL to match the null checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"timepiece\" (" + //
                "\"FID\" TEXT PRIMARY KEY NOT NULL ," + // 0: fid
                "\"TOTAL_SECOND\" INTEGER NOT NULL ," + // 1: totalSecond
                "\"LEFT_SECOND\" INTEGER NOT NULL ," + // 2: leftSecond
                "\"START_TIME\" INTEGER," + // 3: startTime
                "\"PAUSE_TIME\" INTEGER," + // 4: pauseTime
                "\"TIMER_MODE\" INTEGER NOT NULL ," + // 5: timerMode
                "\"TIMER_STATUS\" INTEGER NOT NULL ," + // 6: timerStatus
                "\"TIME_ZONE_ID\" TEXT," + // 7: timeZoneId
                "\"SOUND_ID\" TEXT," + // 8: soundId
                "\"CREATE_TIME\" INTEGER," + // 9: createTime
                "\"UPDATE_TIME\" INTEGER," + // 10: updateTime
                "\"YN\" INTEGER NOT NULL );"); // 11: yn
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"timepiece\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, TimepieceDbBean entity) {
        // Clearing first matters because nullable fields are bound only when they are non-null. A
        // skipped index then stays NULL instead of keeping a value left from the previous entity
        // bound to this reused statement.
        stmt.clearBindings();
 
        // Bind indexes are one-based, so each one is the Property ordinal plus one. fid is bound
        // without a null check and must be non-null for the NOT NULL primary key.
        stmt.bindString(1, entity.getFid());
        stmt.bindLong(2, entity.getTotalSecond());
        stmt.bindLong(3, entity.getLeftSecond());
 
        // A Date is written as its getTime() milliseconds, for example 1000 for one second after
        // the epoch, and readEntity rebuilds it with new Date(1000).
        java.util.Date startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(4, startTime.getTime());
        }
 
        java.util.Date pauseTime = entity.getPauseTime();
        if (pauseTime != null) {
            stmt.bindLong(5, pauseTime.getTime());
        }
        stmt.bindLong(6, entity.getTimerMode());
        stmt.bindLong(7, entity.getTimerStatus());
 
        String timeZoneId = entity.getTimeZoneId();
        if (timeZoneId != null) {
            stmt.bindString(8, timeZoneId);
        }
 
        String soundId = entity.getSoundId();
        if (soundId != null) {
            stmt.bindString(9, soundId);
        }
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(10, createTime.getTime());
        }
 
        java.util.Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(11, updateTime.getTime());
        }
        // yn is bound last, at index 12, which is the twelfth column of the table.
        stmt.bindLong(12, entity.getYn());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, TimepieceDbBean entity) {
        // Same binding as the DatabaseStatement overload, but for the platform SQLiteStatement;
        // any column change must be made in both.
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getFid());
        stmt.bindLong(2, entity.getTotalSecond());
        stmt.bindLong(3, entity.getLeftSecond());
 
        java.util.Date startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(4, startTime.getTime());
        }
 
        java.util.Date pauseTime = entity.getPauseTime();
        if (pauseTime != null) {
            stmt.bindLong(5, pauseTime.getTime());
        }
        stmt.bindLong(6, entity.getTimerMode());
        stmt.bindLong(7, entity.getTimerStatus());
 
        String timeZoneId = entity.getTimeZoneId();
        if (timeZoneId != null) {
            stmt.bindString(8, timeZoneId);
        }
 
        String soundId = entity.getSoundId();
        if (soundId != null) {
            stmt.bindString(9, soundId);
        }
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(10, createTime.getTime());
        }
 
        java.util.Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(11, updateTime.getTime());
        }
        stmt.bindLong(12, entity.getYn());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so with offset 2 it is read from
        // cursor column 2.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TimepieceDbBean readEntity(Cursor cursor, int offset) {
        // Column i of the entity sits at cursor index offset + i; with offset 2, fid comes from
        // column 2 and yn from column 13. Nullable columns are tested with isNull first, because
        // getLong on a NULL returns 0 and would give an epoch-zero Date instead of null.
        TimepieceDbBean entity = new TimepieceDbBean( //
            cursor.getString(offset + 0), // fid
            cursor.getLong(offset + 1), // totalSecond
            cursor.getLong(offset + 2), // leftSecond
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // startTime
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // pauseTime
            cursor.getInt(offset + 5), // timerMode
            cursor.getInt(offset + 6), // timerStatus
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // timeZoneId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // soundId
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // createTime
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // updateTime
            cursor.getInt(offset + 11) // yn
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TimepieceDbBean entity, int offset) {
        // Fills an existing instance in the same column order as the constructor call above,
        // replacing every field including the key.
        entity.setFid(cursor.getString(offset + 0));
        entity.setTotalSecond(cursor.getLong(offset + 1));
        entity.setLeftSecond(cursor.getLong(offset + 2));
        entity.setStartTime(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setPauseTime(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setTimerMode(cursor.getInt(offset + 5));
        entity.setTimerStatus(cursor.getInt(offset + 6));
        entity.setTimeZoneId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSoundId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreateTime(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setUpdateTime(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setYn(cursor.getInt(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(TimepieceDbBean entity, long rowId) {
        // The rowId from SQLite is ignored because the entity already holds its string key.
        return entity.getFid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TimepieceDbBean entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getFid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write the changes of a loaded entity back to its row with
        // update.
        return true;
    }
    
    /** @inheritdoc */
    @Override    
    public boolean hasKey(TimepieceDbBean entity) {
        // Always throws, so no caller can ask this DAO whether an entity has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
    
}
