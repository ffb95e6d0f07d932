/*
 * Keeps a per-model map of extra Retrofit instances beside the shared one from RetrofitProvider.
 */
package com.ralrilor.app.noxmemory.common.network;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * Models build their Api proxies from the main Retrofit, or from one registered under a key.
 */
public class BaseModel implements IModel {
    public Map<String, Retrofit> retrofits = new HashMap<>();

    public Retrofit getRetrofit() {
        return RetrofitProvider.getRetrofit();
    }

    /**
     * Returns null for a key never passed to addRetrofit; adding the same key again replaces its
     * instance.
     */
    public Retrofit getRetrofit(String key) {
        return retrofits.get(key);
    }

    public void addRetrofit(String key, Retrofit retrofit) {
        retrofits.put(key, retrofit);
    }
}
