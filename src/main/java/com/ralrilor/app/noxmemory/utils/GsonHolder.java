/*
 * Keeps two lazily built Gson instances behind SoftReferences: one plain, and one that only
 * handles @Expose fields. Each is rebuilt on the next call after the garbage collector clears it.
 */
package com.ralrilor.app.noxmemory.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.ref.SoftReference;

/**
 *  Gson单例
 *
 */

public class GsonHolder {

    public static SoftReference<Gson> exposeGsonRef;
    public static SoftReference<Gson> gsonRef;

    public static Gson getGson() {
        if (gsonRef == null || gsonRef.get() == null) {
            Gson gson = new Gson();
            gsonRef = new SoftReference<>(gson);
            // Returns the local strong reference, so a collection right after the store cannot
            // make this call return null.
            return gson;
        }
        return gsonRef.get();
    }

    public static Gson getHandleExposeGson() {
        if (exposeGsonRef == null || exposeGsonRef.get() == null) {
            Gson gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();
            exposeGsonRef = new SoftReference<>(gson);
        }
        return exposeGsonRef.get();
    }
}
