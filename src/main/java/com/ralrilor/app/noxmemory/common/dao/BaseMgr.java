/*
 * Lazily opens the calendar.db database and keeps one DaoMaster and one shared DaoSession in
 * static fields that every DAO manager subclass uses. getDaoSession() creates the shared session
 * on first call and then reuses it. The close methods reset these fields so the next getDaoSession
 * call reopens everything.
 */
package com.ralrilor.app.noxmemory.common.dao;

import android.database.sqlite.SQLiteDatabase;

import com.ralrilor.app.noxmemory.common.dao.bean.DaoMaster;
import com.ralrilor.app.noxmemory.common.dao.bean.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.query.QueryBuilder;

public class BaseMgr {

    public static MySQLiteOpenHelper sqliteHelper;
    public static DaoMaster daoMaster;
    public static DaoSession daoSession;

    /**
     * @return The Dao Master
     */
    public static DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            MySQLiteOpenHelper helper = new MySQLiteOpenHelper("calendar.db", null) {
                @Override
                public void onUpgrade(Database db, int oldVersion, int newVersion) {
                    super.onUpgrade(db, oldVersion, newVersion);
                    upgradeSchema(db, oldVersion, newVersion);
                }

            };
            sqliteHelper = helper;
            // Asking for the writable database opens or creates the file here, so the first DAO
            // call pays that cost and triggers any version upgrade.
            SQLiteDatabase database = helper.getWritableDatabase();
            daoMaster = new DaoMaster(database);
        }

        return daoMaster;
    }

    public static void upgradeSchema(Database db, int oldVersion, int newVersion) {
        migrateSchema(db, oldVersion, newVersion);

    }

    public static void migrateSchema(Database db, int oldVersion, int newVersion){
    }



    /**
     * Not cached: each call returns a separate session on the shared DaoMaster with the requested
     * identity scope.
     */
    public static synchronized DaoSession getDaoSession(IdentityScopeType type) {
        return getDaoMaster().newSession(type);
    }

    public static synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = getDaoMaster().newSession();
        }
        return daoSession;
    }

    public void closeHelper() {
        if (sqliteHelper != null) {
            sqliteHelper.close();
            sqliteHelper = null;
        }
    }

    public void closeDaoSession() {
        if (daoSession != null) {
            daoSession.clear();
            daoSession = null;
        }
    }

    public void closeDataBase() {
        // Closes the helper before dropping the session; daoMaster is cleared so the next use
        // reopens the database.
        closeHelper();
        closeDaoSession();
        daoMaster = null;
    }

    public void setDebug(boolean debug) {
        // Turns greenDAO's logging of built SQL and its bound values on or off for all query
        // builders.
        QueryBuilder.LOG_SQL = debug;
        QueryBuilder.LOG_VALUES = debug;
    }

}
