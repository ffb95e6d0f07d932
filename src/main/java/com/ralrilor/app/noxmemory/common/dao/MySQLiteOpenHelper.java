package com.ralrilor.app.noxmemory.common.dao;

import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.ralrilor.app.noxmemory.common.dao.bean.AgeCalculatorDbBeanDao;
import com.ralrilor.app.noxmemory.common.dao.bean.AppUserDao;
import com.ralrilor.app.noxmemory.common.dao.bean.CatalogEventDao;
import com.ralrilor.app.noxmemory.common.dao.bean.CommonsDicEventDao;
import com.ralrilor.app.noxmemory.common.dao.bean.DailyHabitBeanDao;
import com.ralrilor.app.noxmemory.common.dao.bean.DaoMaster;
import com.ralrilor.app.noxmemory.common.dao.bean.DetailNoteBeanDao;
import com.ralrilor.app.noxmemory.common.dao.bean.EventSoundBeanDao;
import com.ralrilor.app.noxmemory.common.dao.bean.RemindToolBeanDao;
import com.ralrilor.app.noxmemory.common.dao.bean.SearchHistoryBeanDao;
import com.ralrilor.app.noxmemory.common.dao.bean.ThemeDbBeanDao;
import com.ralrilor.app.noxmemory.common.dao.bean.TimepieceDbBeanDao;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEventDao;
import com.ralrilor.app.noxmemory.common.dao.bean.UserRemindEventDao;
import com.ralrilor.app.noxmemory.common.dao.bean.WidgetBeanDao;
import com.ralrilor.app.noxmemory.ui.MApp;

import java.io.File;

import org.greenrobot.greendao.database.Database;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {
    public MySQLiteOpenHelper(String name, SQLiteDatabase.CursorFactory factory) {
        super(MApp.getApplication(), name, factory);
    }

    public static boolean tempDirConfigured = false;

    @Override
    public SQLiteDatabase getReadableDatabase() {
        if (!tempDirConfigured) {
            File tempDir = new File("/data/data/com.ralrilor.app.noxmemory/databases/main");
            tempDir.mkdirs();
            SQLiteDatabase db = super.getReadableDatabase();
            db.execSQL("PRAGMA temp_store_directory = '/data/data/com.ralrilor.app.noxmemory/databases/main'");
            tempDirConfigured = true;
            return super.getReadableDatabase();
        }
        return super.getReadableDatabase();
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        //新增表到列表里就可以
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                // The ifNotExists and ifExists values come from MigrationHelper and pass straight
                // through to DaoMaster's generated create and drop statements.
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        },
                AppUserDao.class,
                CatalogEventDao.class,
                CommonsDicEventDao.class,
                UserEventDao.class,
                UserRemindEventDao.class,
                ThemeDbBeanDao.class,
                DetailNoteBeanDao.class,
                EventSoundBeanDao.class,
                RemindToolBeanDao.class,
                AgeCalculatorDbBeanDao.class,
                DailyHabitBeanDao.class,
                TimepieceDbBeanDao.class,
                SearchHistoryBeanDao.class,
                WidgetBeanDao.class);
    }
}
