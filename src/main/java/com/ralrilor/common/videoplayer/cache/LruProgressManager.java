/*
 * Keeps per-URL playback positions in a process-wide in-memory LRU cache that is backed by the
 * SQLite helper singleton. Reads try memory first and fall back to the database. Writes update
 * memory at once and persist on a new background thread, so a later read in the same process sees
 * the new value even before the row is written.
 */
package com.ralrilor.common.videoplayer.cache;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.LruCache;

import com.ralrilor.common.videoplayer.utils.PlayerCommonUtils;

/**
 * Using LruCache to achieve the progress management.
 */
public class LruProgressManager implements ProgressManager {
    public final ProgressOpenHelper dbHelper;

    /**
     * Keyed by url.hashCode(), so two URLs with equal hashes share one entry; with default sizing
     * the limit is 100 entries.
     */
    public static LruCache<Integer, Long> memoryCache = new LruCache<>(100);

    public LruProgressManager() {
        dbHelper = ProgressOpenHelper.getInstance(PlayerCommonUtils.getContext());
    }

    public void clearAllSavedProgress() {
        memoryCache.evictAll();
        // The database too, on the calling thread, so a read right after cannot find an old row.
        synchronized (ProgressOpenHelper.LOCK_OBJECT) {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            database.delete(dbHelper.getTableName(), null, null);
            database.close();
        }
    }


    public void clearSavedProgressByUrl(final String url) {
        memoryCache.remove(url.hashCode());
        new Thread() {
            @Override
            public void run() {
                super.run();
                dbHelper.saveProgress(url, 0L);
            }
        }.start();
    }

    @Override
    public long getSavedProgress(String url) {
        if (TextUtils.isEmpty(url)) return 0;

        Long value = memoryCache.get(url.hashCode());

        if (value == null) {
            return dbHelper.getSavedProgress(url);
        } else {
            return value;
        }
    }

    @Override
    public void saveProgress(final String url, final long progress) {
        if (TextUtils.isEmpty(url)) return;

        // A zero position means there is no resume point: the entry is dropped from memory and 0
        // is written to the row.
        if (progress==0){
            clearSavedProgressByUrl(url);
            return;
        }
        memoryCache.put(url.hashCode(), progress);
        new Thread() {
            @Override
            public void run() {
                super.run();
                dbHelper.saveProgress(url, progress);
            }
        }.start();
    }
}
