/*
 * Builds a DspHtmlWebView for a placement and returns null instead of throwing when construction
 * fails. Each failure is logged through FirebaseLog with the placement and request ids, so callers
 * must check the result for null.
 */
package com.talvirio.sdk.ads.web;

import android.content.Context;

import com.talvirio.sdk.other.FirebaseLog;

/**
 * WebView 工厂
 */
public class DspWebViewFactory {
    
	/**
	 * 创建WebView容器
	 * 
	 * @param context 上下文
	 * @param placementId 广告位ID
	 * @param requestId 请求ID
	 * @return WebView
	 */
	public static DspHtmlWebView createWebView(Context context, String placementId, String requestId) {
		DspHtmlWebView webView = null;
		try {
			webView = new DspHtmlWebView(context, placementId);
		} catch (Exception e) {
			FirebaseLog.getInstance().trackWebViewException(placementId, 1, requestId);
		}
		return webView;
	}
}
