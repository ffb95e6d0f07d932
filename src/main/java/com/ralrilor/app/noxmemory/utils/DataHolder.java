/*
 * Process-wide singleton mapping string keys to weakly held objects, so one component can hand an
 * object to another without keeping it alive. getData returns null for an unknown key or once the
 * object has been collected. The instance is created lazily with double-checked locking on a
 * volatile field.
 */
package com.ralrilor.app.noxmemory.utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class DataHolder {
    public volatile static DataHolder instance;
    public Map<String, WeakReference> dataMap;

    public DataHolder() {
        dataMap = new HashMap<>();
    }

    public static DataHolder getInstance() {
        if (instance == null) {
            synchronized (DataHolder.class) {
                if (instance == null) {
                    instance = new DataHolder();
                }
            }
        }
        return instance;
    }

    public Object getData(String key) {
        WeakReference reference = dataMap.get(key);
        if (reference != null) {
            return reference.get();
        }
        return null;
    }

    public void setData(String key, Object data) {
        WeakReference reference = new WeakReference(data);
        dataMap.put(key, reference);
    }
}
