/*
 * Uses the same file layout as the holiday cache but in its own private directory. Weather text is
 * written under cachePath/<year>/<type>.txt and read back through Gson into a class the caller
 * chooses. getInstance returns the instance built by the nested holder, whose constructor resolves
 * cachePath once.
 */
package com.ralrilor.app.noxmemory.utils.cache;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.utils.FileUtils;

import java.io.File;

public class WeatherCache {
    public String cachePath;
    public static final String NOX_MEMORY_WEATHER = "nox_memory_weather";
    public static final String SUFFIX = ".txt";

    public WeatherCache() {
        initDir();
    }

    public static WeatherCache getInstance() {
        return WeatherInstanceHolder.getInstance9();
    }

    public final void initDir() {
        if (cachePath == null) {
            File cacheDir = MApp.getApplication().getDir(NOX_MEMORY_WEATHER, Context.MODE_APPEND);
            cachePath = cacheDir.getAbsolutePath();
        }
    }

    /**
     * Returns null for a null class, for text that TextUtils sees as empty, and when Gson throws
     * JsonSyntaxException. Any other exception from reading or parsing reaches the caller.
     */
    public <T> T readWeather(String year, String type, Class<T> clazz) {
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

    /**
     * Writes source unchanged and does not check it as JSON, so a later read of bad text returns
     * null.
     */
    public void writeWeather(String source, String year, String type) {
        initDir();
        FileUtils.onWrite(source, buildPath(year), type + SUFFIX);
    }

    public final String buildPath(String path) {
        return cachePath + File.separator + path;
    }

    public static class WeatherInstanceHolder {
        public final static WeatherCache instance = new WeatherCache();

        public static WeatherCache getInstance9() {
            return instance;
        }
    }
}
