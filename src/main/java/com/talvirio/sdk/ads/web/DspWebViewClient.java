/*
 * Handles page events for a displayed ad. It forwards start and finish to a WebEventListener and
 * reports only the first load error. It serves requested resources from files already cached for
 * the placement, and turns http, https and market navigations into click reports. skipOpen, set at
 * construction or through setSkipOpen before a load, decides whether AdClickHandler also opens the
 * link.
 */
package com.talvirio.sdk.ads.web;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.talvirio.sdk.ads.cache.FileCacheStorage;
import com.talvirio.sdk.ads.listener.OnAdClickOpenListener;
import com.talvirio.sdk.util.AdClickHandler;
import com.talvirio.sdk.util.HashUtils;
import com.talvirio.sdk.logging.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * WebView展示的客户端监听
 */
public class DspWebViewClient extends WebViewClient {
    
	/**
	 * Set by the first onReceivedError so later errors are not reported again; nothing here clears
	 * it, so one report covers this client's whole lifetime.
	 */
	public boolean errorReported = false;
	/**
	 * Names the cache subfolder that shouldInterceptRequest searches; it is null when the view was
	 * built without a placement id.
	 */
	public String locPlacementId;
	public WebEventListener listener;
	public boolean skipOpen = false;
	
	public DspWebViewClient(String placementId, WebEventListener listener) {
		this(false, placementId, listener);
	}
	
	public DspWebViewClient(boolean skipOpen, String placementId, WebEventListener listener) {
		this.skipOpen = skipOpen;
		this.locPlacementId = placementId;
		this.listener = listener;
	}

	/**
	 * set skipOpen
	 * 
	 * @param skipOpen 是否跳过打开链接
	 */
	public void setSkipOpen(boolean skipOpen) {
		this.skipOpen = skipOpen;
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
		Logger2.logSdk("[DspWebViewClient] onLoadResource url:" + url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		Logger2.logSdk("[DspWebViewClient] onPageFinished url:" + url);
		if (listener != null) {
			listener.onLoadFinished();
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		Logger2.logSdk("[DspWebViewClient] onPageStarted url:" + url);
		if (listener != null) {
			listener.onLoadStart();
		}
	}

	@Override
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		super.onReceivedError(view, request, error);
		try {
			if (!errorReported) {
				errorReported = true;
				if (listener != null) {
					// These defaults remain below API 23, where the code and description are not
					// read from WebResourceError.
					int errorCode = -1;
					String description = "webview load error";
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						errorCode = error.getErrorCode();
						description = error.getDescription().toString();
					}

					listener.onError(errorCode, description);
				}
			}
		} catch (Exception e) {
			// Any failure while reporting is only printed, so it does not escape this WebView
			// callback.
			e.printStackTrace();
		}
	}

	@Nullable
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
		Logger2.logSdk("[DspWebViewClient] shouldInterceptRequest new");
		// Below Lollipop this branch is skipped and the request goes to the default handling.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Logger2.logSdk("[DspWebViewClient] shouldInterceptRequest request url:" + request.getUrl());
			String url = request.getUrl().toString();
			if (!TextUtils.isEmpty(url)) {
				String ext = url.substring(url.lastIndexOf(".") + 1);
				final File cacheFile = FileCacheStorage.getInstance(view.getContext()).findFile(HashUtils.md5(url) + "." + ext, "/Noxmobi/cache/" + locPlacementId);
				// On a hit, the file is streamed with a MIME type guessed from its extension and
				// UTF-8 encoding; on a miss, or if the file cannot be opened, the default handling
				// is used.
				if (cacheFile != null) {
					Logger2.logSdk("[DspWebViewClient] shouldInterceptRequest cached file:" + cacheFile.getAbsolutePath());
					try {
						FileInputStream fis = new FileInputStream(cacheFile);
						String extension = MimeTypeMap.getFileExtensionFromUrl(cacheFile.getAbsolutePath());
						String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
						WebResourceResponse webResourceResponse = new WebResourceResponse(mimeType, "UTF-8", fis);
						return webResourceResponse;
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return super.shouldInterceptRequest(view, request);
	}

	@Nullable
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		Logger2.logSdk("[DspWebViewClient] shouldInterceptRequest url:" + url);
		String ext = url.substring(url.lastIndexOf(".") + 1);
		final File cacheFile = FileCacheStorage.getInstance(view.getContext()).findFile(HashUtils.md5(url) + "." + ext, "/Noxmobi/cache/" + locPlacementId);
		if (cacheFile != null) {
			try {
				FileInputStream fis = new FileInputStream(cacheFile);
				String extension = MimeTypeMap.getFileExtensionFromUrl(cacheFile.getAbsolutePath());
				String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
				WebResourceResponse webResourceResponse = new WebResourceResponse(mimeType, "UTF-8", fis);
				return webResourceResponse;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return super.shouldInterceptRequest(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger2.logSdk("[DspWebViewClient] shouldOverrideUrlLoading url:" + url);
		// Any other scheme returns false, so the WebView handles that navigation itself and no
		// click is reported.
		if (!(url.startsWith("http") || url.startsWith("https") || url.startsWith("market"))) {
			return false;
		}
		if (listener != null) {
			listener.onClick(url);
		}
		// When skipOpen is set the click is still reported but the link stays unopened; in both
		// cases returning true keeps the WebView from navigating away from the ad.
		if (!skipOpen) {
            AdClickHandler.open(view.getContext(), new OnAdClickOpenListener() {
                @Override
                public void openFailed(int code, String msg) {
                    String message = "open failed code:"+code+",message:"+msg;
                }
                @Override
                public void openSuccess() {
                }
            }, 10, url);
		}
		return true;
	}
}
