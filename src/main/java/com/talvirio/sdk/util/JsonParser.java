/*
 * Shares two Gson instances so repeated calls reuse them. The serializeNulls setting only affects
 * writing, so fromJson and fromJson2 parse the same way.
 */
package com.talvirio.sdk.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Gson helpers; the "2" forms leave out null fields.
 */
public class JsonParser {
    /**
     * An entity whose value field is null is written as {"value":null} here and as {} through
     * GSON2.
     */
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    public static final Gson GSON2 = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static String toJson2(Object object) {
        return GSON2.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson2(String json, Class<T> type) {
        return GSON2.fromJson(json, type);
    }
}
