/*
 * Caches the weather response for today and one location in shared preferences, as a JSON map
 * stored under key keyMemoryWeather. Each put replaces the whole map with a single entry, so only
 * the latest day and location survive. A get for another day or place returns null.
 */
package com.ralrilor.app.noxmemory.utils.cache;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrilor.app.noxmemory.data.entity.response.NewWeatherResponse;
import com.ralrilor.app.noxmemory.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WeatherCache2 {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);

    public static NewWeatherResponse getWeatherCache(String location) {
        try {
            String saveKey = "keyMemoryWeather";
            // With nothing stored the string is empty and Gson yields a null map. The catch turns
            // the resulting exception into null.
            String memoryWeather = SPUtils.getInstance().getString(saveKey, "");
            Gson gson = new Gson();
            Map<String, String> map = gson.fromJson(memoryWeather, new TypeToken<HashMap<String, String>>() {
            }.getType());
            // The key is the eight-digit yyyyMMdd day followed by the location text.
            String data = map.get(dateFormat.format(DateUtils.getCurrentData()) + location);
            return gson.fromJson(data, NewWeatherResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void putWeatherCache(String location, NewWeatherResponse response) {
        try {
            Gson gson = new Gson();
            Map<String, String> map = new HashMap<>(); //初始化map
            map.put(dateFormat.format(DateUtils.getCurrentData()) + location, gson.toJson(response));
            SPUtils.getInstance().put("keyMemoryWeather", gson.toJson(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
