/*
 * The result is a shallow copy, so a caller that adds entries must store it back; keys and values
 * are shared.
 */
package com.talvirio.sdk.agreement.utils;

import java.util.HashMap;

public class HashMapUtils<K, V> {
    /**
     * A new map holding the given one's entries, or an empty one; the caller sets it back when done.
     */
    public HashMap<K, V> getOrCreateHashMap(HashMap<K, V> map) {
        return map != null ? new HashMap<K, V>(map) : new HashMap<K, V>();
    }
}
