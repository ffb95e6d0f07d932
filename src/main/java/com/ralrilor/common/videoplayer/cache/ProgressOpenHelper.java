/*
 * Stores one playback position per URL hash in an SQLite table and serves as the database side of
 * progress management. saveProgress and getSavedProgress take LOCK_OBJECT and look up rows by
 * url.hashCode() through queryProgressCaches. They then either read the first match, insert a new
 * row or update the single match. queryProgressCaches and saveProgressRecord each get the writable
 * database and close it when done, so every call opens it afresh. getInstance hands out one shared
 * instance.
 */
package com.ralrilor.common.videoplayer.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.ralrilor.common.videoplayer.cache.modle.ProgressCache;
import com.ralrilor.common.videoplayer.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class ProgressOpenHelper extends SQLiteOpenHelper implements ProgressManager {
    public static final String TAG=ProgressOpenHelper.class.getSimpleName();

    public static String databaseName = "noxPlayProgress.db";
    public static final String SOL_SPACE = " ";
    public static final String SQL_CREATE_SECTION = "CREATE TABLE IF NOT EXISTS";
    public static final String SQL_AUTO_INCREMENT = "AUTOINCREMENT";
    public static final String SQL_PRIMARY_KEY = "PRIMARY KEY " + SQL_AUTO_INCREMENT;
    public static final String SQL_NOT_NULL = "NOT NULL";
    public static final String SQL_DEFAULT = "DEFAULT";
    public static final String SQL_TYPE_INTEGER = "INTEGER";
    public static final String SQL_TYPE_TEXT = "TEXT";
    public static final String SQL_TYPE_REAL = "REAL";
    public static final String SQL_TYPE_NUMERIC = "NUMERIC";

    public static final String SQL_BRACKET_START = "(";
    public static final String SQL_BRACKET_END = ")";
    public static final String SQL_COMMA = ",";

    public static String tableName = "VideoProgress";
    public static final String FIELD_ID = "id";
    public static final String FIELD_URL_HASH = "urlHash";
    public static final String FIELD_POS = "pos";




    /**
     * Shared with LruProgressManager.clearAllSavedProgress, so a clear there and a
     * lookup-then-write sequence here do not interleave.
     */
    public static final Object LOCK_OBJECT = new Object();
    public static volatile ProgressOpenHelper instance;

    public ProgressOpenHelper(@Nullable Context context) {
        // Schema version 1; raising it runs onUpgrade, which drops the table.
        super(context, databaseName, null, 1);
    }

    /**
     * Double-checked locking on the volatile field; the context from the first call is the one
     * kept, and later arguments are ignored.
     */
    public static ProgressOpenHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ProgressOpenHelper.class) {
                if (instance == null) {
                    instance = new ProgressOpenHelper(context);
                }
            }
        }
        return instance;
    }



    /**
     * All columns are read by index 0, 1, 2, which relies on the null projection returning them in
     * table order: id, urlHash, pos. A pos that is not a number becomes 0. The database is closed
     * before returning, even when the caller supplied it.
     */
    public final synchronized List<ProgressCache> queryProgressCaches(int hash, SQLiteDatabase database) {
        if (database == null || !database.isOpen()) {
            database = getWritableDatabase();
        }

        // The hash is bound as a string, e.g. "-1234". Rows written with an int value still match,
        // because the TEXT column stores that value converted to text.
        Cursor cursor = database.query(
                getTableName(),
                null,
                FIELD_URL_HASH + " = ?",
                new String[]{Integer.toString(hash)},
                null,
                null,
                null);

        List<ProgressCache> progressCaches = new ArrayList<ProgressCache>();

        while (cursor.moveToNext()) {
            ProgressCache progressCache = new ProgressCache();
            int id = cursor.getInt(0);
            String hash_url = cursor.getString(1);
            String pos = cursor.getString(2);

            progressCache.setId(id);
            progressCache.setUrlHash(hash_url);
            try {
                progressCache.setPos(Long.parseLong(pos));
            }catch (Exception e){
                progressCache.setPos(0);
            }

            progressCaches.add(progressCache);
        }
        cursor.close();
        database.close();
        return progressCaches;
    }

    public String getTableName() {
        return tableName;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Builds "CREATE TABLE IF NOT EXISTS VideoProgress(id INTEGER PRIMARY KEY
        // AUTOINCREMENT,urlHash TEXT,pos TEXT)".
        String createSql = SQL_CREATE_SECTION + SOL_SPACE + getTableName()
                + SQL_BRACKET_START
                + FIELD_ID + SOL_SPACE + SQL_TYPE_INTEGER + SOL_SPACE + SQL_PRIMARY_KEY + SQL_COMMA
                + FIELD_URL_HASH + SOL_SPACE + SQL_TYPE_TEXT + SQL_COMMA
                + FIELD_POS + SOL_SPACE + SQL_TYPE_TEXT
                + SQL_BRACKET_END;

        Logger.i(TAG, "onCreate: \tcreateSql\t"+createSql);
        sqLiteDatabase.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        // Any version increase discards every saved position and recreates an empty table.
        if (newVersion>oldVersion){
            if (!sqLiteDatabase.isOpen()){
                sqLiteDatabase=getReadableDatabase();
            }
            String sql="drop table IF EXISTS "+getTableName()+";";
            sqLiteDatabase.execSQL(sql);
            onCreate(sqLiteDatabase);
        }
    }


    @Override
    public long getSavedProgress(String url) {
        synchronized (LOCK_OBJECT){
            SQLiteDatabase database=getWritableDatabase();
            List<ProgressCache> pcs=queryProgressCaches(url.hashCode(),database);
            // When several rows share one hash, only the first one returned is used; when there
            // are none, the result is 0.
            if (pcs.size()>0){
                return pcs.get(0).getPos();
            }
            return 0;
        }
    }

    @Override
    public void saveProgress(String url, long progress) {
        synchronized (LOCK_OBJECT){
            SQLiteDatabase database=getWritableDatabase();
            List<ProgressCache> pcs=queryProgressCaches(url.hashCode(),database);
            if (pcs.size()>0){
                updateFirstProgress(pcs,url,progress);
            }else {
                insertProgress(url,progress);
            }
        }
    }

    public final void insertProgress(String url, long progress){
        saveProgressRecord((ProgressCache) null,url,progress);
    }

    public final void updateFirstProgress(List<ProgressCache> pcs,String url,long progress){
        // A found row is updated only when exactly one exists; with two or more matches nothing is
        // written.
        if (pcs.size()==1){
            saveProgressRecord(pcs.get(0),url,progress);
        }
    }
    public final synchronized void saveProgressRecord(@Nullable ProgressCache pc, String url, long progress){
            SQLiteDatabase database=getWritableDatabase();
            ContentValues values=new ContentValues();
            // The hash goes into the TEXT column as an int. pos is stored as its decimal string,
            // e.g. 15000 becomes "15000", which queryProgressCaches parses back.
            values.put(FIELD_URL_HASH,url.hashCode());
            values.put(FIELD_POS,String.valueOf(progress));
            // A null record means insert; otherwise the row with that record's id is updated.
            if (pc==null){
                database.insert(getTableName(),null,values);
            }else {
                database.update(getTableName(),values,FIELD_ID+" = ?",
                        new String[]{String.valueOf(pc.getId())});
            }
            database.close();
    }

}
