/*
 * Lazily creates one process-wide pool on the first getInstance call; it has its own ad maps.
 */
package com.talvirio.sdk.cache;

public class PrimaryCachePool extends HighPriorityCachePool {
    public static PrimaryCachePool instance;

    public static PrimaryCachePool getInstance() {
        if (instance == null) {
            instance = new PrimaryCachePool();
        }
        return instance;
    }
}
