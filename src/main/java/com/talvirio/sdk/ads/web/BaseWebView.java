/*
 * Thin WebView subclass that passes each standard constructor straight to WebView, giving the ad
 * views in this package one shared base type.
 */
package com.talvirio.sdk.ads.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 基础WebView类
 */
public class BaseWebView extends WebView {
    
	public BaseWebView(Context context) {
		super(context);
	}

	public BaseWebView(Context context, AttributeSet set) {
		super(context, set);
	}

	public BaseWebView(Context context, AttributeSet set, int defStyle) {
		super(context, set, defStyle);
	}
}
