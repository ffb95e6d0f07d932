/*
 * Callbacks through which the page and chrome clients report load start and finish, cache outcome,
 * errors and clicks to the hosting view.
 */
package com.talvirio.sdk.ads.web;

/**
 * 事件处理
 */
public interface WebEventListener {

	void onLoadStart();

	void onCacheSuccess(CacheResult cacheResult);

	void onError(int errCode, String errMsg);

	void onCacheFailed();

	void onLoadFinished();

	void onClick(String url);
}
