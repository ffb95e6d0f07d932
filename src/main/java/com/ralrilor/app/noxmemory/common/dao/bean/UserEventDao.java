/*
 * Maps UserEvent objects to rows of the SQLite table user_event and back, by extending greenDAO's
 * AbstractDao with a String key. Properties lists 40 columns with ordinals 0 to 39, and that one
 * ordering is used four times: in the CREATE TABLE column list, as the bind index (ordinal + 1) in
 * both bindValues overloads, and as the cursor position (offset + ordinal) in both readEntity
 * overloads, so those places must change together. Writes run through bindValues, which clears the
 * statement and then binds each non-null field; reads run through readKey and readEntity. Date
 * fields are stored as INTEGER milliseconds, Long and Integer fields as INTEGER, strings as TEXT,
 * and a null field becomes SQL NULL and comes back as null. The key is always the entity's own id
 * string, never the SQLite row id.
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
 * The key type String matches the TEXT ID column; every key method below reads or returns that id
 * rather than anything SQLite assigns on insert.
 */
public class UserEventDao extends AbstractDao<UserEvent, String> {

    /**
     * Name of the mapped table; createTable and dropTable repeat the same name as a quoted literal
     * instead of using this constant, so renaming the table means editing all three.
     */
    public static final String TABLENAME = "user_event";

