/*
 * A second lazily created pool whose maps are separate from PrimaryCachePool's, while the static
 * LOCK is shared.
 */
package com.talvirio.sdk.cache;

public class SecondaryCachePool extends HighPriorityCachePool {
    public static SecondaryCachePool instance;

    public static SecondaryCachePool getInstance() {
        if (instance == null) {
            instance = new SecondaryCachePool();
        }
        return instance;
    }
}
