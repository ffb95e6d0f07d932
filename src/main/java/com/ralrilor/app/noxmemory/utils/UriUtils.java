/*
 * Turns a Uri into a readable file path in three ways. A file Uri gives its own path. Otherwise
 * the MediaStore DATA column is used when it names a readable file. Failing both, the content is
 * copied into a shared cache subfolder, which clearCache removes as a whole.
 */
package com.ralrilor.app.noxmemory.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * File paths of content Uris. A Uri without a file path is copied into a cache dir, which
 * {@link #clearCache} empties.
 */
public class UriUtils {
    private static final String CACHE = "uri_cache";

    public static String getFileAbsolutePath(Context context, Uri uri) {
        if (uri == null) return null;
        // For a file Uri the path is returned as is, with no check that it exists.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            // A DATA value is used only when it is non-null and the file can be read; any other
            // case falls through to copying.
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null && new File(cursor.getString(0)).canRead()) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
            // No DATA column: copied below.
        }
        // The copy is named after the Uri's last path segment, with '/' made '_' so it stays one
        // file in the cache folder. A null segment becomes "null", and two Uris with the same last
        // segment map to the same file name.
        File copy = new File(new File(context.getCacheDir(), CACHE), String.valueOf(uri.getLastPathSegment()).replace('/', '_'));
        try {
            // This returns the copy's path only when FileUtils.copyFile reports success. If the
            // Uri cannot be opened, the result is null.
            return FileUtils.copyFile(context.getContentResolver().openInputStream(uri), copy) ? copy.getPath() : null;
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    public static void clearCache(Context context) {
        FileUtils.delete(new File(context.getCacheDir(), CACHE).getPath());
    }
}