    /**
     * Column descriptors for building queries: each Property carries its ordinal, Java type, field
     * name, primary-key flag and column name. The ordinal is the column's position in a row, so
     * for example Event_url has ordinal 30, is bound at index 31 and is read from cursor column
     * offset + 30.
     */
    public static class Properties{
        /**
         * The only property whose primary-key flag is true; its column is declared TEXT PRIMARY
         * KEY NOT NULL in createTable.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Event_name = new Property(1, String.class, "event_name", false, "EVENT_NAME");
        public final static Property Event_catalog_id = new Property(2, String.class, "event_catalog_id", false, "EVENT_CATALOG_ID");
        /**
         * Declared as java.util.Date but kept in an INTEGER column as milliseconds from getTime(),
         * so query conditions on it compare against millisecond values.
         */
        public final static Property Event_datetime = new Property(3, java.util.Date.class, "event_datetime", false, "EVENT_DATETIME");
        public final static Property Create_time = new Property(4, java.util.Date.class, "create_time", false, "CREATE_TIME");
        public final static Property Update_time = new Property(5, java.util.Date.class, "update_time", false, "UPDATE_TIME");
        public final static Property Event_datetime_type = new Property(6, String.class, "event_datetime_type", false, "EVENT_DATETIME_TYPE");
        public final static Property User_id = new Property(7, String.class, "user_id", false, "USER_ID");
        public final static Property Create_user = new Property(8, String.class, "create_user", false, "CREATE_USER");
        public final static Property Update_user = new Property(9, String.class, "update_user", false, "UPDATE_USER");
        public final static Property Event_remind_id = new Property(10, String.class, "event_remind_id", false, "EVENT_REMIND_ID");
        public final static Property Event_remind_type_id = new Property(11, String.class, "event_remind_type_id", false, "EVENT_REMIND_TYPE_ID");
        public final static Property Event_repeat_id = new Property(12, String.class, "event_repeat_id", false, "EVENT_REPEAT_ID");
        public final static Property Event_repeat_end_type_id = new Property(13, String.class, "event_repeat_end_type_id", false, "EVENT_REPEAT_END_TYPE_ID");
        public final static Property Event_display_id = new Property(14, String.class, "event_display_id", false, "EVENT_DISPLAY_ID");
        /**
         * Long properties map to INTEGER columns and are read back with getLong, keeping the full
         * 64-bit range.
         */
        public final static Property Yn = new Property(15, Long.class, "yn", false, "YN");
        public final static Property Event_expire = new Property(16, Long.class, "event_expire", false, "EVENT_EXPIRE");
        public final static Property Event_date_string = new Property(17, String.class, "event_date_string", false, "EVENT_DATE_STRING");
        public final static Property Event_time_string = new Property(18, String.class, "event_time_string", false, "EVENT_TIME_STRING");
        public final static Property Event_invited_person = new Property(19, String.class, "event_invited_person", false, "EVENT_INVITED_PERSON");
        public final static Property Event_datetime_zone = new Property(20, String.class, "event_datetime_zone", false, "EVENT_DATETIME_ZONE");
        public final static Property Event_display_status = new Property(21, String.class, "event_display_status", false, "EVENT_DISPLAY_STATUS");
        public final static Property Event_end_datetime = new Property(22, java.util.Date.class, "event_end_datetime", false, "EVENT_END_DATETIME");
        public final static Property Event_end_time_string = new Property(23, String.class, "event_end_time_string", false, "EVENT_END_TIME_STRING");
        public final static Property Event_invited_jurisdiction = new Property(24, String.class, "event_invited_jurisdiction", false, "EVENT_INVITED_JURISDICTION");
        public final static Property Event_meeting = new Property(25, Long.class, "event_meeting", false, "EVENT_MEETING");
        public final static Property Event_position = new Property(26, String.class, "event_position", false, "EVENT_POSITION");
        public final static Property Event_public = new Property(27, Long.class, "event_public", false, "EVENT_PUBLIC");
        public final static Property Event_remark = new Property(28, String.class, "event_remark", false, "EVENT_REMARK");
        public final static Property Event_traffic_time = new Property(29, String.class, "event_traffic_time", false, "EVENT_TRAFFIC_TIME");
        public final static Property Event_url = new Property(30, String.class, "event_url", false, "EVENT_URL");
        public final static Property Event_whole_day = new Property(31, Long.class, "event_whole_day", false, "EVENT_WHOLE_DAY");
        public final static Property Bg_color = new Property(32, String.class, "bg_color", false, "BG_COLOR");
        public final static Property ThemeId = new Property(33, String.class, "themeId", false, "THEME_ID");
        public final static Property Synchronize_id = new Property(34, String.class, "synchronize_id", false, "SYNCHRONIZE_ID");
        public final static Property TimezoneId = new Property(35, String.class, "timezoneId", false, "TIMEZONE_ID");
        public final static Property SoundId = new Property(36, String.class, "soundId", false, "SOUND_ID");
        /**
         * This and the next two properties are Integer, not Long: they are bound through bindLong
         * but read back with getInt, so a stored value outside the int range would not survive a
         * round trip unchanged.
         */
        public final static Property Is_important = new Property(37, Integer.class, "is_important", false, "IS_IMPORTANT");
        public final static Property CustomNum = new Property(38, Integer.class, "customNum", false, "CUSTOM_NUM");
        public final static Property CustomUnit = new Property(39, Integer.class, "customUnit", false, "CUSTOM_UNIT");

    }

