package com.talvirio.sdk.ads.web;

/**
 * WebView展示相关监听
 */
public interface DspWebAdListener {
	
	/**
	 * Impression成功
	 */
	void onAdImpression();

	/**
	 * 点击
	 * 
	 * @param url 点击地址
	 */
	void onAdClick(String url);

	/**
	 * 展示失败
	 * 
	 * @param code 错误码
	 * @param message 错误信息
	 */
	void onAdError(int code, String message);
}
