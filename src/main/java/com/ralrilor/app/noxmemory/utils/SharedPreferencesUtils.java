/*
 * Reads and writes typed values in the private preferences file memory_data. Every method opens
 * the file through the passed Context, and writes use commit(), which completes synchronously
 * before returning. The singleton from getInstance holds no state, because all the operations are
 * static.
 */
package com.ralrilor.app.noxmemory.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils  {

    public static final String FILE_NAME = "memory_data";

    public SharedPreferencesUtils(){
    }

    /**
     * A nested holder means the instance is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    public static class InstanceHolder{
        public static final SharedPreferencesUtils INSTANCE = new SharedPreferencesUtils();

        public static SharedPreferencesUtils instance(){
            return INSTANCE;
        }
    }

    public static SharedPreferencesUtils getInstance(){
        return InstanceHolder.instance();
    }

    public static void put(Context context, String key, Object object){
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The write method is chosen from the value's runtime class. Any other object is stored as
        // its toString text, and a null value reaches that branch and throws NullPointerException.
        if(object instanceof String){
            editor.putString(key, (String)object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer)object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean)object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float)object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long)object);
        } else {
            editor.putString(key, object.toString());
        }
        editor.commit();
    }

    /**
     * The default's type decides which getter runs, and a default of any other type, or null,
     * returns null. If the stored value has a different type, SharedPreferences throws
     * ClassCastException.
     */
    public static Object get(Context context, String key, Object defaultObject){
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if(defaultObject instanceof String){
            return preferences.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return preferences.getBoolean(key, (boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return preferences.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return preferences.getLong(key, (Long)defaultObject);
        }
        return null;
    }

    public static void remove(Context context, String key){
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.commit();
    }


    public static void clear(Context context){
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }


    public static boolean contains(Context context, String key){
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return preferences.contains(key);
    }

}
