/*
 * Binds the generated open helper to PaySdk's stored context, so it needs only a name and a
 * factory; PaySdk must be initialized before one is built.
 */
package com.ralrilor.app.googlepay.sql;

import android.database.sqlite.SQLiteDatabase;

import com.ralrilor.app.googlepay.sql.dao.DaoMaster;
import com.ralrilor.app.paylibrary.PaySdk;

/**
 * Opens the pay library's own database with the Application given to PaySdk.initPaySdk.
 */
public class GreenDaoOpenHelper extends DaoMaster.OpenHelper {
    public GreenDaoOpenHelper(String name, SQLiteDatabase.CursorFactory factory) {
        super(PaySdk.getContext(), name, factory);
    }
}
