/*
 * Creates and migrates the offlineads SQLite database at schema version 2. onCreate makes the
 * table inside a transaction. onUpgrade acts only when the old version is 1: it moves the old
 * table aside under a "_temp" suffix, recreates the table, copies the rows back and drops the
 * renamed copy. renameTable, copyTable and dropTable each append tempSuffix to the name they are
 * given, so they must all receive the same base table name.
 */
package com.talvirio.sdk.ads.web.offlinecache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;

public class OfflineAdsDbHelper extends DatabaseHelper
{
    /**
     * Suffix that renameTable, copyTable and dropTable add to name the old table during migration.
     */
    public String tempSuffix = "_temp";

    public OfflineAdsDbHelper(@Nullable Context context)
    {
        super(context, "offlineads", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // If execSQL throws, the exception is printed and setTransactionSuccessful is never
        // reached, so endTransaction rolls the create back.
        db.beginTransaction();
        try
        {

            db.execSQL("CREATE TABLE IF NOT EXISTS  'offlineads' ('_id' INTEGER PRIMARY KEY ,'pid' TEXT,'requestAdWidth' INTEGER,'requestAdHeight' INTEGER,'dataType' INTEGER,'adDataCachedPath' TEXT,'updateTime' INTEGER,'expireTime' INTEGER,'sourceOnlineUrls' TEXT,'sourceCachedPaths' TEXT,'isSourceCached' INTEGER,'impNoticeLink' TEXT,'impTrackLinks' TEXT,'impCallbackTimes' INTEGER,'clickTrackLinks' TEXT,'clickCallbackTimes' INTEGER);");
            db.setTransactionSuccessful();

            db.setVersion(2);

        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            db.endTransaction();
        }

    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        String message = "onUpgrade " + " oldVersion:" + oldVersion + ",newVersion:" + newVersion;

        // The rename must run before onCreate, because CREATE TABLE IF NOT EXISTS would otherwise
        // find the old table and do nothing. The copy then needs the new, empty table. Any old
        // version other than 1 passes through with no change.
        if (oldVersion == 1)
        {
            // 修改老版本的表名
            renameTable(db, "offlineads");
            // 创建新版本的表
            onCreate(db);
            // 将老表中的数据拷贝到新表中
            copyTable(db, "offlineads");
            // 删除老表
            dropTable(db, "offlineads");
        }
    }

    /**
     * Copies every row from tableName plus tempSuffix into tableName, carrying columns over by
     * name, including _id. It writes 0 for requestAdWidth and requestAdHeight instead of reading
     * them from the old table.
     */
    public final void copyTable(SQLiteDatabase db, String tableName)
    {
        String sql = "insert into " + tableName + "(_id," +
                "pid," +
                "requestAdWidth," +
                "requestAdHeight," +
                "dataType," +
                "adDataCachedPath," +
                "updateTime," +
                "expireTime," +
                "sourceOnlineUrls," +
                "sourceCachedPaths," +
                "isSourceCached," +
                "impNoticeLink," +
                "impTrackLinks," +
                "impCallbackTimes," +
                "clickTrackLinks," +
                "clickCallbackTimes" +
                ") " +
                "select _id," +
                "pid," +
                "0," +
                "0," +
                "dataType," +
                "adDataCachedPath," +
                "updateTime," +
                "expireTime," +
                "sourceOnlineUrls," +
                "sourceCachedPaths," +
                "isSourceCached," +
                "impNoticeLink," +
                "impTrackLinks," +
                "impCallbackTimes," +
                "clickTrackLinks," +
                "clickCallbackTimes from " + tableName + tempSuffix + ";";
        String message = "copy table sql : " + sql;
        db.execSQL(sql);
    }

    /**
     * Drops the suffixed table, not tableName itself, so it has to run after copyTable.
     */
    public final void dropTable(SQLiteDatabase db, String tableName)
    {
        String sql = "drop table " + tableName + tempSuffix + ";";
        String message = "drop table sql : " + sql;
        db.execSQL(sql);
    }

    public final void renameTable(SQLiteDatabase db, String tableName)
    {
        String sql = "alter table " + tableName + " rename to " + tableName + tempSuffix + ";";
        String message = "rename sql : " + sql;
        db.execSQL(sql);
    }

}
