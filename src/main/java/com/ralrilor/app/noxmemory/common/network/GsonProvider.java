/*
 * Holds a single Gson with default settings, created when the class loads.
 */
package com.ralrilor.app.noxmemory.common.network;

import com.google.gson.Gson;

/**
 * The one Gson shared by Retrofit and the local caches.
 */
public class GsonProvider {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
