/*
 * Base for a single SQLite table that routes update, delete and insert through the writable
 * database of a DatabaseHelper set with setDbHelper. Subclasses pass the table name to the
 * constructor and must set the helper before any call. Each openReadableDatabase or
 * openWritableDatabase first calls acquire, raising one static reference count. release lowers
 * that count and closes the helper once it reaches zero or below, so the count is shared by every
 * CacheTable instance.
 */
package com.talvirio.sdk.ads.web.offlinecache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class CacheTable
{
    /**
     * Static, so every instance reads and changes the same count.
     */
    public static int refCount = 0;
    public String tableName;
    public DatabaseHelper dbHelper;

    public CacheTable(String tableName)
    {
        this.tableName = tableName;
    }

    /**
     * Appends "key=? and " for each map entry and adds the value in the same loop, so placeholders
     * and arguments stay aligned in whatever order the map iterates. Returns the number of rows
     * changed by SQLiteDatabase.update.
     */
    public int update(ContentValues values, Map<String, String> selectionArgs)
    {
        SQLiteDatabase db = openWritableDatabase();
        StringBuilder whereStringBuilder = new StringBuilder();
        List<String> whereArgs = new ArrayList<String>();
        for (String value : selectionArgs.keySet())
        {
            whereStringBuilder.append(value);
            whereStringBuilder.append("=? and ");
            whereArgs.add(selectionArgs.get(value));
        }

        // drop the trailing " and "
        if (whereStringBuilder.length() > 5)
        {
            whereStringBuilder.delete(whereStringBuilder.length() - 5, whereStringBuilder.length());
        }

        int result = db.update(getTableName(), values, whereStringBuilder.toString(), whereArgs.toArray(new String[whereArgs.size()]));

        return result;
    }


    /**
     * Builds the same where clause as update, but adds the separator before each term after the
     * first, so nothing needs trimming. Returns the number of rows deleted; an empty map deletes
     * every row.
     */
    public int delete(Map<String, String> selectionArgs)
    {
        SQLiteDatabase db = openWritableDatabase();
        StringBuilder whereStringBuilder = new StringBuilder();
        List<String> whereArgs = new ArrayList<String>();
        for (String value : selectionArgs.keySet())
        {
            if (whereStringBuilder.length() > 0)
            {
                whereStringBuilder.append(" and ");
            }
            whereStringBuilder.append(value);
            whereStringBuilder.append("=?");
            whereArgs.add(selectionArgs.get(value));
        }

        return db.delete(getTableName(), whereStringBuilder.toString(), whereArgs.toArray(new String[0]));
    }

    /**
     * Row values come only from t.toContentValues(); returns the new row id, or -1 when
     * SQLiteDatabase.insert fails.
     */
    public <T extends ContentValuesSource> long insert(T t)
    {
        SQLiteDatabase db = openWritableDatabase();
        ContentValues value = t.toContentValues();

        return db.insert(getTableName(), null, value);
    }

    public SQLiteDatabase openReadableDatabase()
    {
        // acquire runs before the helper call and cannot fail, so a caller that releases in a
        // finally block stays balanced even if getReadableDatabase throws.
        acquire();
        return dbHelper.getReadableDatabase();
    }

    public void setDbHelper(DatabaseHelper dbHelper)
    {
        this.dbHelper = dbHelper;
    }

    public String getTableName()
    {
        return tableName;
    }

    public SQLiteDatabase openWritableDatabase()
    {
        acquire();
        return dbHelper.getWritableDatabase();
    }

    public synchronized void release()
    {
        refCount--;
        // Reaching zero or below closes the helper's database; a later getReadableDatabase or
        // getWritableDatabase opens it again through SQLiteOpenHelper.
        if (refCount <= 0)
        {
            if (dbHelper != null)
            {
                dbHelper.close();
            }
        }
    }

    public synchronized void acquire()
    {
        refCount++;
    }


}
