/*
 * Its default methods forward the inherited cache success and cache failure calls to
 * onAdLoadSuccess and onAdLoadFailed, so implementers handle both outcomes through those two
 * methods.
 */
package com.talvirio.sdk.ads.web;

/**
 * Result of preloading an offline HTML ad; the web view reports it as an OfflineAdLoadListener.
 */
public interface DspLoadListener extends OfflineAdLoadListener {
    void onAdLoadSuccess(CacheResult cacheResult);

    void onAdLoadFailed();

    @Override
    default void onCacheSuccess(CacheResult result) {
        onAdLoadSuccess(result);
    }

    @Override
    default void onCacheFailed() {
        onAdLoadFailed();
    }
}
