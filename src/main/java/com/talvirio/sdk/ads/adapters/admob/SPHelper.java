/*
 * Stores and reads typed values in one private SharedPreferences file named by SP_NAME, which is
 * cached in a static field the first time any getter or saver runs. Reads go straight to the
 * cached preferences on the caller's thread. Each save is wrapped in a Runnable and queued on one
 * background thread that calls commit, so the caller never waits on disk and writes land in the
 * order they were submitted. A read made right after a save may still return the old value until
 * the queued commit has run.
 */
package com.talvirio.sdk.ads.adapters.admob;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SPHelper {
    /**
     * Changing this only affects calls made before preferences is first set; after that the cached
     * instance keeps pointing at the file opened first.
     */
    public static String SP_NAME = "appConfig";

    public static final String CONTROLLER_VERSION = "controllerVersion";

    /**
     * Set by whichever call runs first, using that call's Context; the Context passed to later
     * calls is not used to open the file.
     */
    public static SharedPreferences preferences;

    /**
     * A single worker thread keeps commits in submission order: saveInt(k, 1) followed by
     * saveInt(k, 2) ends with 2 stored.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor();

    public static boolean getBoolean(Context context, String key, boolean value) {
        if(preferences == null){
            preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return preferences.getBoolean(key, value);
    }

    public static int getInt(Context context, String key, int value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return preferences.getInt(key, value);
    }

    public static long getLong(Context context, String key, long value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return preferences.getLong(key, value);
    }

    public static String getString(Context context, String key, String value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return preferences.getString(key, value);
    }

    public static void saveBoolean(Context context, final String key, final boolean value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // commit writes synchronously, but it blocks only the executor thread, not the
                // caller of saveBoolean.
                preferences.edit().putBoolean(key, value).commit();
            }
        };
        executor.submit(runnable);
    }

    public static void saveInt(Context context, final String key, final int value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                preferences.edit().putInt(key, value).commit();
            }
        };
        executor.submit(runnable);
    }

    public static void saveLong(Context context, final String key, final long value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                preferences.edit().putLong(key, value).commit();
            }
        };
        executor.submit(runnable);
    }

    public static void saveString(Context context, final String key, final String value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                preferences.edit().putString(key, value).commit();
            }
        };
        executor.submit(runnable);
    }

}
