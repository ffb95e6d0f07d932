/*
 * Keeps one greenDAO master and session in static fields, built lazily on first use and shared by
 * every subclass.
 */
package com.ralrilor.app.googlepay.sql.manager;

import com.ralrilor.app.googlepay.sql.GreenDaoOpenHelper;
import com.ralrilor.app.googlepay.sql.dao.DaoMaster;
import com.ralrilor.app.googlepay.sql.dao.DaoSession;

import org.greenrobot.greendao.query.QueryBuilder;

public class BaseMgr {

    public static DaoMaster daoMaster;
    public static DaoSession daoSession;
    public static GreenDaoOpenHelper openHelper;

    /**
     * On the first call only, opens the helper for "googlepay.db" and builds the master on its
     * writable database; later calls reuse it.
     */
    public static DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            openHelper = new GreenDaoOpenHelper("googlepay.db", null);
            daoMaster = new DaoMaster(openHelper.getWritableDatabase());
        }
        return daoMaster;
    }

    /**
     * The session is created once from getDaoMaster and reused until clearDaoSession sets it back
     * to null.
     */
    public static synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession =getDaoMaster().newSession();
        }
        return daoSession;
    }


    /**
     * Empties the session's entity cache before dropping it, so the next getDaoSession call starts
     * a new session.
     */
    public final void clearDaoSession() {
        if (daoSession != null) {
            daoSession.clear();
            daoSession = null;
        }
    }

    public final void closeOpenHelper() {
        if (openHelper != null) {
            openHelper.close();
            openHelper = null;
        }
    }

    public void closeDataBase() {
        closeOpenHelper();
        clearDaoSession();
    }

    /**
     * Sets greenDAO's static QueryBuilder flags, so SQL and bound-value logging switch for all
     * queries at once.
     */
    public void setDebug(boolean isDebug) {
        QueryBuilder.LOG_SQL = isDebug;
        QueryBuilder.LOG_VALUES = isDebug;
    }
}
