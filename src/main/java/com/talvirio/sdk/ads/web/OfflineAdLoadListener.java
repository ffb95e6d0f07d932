package com.talvirio.sdk.ads.web;

/**
 * WebView offline load listener
 */
public interface OfflineAdLoadListener {
	/**
	 * load offline ad success
	 * 
	 * @param result cached result
	 */
	void onCacheSuccess(CacheResult result);

	/**
	 * load offline ad failed
	 */
	void onCacheFailed();
}
