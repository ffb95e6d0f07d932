/*
 * Maps AgeCalculatorDbBean to the age_calculator table for greenDAO, with the text column FID as
 * the key. bindValues writes an entity into a prepared statement for insert or update, and the two
 * readEntity methods rebuild an entity from a cursor row. Column positions must agree in three
 * places: Properties ordinals 0 to 6, bind indices 1 to 7, and cursor offsets offset+0 to
 * offset+6. Dates travel as epoch milliseconds in INTEGER columns.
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

public class AgeCalculatorDbBeanDao extends AbstractDao<AgeCalculatorDbBean, String> {

    public static final String TABLENAME = "age_calculator";

    /**
     * Properties of entity AgeCalculatorDbBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position relative to the cursor offset; true marks FID as the
         * primary key.
         */
        public final static Property Fid = new Property(0, String.class, "fid", true, "FID");

        public final static Property Nickname = new Property(1, String.class, "nickname", false, "NICKNAME");

        public final static Property ExpectedAge = new Property(2, int.class, "expectedAge", false, "EXPECTED_AGE");

        public final static Property Birthday = new Property(3, Date.class, "birthday", false, "BIRTHDAY");

        public final static Property TimezoneId = new Property(4, String.class, "timezoneId", false,
                "TIMEZONE_ID");

        public final static Property CreateTime = new Property(5, Date.class, "createTime", false,
                "CREATE_TIME");

        public final static Property UpdateTime = new Property(6, Date.class, "updateTime", false,
                "UPDATE_TIME");
    }

    public AgeCalculatorDbBeanDao(DaoConfig config) {
        super(config);
    }

    public AgeCalculatorDbBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Adding a column means changing this statement, Properties, both bindValues methods and
        // both readEntity methods together. EXPECTED_AGE is NOT NULL because its value comes from
        // a primitive int.
        db.execSQL("CREATE TABLE " + constraint + "\"age_calculator\" (" + "\"FID\" TEXT PRIMARY KEY NOT NULL ,"
                + "\"NICKNAME\" TEXT," + "\"EXPECTED_AGE\" INTEGER NOT NULL ," + "\"BIRTHDAY\" INTEGER,"
                + "\"TIMEZONE_ID\" TEXT," + "\"CREATE_TIME\" INTEGER," + "\"UPDATE_TIME\" INTEGER);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"age_calculator\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, AgeCalculatorDbBean entity) {
        // clearBindings drops values left from an earlier use of the statement, so a field that is
        // null now goes in as NULL rather than as a stale value.
        stmt.clearBindings();

        // Bind indices are 1-based, one above the matching Properties ordinal.
        stmt.bindString(1, entity.getFid());

        String nickname = entity.getNickname();
        if (nickname != null)
            stmt.bindString(2, nickname);
        stmt.bindLong(3, entity.getExpectedAge());

        Date birthday = entity.getBirthday();
        if (birthday != null)
            stmt.bindLong(4, birthday.getTime() );

        String timezoneId = entity.getTimezoneId();
        if (timezoneId != null)
            stmt.bindString(5, timezoneId);

        Date createTime = entity.getCreateTime();
        if (createTime != null)
            stmt.bindLong(6, createTime.getTime() );

        Date updateTime = entity.getUpdateTime();
        if (updateTime != null)
            stmt.bindLong(7, updateTime.getTime() );

    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AgeCalculatorDbBean entity) {
        stmt.clearBindings();

        stmt.bindString(1, entity.getFid());

        String nickname = entity.getNickname();
        if (nickname != null)
            stmt.bindString(2, nickname);
        stmt.bindLong(3, entity.getExpectedAge());

        Date birthday = entity.getBirthday();
        if (birthday != null)
            stmt.bindLong(4, birthday.getTime());

        String timezoneId = entity.getTimezoneId();
        if (timezoneId != null)
            stmt.bindString(5, timezoneId);

        Date createTime = entity.getCreateTime();
        if (createTime != null)
            stmt.bindLong(6, createTime.getTime());

        Date updateTime = entity.getUpdateTime();
        if (updateTime != null)
            stmt.bindLong(7, updateTime.getTime());

    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column offset+0, the FID text.
        return cursor.getString(offset + 0);
    }

    @Override
    public AgeCalculatorDbBean readEntity(Cursor cursor, int offset) {
        // isNull is checked before each nullable column, so a NULL gives null rather than 0 or an
        // epoch Date. expectedAge has no check because its column is NOT NULL.
        AgeCalculatorDbBean entity = new AgeCalculatorDbBean( //
                cursor.getString(offset + 0), // fid
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nickname
                cursor.getInt(offset + 2), // expectedAge
                cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)), // birthday
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // timezoneId
                cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)), // createTime
                cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)) // updateTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AgeCalculatorDbBean entity, int offset) {
        // Refills an existing object with the same mapping instead of creating a new one, so the
        // offsets here must match the constructor path above.
        entity.setFid(cursor.getString(offset + 0));
        entity.setNickname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setExpectedAge(cursor.getInt(offset + 2));
        entity.setBirthday(cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)));
        entity.setTimezoneId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
        entity.setUpdateTime(cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)));
    }

    @Override
    public final String updateKeyAfterInsert(AgeCalculatorDbBean entity, long rowId) {
        // The key is the FID the application supplies, not the SQLite rowId. rowId is ignored and
        // the existing FID is returned.
        return entity.getFid();
    }

    @Override
    public String getKey(AgeCalculatorDbBean entity) {
        if (entity != null) {
            return entity.getFid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AgeCalculatorDbBean entity) {
        // Every call throws UnsupportedOperationException; the entity is not examined.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update calls on this entity type.
        return true;
    }

}
