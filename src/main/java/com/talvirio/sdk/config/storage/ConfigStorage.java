/*
 * Lazily created, process-wide store that writes string values into ContextCache instances named
 * after the app token and a namespace.
 */
package com.talvirio.sdk.config.storage;

import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.cache2.ContextCache;

public class ConfigStorage {
    public static volatile ConfigStorage instance;

    public BaseContext context;
    public String storageName;

    public ConfigStorage(BaseContext context) {
        this.context = context;
        // For example, a token of "abc" gives "config_storage_abc".
        this.storageName = "config_storage_" + context.getAppInfo().getToken();
    }

    /**
     * Uses double-checked locking on the volatile field. The context passed by later calls is
     * ignored once the instance exists.
     */
    public static ConfigStorage getInstance(BaseContext context) {
        if (instance == null) {
            synchronized (ConfigStorage. class) {
                if (instance == null) {
                    instance = new ConfigStorage(context);
                }
            }
        }
        
        return instance;
    }

    public void putAppValue(String key, String value) {
        putValue("app", key, value);
    }

    /**
     * Each namespace gets its own cache: "app" under token "abc" becomes "config_storage_abc_app".
     */
    public void putValue(String statspace, String key, String value) {
        String storageHandler = storageName + "_" + statspace;
        ContextCache.getInstance(context, storageHandler).put(key, value);
    }
}
