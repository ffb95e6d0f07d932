/*
 * Reads and writes string settings in one private SharedPreferences file that the whole library
 * shares.
 */
package com.ralrilor.app.oss.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {

    public static String getString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("com.ralrilor.app.lib.oss", Context.MODE_PRIVATE);
        // An absent key returns an empty string, never null, which callers test with
        // TextUtils.isEmpty.
        return sp.getString(key, "");
    }

    public static void put(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("com.ralrilor.app.lib.oss", Context.MODE_PRIVATE);
        // apply writes to disk asynchronously, while the new value is visible to reads right away.
        sp.edit().putString(key, value).apply();
    }

}
