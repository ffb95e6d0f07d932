package com.talvirio.sdk.agreement.utils;

import java.util.HashMap;

public class HashMapUtils<K, V> {
    public HashMap<K, V> getOrCreateHashMap(HashMap<K, V> map) {
        return map != null ? map : new HashMap<K, V>();
    }
}
