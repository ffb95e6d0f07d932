// Stand-in for com.github.yuweiguocn:GreenDaoUpgradeHelper (MigrationHelper), which no registry serves:
// keeps the rows of the listed greenDAO tables across a schema upgrade by copying them through
// temporary tables; columns the new schema adds get NULL, or 0 / '' where they are NOT NULL.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

public final class MigrationHelper {

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            if (exists(db, table)) {
                db.execSQL("DROP TABLE IF EXISTS \"" + table + "_TEMP\"");
                db.execSQL("CREATE TEMPORARY TABLE \"" + table + "_TEMP\" AS SELECT * FROM \"" + table + "\"");
                tables.add(table);
            }
        }
        // When no listener is set, the library drops and recreates the listed DAO tables itself;
        // this stub always calls the listener, so a null listener throws a NullPointerException
        // here.
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (String table : tables) {
            List<String> old = new ArrayList<>();
            for (String[] column : columns(db, table + "_TEMP")) {
                old.add(column[0]);
            }
            StringBuilder names = new StringBuilder();
            StringBuilder values = new StringBuilder();
            for (String[] column : columns(db, table)) {
                String value;
                if (old.contains(column[0])) {
                    value = "\"" + column[0] + "\"";
                } else if ("1".equals(column[2])) {
                    value = column[1].toUpperCase().contains("TEXT") ? "''" : "0";
                } else {
                    continue;
                }
                names.append(names.length() > 0 ? "," : "").append('"').append(column[0]).append('"');
                values.append(values.length() > 0 ? "," : "").append(value);
            }
            db.execSQL("INSERT INTO \"" + table + "\" (" + names + ") SELECT " + values + " FROM \"" + table + "_TEMP\"");
            db.execSQL("DROP TABLE \"" + table + "_TEMP\"");
        }
    }

    private static boolean exists(Database db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?", new String[]{table})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    /** name, type and notnull ("1"/"0") of each column. */
    private static List<String[]> columns(Database db, String table) {
        List<String[]> list = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            while (cursor.moveToNext()) {
                list.add(new String[]{cursor.getString(1), cursor.getString(2), cursor.getString(3)});
            }
        }
        return list;
    }
}
