/*
 * Callbacks for the steps of caching: start, an error with its code and message, success carrying
 * the CacheResult, a plain failure, cancellation, and a click on a placement.
 */
package com.talvirio.sdk.ads.web;

/**
 * Progress of caching an offline VAST ad's files.
 */
public interface CacheLoadListener {
    void onLoadStart();

    void onLoadError(int code, String errorMsg);

    void onAdLoadSuccess(CacheResult cacheResult);

    void onAdLoadFailed();

    void onLoadCancel();

    void onClick(String placementId);
}