    /**
     * Builds the DAO from its configuration alone, with no session passed to the base class.
     */
    public UserEventDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the one-argument constructor, but also hands the session to the base class.
     */
    public UserEventDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    /**
     * Creates the user_event table with one column per Properties entry, in ordinal order; when
     * ifNotExists is true an existing table is left alone instead of making the statement fail.
     */
    public static void createTable(Database database, boolean ifNotExists) {
        // The trailing space matters: with ifNotExists true the statement becomes CREATE TABLE IF
        // NOT EXISTS "user_event" (...), with false it becomes CREATE TABLE "user_event" (...).
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the ordinals in Properties, since readEntity reads by
        // position; the trailing comments give each column's ordinal and field. Only ID carries
        // NOT NULL, so every other column may hold NULL.
        database.execSQL("CREATE TABLE " + constraint + "\"user_event\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"EVENT_NAME\" TEXT," + // 1: event_name
                "\"EVENT_CATALOG_ID\" TEXT," + // 2: event_catalog_id
                "\"EVENT_DATETIME\" INTEGER," + // 3: event_datetime
                "\"CREATE_TIME\" INTEGER," + // 4: create_time
                "\"UPDATE_TIME\" INTEGER," + // 5: update_time
                "\"EVENT_DATETIME_TYPE\" TEXT," + // 6: event_datetime_type
                "\"USER_ID\" TEXT," + // 7: user_id
                "\"CREATE_USER\" TEXT," + // 8: create_user
                "\"UPDATE_USER\" TEXT," + // 9: update_user
                "\"EVENT_REMIND_ID\" TEXT," + // 10: event_remind_id
                "\"EVENT_REMIND_TYPE_ID\" TEXT," + // 11: event_remind_type_id
                "\"EVENT_REPEAT_ID\" TEXT," + // 12: event_repeat_id
                "\"EVENT_REPEAT_END_TYPE_ID\" TEXT," + // 13: event_repeat_end_type_id
                "\"EVENT_DISPLAY_ID\" TEXT," + // 14: event_display_id
                "\"YN\" INTEGER," + // 15: yn
                "\"EVENT_EXPIRE\" INTEGER," + // 16: event_expire
                "\"EVENT_DATE_STRING\" TEXT," + // 17: event_date_string
                "\"EVENT_TIME_STRING\" TEXT," + // 18: event_time_string
                "\"EVENT_INVITED_PERSON\" TEXT," + // 19: event_invited_person
                "\"EVENT_DATETIME_ZONE\" TEXT," + // 20: event_datetime_zone
                "\"EVENT_DISPLAY_STATUS\" TEXT," + // 21: event_display_status
                "\"EVENT_END_DATETIME\" INTEGER," + // 22: event_end_datetime
                "\"EVENT_END_TIME_STRING\" TEXT," + // 23: event_end_time_string
                "\"EVENT_INVITED_JURISDICTION\" TEXT," + // 24: event_invited_jurisdiction
                "\"EVENT_MEETING\" INTEGER," + // 25: event_meeting
                "\"EVENT_POSITION\" TEXT," + // 26: event_position
                "\"EVENT_PUBLIC\" INTEGER," + // 27: event_public
                "\"EVENT_REMARK\" TEXT," + // 28: event_remark
                "\"EVENT_TRAFFIC_TIME\" TEXT," + // 29: event_traffic_time
                "\"EVENT_URL\" TEXT," + // 30: event_url
                "\"EVENT_WHOLE_DAY\" INTEGER," + // 31: event_whole_day
                "\"BG_COLOR\" TEXT," + // 32: bg_color
                "\"THEME_ID\" TEXT," + // 33: themeId
                "\"SYNCHRONIZE_ID\" TEXT," + // 34: synchronize_id
                "\"TIMEZONE_ID\" TEXT," + // 35: timezoneId
                "\"SOUND_ID\" TEXT," + // 36: soundId
                "\"IS_IMPORTANT\" INTEGER," + // 37: is_important
                "\"CUSTOM_NUM\" INTEGER," + // 38: customNum
                "\"CUSTOM_UNIT\" INTEGER);"); // 39: customUnit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database database, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "user_event", which does nothing
        // when the table is absent; with false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"user_event\"";
        database.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity through greenDAO's DatabaseStatement
     * wrapper. Parameter indexes are 1-based, so each field goes to its Properties ordinal plus
     * one, from 1 for id to 40 for customUnit.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, UserEvent entity) {
        // Clearing first resets every parameter to NULL, so the null checks below can simply skip
        // a field; without it a reused statement would keep the previous entity's value in any
        // column that is null on this entity.
        stmt.clearBindings();
 
        // The id is bound with no null check, unlike every other field; the ID column is NOT NULL,
        // so an entity must have its id set before it is written.
        stmt.bindString(1, entity.getId());
 
        String event_name = entity.getEvent_name();
        if (event_name != null) {
            stmt.bindString(2, event_name);
        }
 
        String event_catalog_id = entity.getEvent_catalog_id();
        if (event_catalog_id != null) {
            stmt.bindString(3, event_catalog_id);
        }
 
        // Dates go in as epoch milliseconds: a Date whose getTime() is 86400000 is stored as
        // 86400000 at index 4 and becomes new Date(86400000) again when read.
        java.util.Date event_datetime = entity.getEvent_datetime();
        if (event_datetime != null) {
            stmt.bindLong(4, event_datetime.getTime());
        }
 
        java.util.Date create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindLong(5, create_time.getTime());
        }
 
