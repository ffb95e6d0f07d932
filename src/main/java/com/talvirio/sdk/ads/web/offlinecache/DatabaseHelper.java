/*
 * Abstract SQLiteOpenHelper base held by CacheTable; it only forwards constructor arguments and
 * leaves onCreate and onUpgrade to subclasses such as OfflineAdsDbHelper.
 */
package com.talvirio.sdk.ads.web.offlinecache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

public abstract class DatabaseHelper extends SQLiteOpenHelper
{
    public DatabaseHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, name, factory, version);
    }

}
