/*
 * Keeps holiday data as text files in an app-private directory, with one subdirectory per year
 * string and one file per type, and reads them back as Gson-parsed objects. The nested holder
 * supplies one shared instance. Its constructor fixes cachePath, so later initDir calls do
 * nothing.
 */
package com.ralrilor.app.noxmemory.utils.cache;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.utils.FileUtils;

import java.io.File;

public class HolidayHistoryCache {
    public String cachePath;
    public static final String NOX_MEMORY_HOLIDAY = "nox_memory_holiday";
    public static final String SUFFIX = ".txt";

    public HolidayHistoryCache() {
        initDir();
    }

    public static HolidayHistoryCache getInstance() {
        return HolidayInstanceHolder.getInstance8();
    }

    public final void initDir() {
        if (cachePath == null) {
            // getDir returns the named private directory, creating it when it is absent.
            File cacheDir = MApp.getApplication().getDir(NOX_MEMORY_HOLIDAY, Context.MODE_APPEND);
            cachePath = cacheDir.getAbsolutePath();
        }
    }

    /**
     * For year Y and type T it reads cachePath/Y/T.txt. A null class, missing or empty text, or
     * malformed JSON all give null.
     */
    public <T> T readHoliday(String year, String type, Class<T> clazz) {
        initDir();
        if (clazz == null)
            return null;
        String source = FileUtils.onRead(buildPath(year), type + SUFFIX);
        if (TextUtils.isEmpty(source)) {
            return null;
        }

        try {
            return new Gson().fromJson(source, clazz);
        } catch (JsonSyntaxException jse) {
            jse.printStackTrace();
            return null;
        }
    }

    public void writeHoliday(String source, String year, String type) {
        initDir();
        FileUtils.onWrite(source, buildPath(year), type + SUFFIX);
    }

    public final String buildPath(String path) {
        return cachePath + File.separator + path;
    }

    public static class HolidayInstanceHolder {
        public final static HolidayHistoryCache instance = new HolidayHistoryCache();

        public static HolidayHistoryCache getInstance8() {
            return instance;
        }
    }
}
