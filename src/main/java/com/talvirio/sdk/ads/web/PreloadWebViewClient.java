/*
 * Preloads an ad template off-screen. Every valid resource URL the page loads is downloaded once
 * into a per-placement cache folder. Once the page has finished and the completed downloads reach
 * the number of resources seen before the finish, it reports once to its WebEventListener. That
 * report is success, with joined URL and local path lists, or failure if any download returned -1.
 * Page start and finish are also forwarded to the listener.
 */
package com.talvirio.sdk.ads.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvirio.sdk.ads.cache.FileCacheStorage;
import com.talvirio.sdk.ads.cache.PairCallback;
import com.talvirio.sdk.http.RequestSender;
import com.talvirio.sdk.util.HashUtils;
import com.talvirio.sdk.logging.Logger2;
import com.talvirio.sdk.utils.ListUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 静默加载的WebView的监听
 * 
 */
public class PreloadWebViewClient extends WebViewClient {
    
	public Context context;
	public String placementId;

	/**
	 * Maps each URL seen before page finish to a downloaded flag; its size is the number of
	 * downloads reportCacheResult waits for.
	 */
	public Map<String, Boolean> loadStates = new HashMap<>();
	public boolean pageFinished = false;
	/**
	 * Counts download callbacks, successful or not; it is reset on page start.
	 */
	public int completedCount = 0;

	/**
	 * Guards reportCacheResult so that success or failure is sent at most once by this client.
	 */
	public boolean cacheSent = false;
	private boolean downloadFailed = false;
	public Map<String, String> localPaths = new HashMap<>();
	public List<String> resourceUrls = new ArrayList<>();	
	public List<String> localFilePaths = new ArrayList<>();
	
	public WebEventListener listener;

	public PreloadWebViewClient(Context context, String placementId, WebEventListener listener) {
		this.context = context;
		this.placementId = placementId;
		this.listener = listener;
	}

	@Override
	public void onLoadResource(WebView view, final String url) {
		super.onLoadResource(view, url);
		Logger2.logSdk("[DspPreLoadWebClient] onLoadResource url:" + url);
		if (!URLUtil.isValidUrl(url)) {
			return;
		}
		if (!this.pageFinished) {
			// Resources that appear after onPageFinished are still downloaded, but they are left
			// out of loadStates, so the report does not wait for them.
			loadStates.put(url, false);
		}
		
		try {
			String ext = url.substring(url.lastIndexOf(".") + 1);
			String localPath = FileCacheStorage.getInstance(view.getContext()).getCacheDir() + "Noxmobi/cache/" + this.placementId + File.separator + HashUtils.md5(url) + "." + ext;
			localPaths.put(url, localPath);
			// A repeated URL is downloaded and listed only once; localPaths has already been
			// refreshed by this point.
			if (resourceUrls.contains(url)) {
				return;
			}
			
			resourceUrls.add(url);
			localFilePaths.add(localPath);
			// Files are named md5 of the URL plus the extension, the name DspWebViewClient looks
			// up. An empty extension drops the dot.
			final String fileName = !TextUtils.isEmpty(ext) ? HashUtils.md5(url) + "." + ext : HashUtils.md5(url);
			RequestSender sender = RequestSender.getInstance();
			sender.download(context, url, fileName, "Noxmobi/cache/" + this.placementId, new PairCallback() {
				
				@Override
				public void onPairResult(String result, String requestId) {
					Logger2.logSdk("[DspPreLoadWebClient] onLoadResource result:" + result);
					// Counted on every callback, so any download that finishes after
					// onPageFinished can still trigger the report.
					completedCount +=  1;
					if (!"-1".equals(result)) {
						
						if (loadStates.containsKey(url)) {
							loadStates.put(url, true);
						}
					} else {
						downloadFailed = true;
					}
					reportCacheResult();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		pageFinished = true;
		Logger2.logSdk("[DspPreLoadWebClient] onPageFinished url:" + url);
		if (listener != null) {
			listener.onLoadFinished();
		}
		reportCacheResult();
	}

	private void reportCacheResult() {
		// Example: three resources are seen before finish and two downloads have returned, so 2 <
		// 3 and it waits; the third callback makes the count 3 and the report goes out. A page
		// that loads no resources keeps the count at 0 and gets no report.
		if (!pageFinished || cacheSent || completedCount == 0 || completedCount < loadStates.size()) {
			return;
		}
		cacheSent = true;
		if (!downloadFailed) {
			Logger2.logSdk("[DspPreLoadWebClient] Wow html cache success");
			if (listener != null) {
				CacheResult cacheResult = new CacheResult();
				cacheResult.setPathMap(localPaths);
				cacheResult.setResourceUrls(ListUtils.join(resourceUrls));
				cacheResult.setLocalPaths(ListUtils.join(localFilePaths));
				cacheResult.setCompleted(true);
				listener.onCacheSuccess(cacheResult);
			}
		} else {
			Logger2.logSdk("[DspPreLoadWebClient] Wow html cache failed");
			if (listener != null) {
				listener.onCacheFailed();
			}
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		Logger2.logSdk("[DspPreLoadWebClient] onPageStarted url:" + url);
		// Only the finish flag and the count are reset. loadStates, downloadFailed and cacheSent
		// carry over, so a later load on this client cannot produce a second report.
		pageFinished = false;
		completedCount = 0;
		if (listener != null) {
			listener.onLoadStart();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger2.logSdk("[DspPreLoadWebClient] shouldOverrideUrlLoading url:" + url);
		return super.shouldOverrideUrlLoading(view, url);
	}
}
