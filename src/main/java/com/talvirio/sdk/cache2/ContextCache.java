/*
 * Keeps one SharedPreferences-backed cache per name in a static map, so every caller using the
 * same name shares one instance and one private preferences file named "ContextCache_" plus the
 * name.
 */
package com.talvirio.sdk.cache2;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvirio.sdk.common.context.BaseContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ContextCache {
    public static Map<String,ContextCache> instances = new ConcurrentHashMap<>();
    public SharedPreferences preferences;
    public ContextCache(BaseContext context,String name){
        preferences = context.getContext().getApplicationContext().getSharedPreferences("ContextCache_" + name, Context.MODE_PRIVATE);
    }
    public static ContextCache getInstance(BaseContext context,String name) {

        // Creates and stores an instance only when the name is absent; a later call for the same
        // name with a different context gets the stored instance unchanged.
        if (!instances.containsKey(name)){
            synchronized (ContextCache.class){
                ContextCache instance = new ContextCache(context,name);
                instances.put(name,instance);
            }

        }

        return instances.get(name);

    }

    /**
     * Clears the stored keys before dropping the instance, so a later getInstance for that name
     * starts from an empty file.
     */
    public static void removeInstance(String name){
        if (instances.containsKey(name)){
            instances.get(name).clear();
            instances.remove(name);
        }
    }

    public void clear() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();

    }

    public void put(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

}