        java.util.Date update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindLong(6, update_time.getTime());
        }
 
        String event_datetime_type = entity.getEvent_datetime_type();
        if (event_datetime_type != null) {
            stmt.bindString(7, event_datetime_type);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(8, user_id);
        }
 
        String create_user = entity.getCreate_user();
        if (create_user != null) {
            stmt.bindString(9, create_user);
        }
 
        String update_user = entity.getUpdate_user();
        if (update_user != null) {
            stmt.bindString(10, update_user);
        }
 
        String event_remind_id = entity.getEvent_remind_id();
        if (event_remind_id != null) {
            stmt.bindString(11, event_remind_id);
        }
 
        String event_remind_type_id = entity.getEvent_remind_type_id();
        if (event_remind_type_id != null) {
            stmt.bindString(12, event_remind_type_id);
        }
 
        String event_repeat_id = entity.getEvent_repeat_id();
        if (event_repeat_id != null) {
            stmt.bindString(13, event_repeat_id);
        }
 
        String event_repeat_end_type_id = entity.getEvent_repeat_end_type_id();
        if (event_repeat_end_type_id != null) {
            stmt.bindString(14, event_repeat_end_type_id);
        }
 
        String event_display_id = entity.getEvent_display_id();
        if (event_display_id != null) {
            stmt.bindString(15, event_display_id);
        }
 
        // Long fields are unboxed into bindLong only after the null check, which keeps a null yn
        // from being unboxed and becomes SQL NULL instead.
        Long yn = entity.getYn();
        if (yn != null) {
            stmt.bindLong(16, yn);
        }
 
        Long event_expire = entity.getEvent_expire();
        if (event_expire != null) {
            stmt.bindLong(17, event_expire);
        }
 
        String event_date_string = entity.getEvent_date_string();
        if (event_date_string != null) {
            stmt.bindString(18, event_date_string);
        }
 
        String event_time_string = entity.getEvent_time_string();
        if (event_time_string != null) {
            stmt.bindString(19, event_time_string);
        }
 
        String event_invited_person = entity.getEvent_invited_person();
        if (event_invited_person != null) {
            stmt.bindString(20, event_invited_person);
        }
 
        String event_datetime_zone = entity.getEvent_datetime_zone();
        if (event_datetime_zone != null) {
            stmt.bindString(21, event_datetime_zone);
        }
 
        String event_display_status = entity.getEvent_display_status();
        if (event_display_status != null) {
            stmt.bindString(22, event_display_status);
        }
 
        java.util.Date event_end_datetime = entity.getEvent_end_datetime();
        if (event_end_datetime != null) {
            stmt.bindLong(23, event_end_datetime.getTime());
        }
 
        String event_end_time_string = entity.getEvent_end_time_string();
        if (event_end_time_string != null) {
            stmt.bindString(24, event_end_time_string);
        }
 
        String event_invited_jurisdiction = entity.getEvent_invited_jurisdiction();
        if (event_invited_jurisdiction != null) {
            stmt.bindString(25, event_invited_jurisdiction);
        }
 
        Long event_meeting = entity.getEvent_meeting();
        if (event_meeting != null) {
            stmt.bindLong(26, event_meeting);
        }
 
        String event_position = entity.getEvent_position();
        if (event_position != null) {
            stmt.bindString(27, event_position);
        }
 
        Long event_public = entity.getEvent_public();
        if (event_public != null) {
            stmt.bindLong(28, event_public);
        }
 
        String event_remark = entity.getEvent_remark();
        if (event_remark != null) {
            stmt.bindString(29, event_remark);
        }
 
        String event_traffic_time = entity.getEvent_traffic_time();
        if (event_traffic_time != null) {
            stmt.bindString(30, event_traffic_time);
        }
 
        String event_url = entity.getEvent_url();
        if (event_url != null) {
            stmt.bindString(31, event_url);
        }
 
        Long event_whole_day = entity.getEvent_whole_day();
        if (event_whole_day != null) {
            stmt.bindLong(32, event_whole_day);
        }
 
        String bg_color = entity.getBg_color();
        if (bg_color != null) {
            stmt.bindString(33, bg_color);
        }
 
        String themeId = entity.getThemeId();
        if (themeId != null) {
            stmt.bindString(34, themeId);
        }
 
        String synchronize_id = entity.getSynchronize_id();
        if (synchronize_id != null) {
            stmt.bindString(35, synchronize_id);
        }
 
        String timezoneId = entity.getTimezoneId();
        if (timezoneId != null) {
            stmt.bindString(36, timezoneId);
        }
 
        String soundId = entity.getSoundId();
        if (soundId != null) {
            stmt.bindString(37, soundId);
        }
 
        // Integer values are widened to long for bindLong; readEntity narrows them back with
        // getInt.
        Integer is_important = entity.getIs_important();
        if (is_important != null) {
            stmt.bindLong(38, is_important);
        }
 
        Integer customNum = entity.getCustomNum();
        if (customNum != null) {
            stmt.bindLong(39, customNum);
        }
 
        Integer customUnit = entity.getCustomUnit();
        if (customUnit != null) {
            // Index 40 is the last parameter and matches the CUSTOM_UNIT column, ordinal 39.
            stmt.bindLong(40, customUnit);
        }
    }

    /**
     * Android SQLiteStatement overload of the method above with the same field-to-index mapping;
     * any change to a column must be made in both overloads, or the two write paths will store
     * different rows.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, UserEvent entity) {
        // Resets every parameter to NULL so that fields skipped below are written as NULL rather
        // than left over from an earlier bind.
        stmt.clearBindings();
 
        // Android's SQLiteStatement.bindString rejects a null value with an
        // IllegalArgumentException, so a null id fails here before anything reaches the database.
        stmt.bindString(1, entity.getId());
 
        String event_name = entity.getEvent_name();
        if (event_name != null) {
            stmt.bindString(2, event_name);
        }
 
        String event_catalog_id = entity.getEvent_catalog_id();
        if (event_catalog_id != null) {
            stmt.bindString(3, event_catalog_id);
        }
 
        // Stored as milliseconds, mirroring the DatabaseStatement overload.
        java.util.Date event_datetime = entity.getEvent_datetime();
        if (event_datetime != null) {
            stmt.bindLong(4, event_datetime.getTime());
        }
 
        java.util.Date create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindLong(5, create_time.getTime());
        }
 
        java.util.Date update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindLong(6, update_time.getTime());
        }
 
        String event_datetime_type = entity.getEvent_datetime_type();
        if (event_datetime_type != null) {
            stmt.bindString(7, event_datetime_type);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(8, user_id);
        }
 
        String create_user = entity.getCreate_user();
        if (create_user != null) {
            stmt.bindString(9, create_user);
        }
 
        String update_user = entity.getUpdate_user();
        if (update_user != null) {
            stmt.bindString(10, update_user);
        }
 
        String event_remind_id = entity.getEvent_remind_id();
        if (event_remind_id != null) {
            stmt.bindString(11, event_remind_id);
        }
 
        String event_remind_type_id = entity.getEvent_remind_type_id();
        if (event_remind_type_id != null) {
            stmt.bindString(12, event_remind_type_id);
        }
 
        String event_repeat_id = entity.getEvent_repeat_id();
        if (event_repeat_id != null) {
            stmt.bindString(13, event_repeat_id);
        }
 
        String event_repeat_end_type_id = entity.getEvent_repeat_end_type_id();
        if (event_repeat_end_type_id != null) {
            stmt.bindString(14, event_repeat_end_type_id);
        }
 
        String event_display_id = entity.getEvent_display_id();
        if (event_display_id != null) {
            stmt.bindString(15, event_display_id);
        }
 
        Long yn = entity.getYn();
        if (yn != null) {
            stmt.bindLong(16, yn);
        }
 
        Long event_expire = entity.getEvent_expire();
        if (event_expire != null) {
            stmt.bindLong(17, event_expire);
        }
 
        String event_date_string = entity.getEvent_date_string();
        if (event_date_string != null) {
            stmt.bindString(18, event_date_string);
        }
 
        String event_time_string = entity.getEvent_time_string();
        if (event_time_string != null) {
            stmt.bindString(19, event_time_string);
        }
 
        String event_invited_person = entity.getEvent_invited_person();
        if (event_invited_person != null) {
            stmt.bindString(20, event_invited_person);
        }
 
        String event_datetime_zone = entity.getEvent_datetime_zone();
        if (event_datetime_zone != null) {
            stmt.bindString(21, event_datetime_zone);
        }
 
        String event_display_status = entity.getEvent_display_status();
        if (event_display_status != null) {
            stmt.bindString(22, event_display_status);
        }
 
        java.util.Date event_end_datetime = entity.getEvent_end_datetime();
        if (event_end_datetime != null) {
            stmt.bindLong(23, event_end_datetime.getTime());
        }
 
        String event_end_time_string = entity.getEvent_end_time_string();
        if (event_end_time_string != null) {
            stmt.bindString(24, event_end_time_string);
        }
 
        String event_invited_jurisdiction = entity.getEvent_invited_jurisdiction();
        if (event_invited_jurisdiction != null) {
            stmt.bindString(25, event_invited_jurisdiction);
        }
 
        Long event_meeting = entity.getEvent_meeting();
        if (event_meeting != null) {
            stmt.bindLong(26, event_meeting);
        }
 
        String event_position = entity.getEvent_position();
        if (event_position != null) {
            stmt.bindString(27, event_position);
        }
 
        Long event_public = entity.getEvent_public();
        if (event_public != null) {
            stmt.bindLong(28, event_public);
        }
 
        String event_remark = entity.getEvent_remark();
        if (event_remark != null) {
            stmt.bindString(29, event_remark);
        }
 
        String event_traffic_time = entity.getEvent_traffic_time();
        if (event_traffic_time != null) {
            stmt.bindString(30, event_traffic_time);
        }
 
        String event_url = entity.getEvent_url();
        if (event_url != null) {
            stmt.bindString(31, event_url);
        }
 
        Long event_whole_day = entity.getEvent_whole_day();
        if (event_whole_day != null) {
            stmt.bindLong(32, event_whole_day);
        }
 
        String bg_color = entity.getBg_color();
        if (bg_color != null) {
            stmt.bindString(33, bg_color);
        }
 
        String themeId = entity.getThemeId();
        if (themeId != null) {
            stmt.bindString(34, themeId);
        }
 
        String synchronize_id = entity.getSynchronize_id();
        if (synchronize_id != null) {
            stmt.bindString(35, synchronize_id);
        }
 
        String timezoneId = entity.getTimezoneId();
        if (timezoneId != null) {
            stmt.bindString(36, timezoneId);
        }
 
        String soundId = entity.getSoundId();
        if (soundId != null) {
            stmt.bindString(37, soundId);
        }
 
        // Unboxed and widened to long; a null skips the bind and the column stays NULL.
        Integer is_important = entity.getIs_important();
        if (is_important != null) {
            stmt.bindLong(38, is_important);
        }
 
        Integer customNum = entity.getCustomNum();
        if (customNum != null) {
            stmt.bindLong(39, customNum);
        }
 
        Integer customUnit = entity.getCustomUnit();
        if (customUnit != null) {
            stmt.bindLong(40, customUnit);
        }
    }

    /**
     * Returns the primary key of the row at the cursor's current position without building an
     * entity.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits in the first of this entity's columns; offset is where those columns start
        // in the row, so with offset 5 the id is read from column 5.
        return cursor.getString(offset + 0);
    }    

    /**
     * Builds a new UserEvent from the current cursor row, reading each field from column offset +
     * ordinal.
     */
    @Override
    public UserEvent readEntity(Cursor cursor, int offset) {
        // Arguments are passed in the entity constructor's parameter order, which here equals
        // column order. Every column except id is checked with isNull first, so SQL NULL yields
        // Java null instead of a value read from an empty column; Date columns are turned back
        // into Date objects from their milliseconds.
        UserEvent entity = new UserEvent(
            cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // event_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // event_catalog_id
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // event_datetime
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // create_time
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // update_time
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // event_datetime_type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // user_id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // create_user
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // update_user
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // event_remind_id
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // event_remind_type_id
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // event_repeat_id
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // event_repeat_end_type_id
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // event_display_id
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // yn
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // event_expire
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // event_date_string
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // event_time_string
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // event_invited_person
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // event_datetime_zone
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // event_display_status
            cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)), // event_end_datetime
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // event_end_time_string
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // event_invited_jurisdiction
            cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25), // event_meeting
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // event_position
            cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27), // event_public
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // event_remark
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // event_traffic_time
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // event_url
            cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31), // event_whole_day
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // bg_color
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // themeId
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // synchronize_id
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // timezoneId
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // soundId
            cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37), // is_important
            cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38), // customNum
            cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39) // customUnit
        );
        // The entity is returned as-is; attaching it to any session cache is left to the caller in
        // the base class.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the current row through its setters,
     * rather than allocating a new one; the column positions are the same as in the constructing
     * overload.
     */
    @Override
    public void readEntity(Cursor cursor, UserEvent entity, int offset) {
        // The id is read without an isNull check because the column is NOT NULL; every field after
        // it uses the same null-to-null pattern as the constructing overload.
        entity.setId(cursor.getString(offset + 0));
        entity.setEvent_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEvent_catalog_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Milliseconds from the INTEGER column are turned back into a Date, so a stored 0 gives
        // the Date for 0 ms while NULL gives null.
        entity.setEvent_datetime(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setCreate_time(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setUpdate_time(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setEvent_datetime_type(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUser_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreate_user(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpdate_user(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEvent_remind_id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setEvent_remind_type_id(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setEvent_repeat_id(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setEvent_repeat_end_type_id(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setEvent_display_id(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setYn(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setEvent_expire(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setEvent_date_string(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setEvent_time_string(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setEvent_invited_person(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setEvent_datetime_zone(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setEvent_display_status(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setEvent_end_datetime(cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)));
        entity.setEvent_end_time_string(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setEvent_invited_jurisdiction(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setEvent_meeting(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
        entity.setEvent_position(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setEvent_public(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
        entity.setEvent_remark(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setEvent_traffic_time(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setEvent_url(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setEvent_whole_day(cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31));
        entity.setBg_color(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setThemeId(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setSynchronize_id(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setTimezoneId(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setSoundId(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        // Read with getInt to match the Integer field type, while the Long fields above use
        // getLong.
        entity.setIs_important(cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37));
        entity.setCustomNum(cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38));
        entity.setCustomUnit(cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39));
     }
    
    /**
     * Called once an insert has run; since the key is the id the entity already holds, the SQLite
     * row id passed in is ignored and the existing id is returned unchanged.
     */
    @Override
    public final String updateKeyAfterInsert(UserEvent entity, long rowId) {
        return entity.getId();
    }
    
    /**
     * Returns the key used to find an entity's row for update and delete.
     */
    @Override
    public String getKey(UserEvent entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Always throws UnsupportedOperationException, so callers cannot use it to test whether an
     * entity already has a key; getKey must be used instead.
     */
    @Override
    public boolean hasKey(UserEvent entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returns true to tell the base class that UserEvent has setters, which the in-place
     * readEntity overload depends on to change an existing instance.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
