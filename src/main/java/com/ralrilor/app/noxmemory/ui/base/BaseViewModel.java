/*
 * Keeps one MutableLiveData per key for the ViewModel's lifetime, so every caller asking with the
 * same key shares it; onCleared empties the map.
 */
package com.ralrilor.app.noxmemory.ui.base;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BaseViewModel extends ViewModel {
    public Map<String, MutableLiveData> liveDataMap = new ConcurrentHashMap<>();
    @Override
    public void onCleared() {
        super.onCleared();
        if (liveDataMap != null) {
            liveDataMap.clear();
        }
    }

    public <T> MutableLiveData<T> get(Class<T> clazz) {
        return get(null, clazz);
    }

    public <T> MutableLiveData<T> get(String key, Class<T> clazz) {
        if (TextUtils.isEmpty(key)) {
            // A null or empty key falls back to the canonical class name, so get(String.class) and
            // get("", String.class) share one instance; anonymous classes have no canonical name,
            // and the null key makes the map throw NullPointerException.
            key = clazz.getCanonicalName();
        }
        MutableLiveData<T> mutableLiveData = liveDataMap.get(key);
        if (mutableLiveData != null) {
            return mutableLiveData;
        }

        mutableLiveData = new MutableLiveData<>();
        liveDataMap.put(key, mutableLiveData);
        return mutableLiveData;
    }

}
