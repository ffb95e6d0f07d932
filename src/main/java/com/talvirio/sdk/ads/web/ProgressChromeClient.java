/*
 * Chrome client that logs console messages and JavaScript dialogs while keeping the default
 * WebChromeClient result for each of them. When progress reaches 100 it calls the listener's
 * onLoadFinished. DspHtmlWebView pairs it with a page client that signals finish as well, so the
 * listener can hear about the finish twice. DspHtmlWebView handles this with its isLoadFinished
 * flag.
 */
package com.talvirio.sdk.ads.web;

import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.talvirio.sdk.logging.Logger2;

/**
 * 进度监听器
 */
public class ProgressChromeClient extends WebChromeClient {
    public WebEventListener listener;

    public ProgressChromeClient(WebEventListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		Logger2.logSdk("[NoxWebChromeClient] onConsoleMessage:" + consoleMessage.message());
		// Returning the superclass result means logging does not change how the page's console
		// output is handled.
		return super.onConsoleMessage(consoleMessage);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		Logger2.logSdk("[NoxWebChromeClient] onJsAlert url:" + url);
		return super.onJsAlert(view, url, message, result);
	}

	@Override
	public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
		Logger2.logSdk("[NoxWebChromeClient] onJsBeforeUnload url:" + url);
		return super.onJsBeforeUnload(view, url, message, result);
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		Logger2.logSdk("[NoxWebChromeClient] onJsConfirm url:" + url);
		return super.onJsConfirm(view, url, message, result);
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		Logger2.logSdk("[NoxWebChromeClient] onJsPrompt url:" + url);
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// Only exactly 100 counts; intermediate progress values are ignored.
		if (newProgress == 100) {
			if (this.listener != null) {
				this.listener.onLoadFinished();
			}
		}
	}

	@Override
	public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
		super.onReachedMaxAppCacheSize(spaceNeeded, totalUsedQuota, quotaUpdater);
	}
}
