/*
 * Hosts an ad's HTML template and relays what happens to it. Construction configures settings,
 * hides scrollbars and installs a DspWebViewClient and a ProgressChromeClient, and both report
 * back to this view as its WebEventListener. Cache events are forwarded to the offline load
 * listener, while impression, click and error events go to the show listener. preloadHtml swaps in
 * a PreloadWebViewClient so the page's resources are downloaded first. loadHtml loads the template
 * as inline HTML, and a later display can then be served from those cached files.
 */
package com.talvirio.sdk.ads.web;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.talvirio.sdk.logging.Logger2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * DSP广告展示容器
 */
public class DspHtmlWebView extends BaseWebView implements WebEventListener {

    /**
     * 离线加载是否完成
     */
    public boolean isLoadFinished = false;
    /**
     * webview 离线缓存加载监听
     */
    public OfflineAdLoadListener offlineLoadListener;

    /**
     * webview 离线缓存展示监听
     */
    public DspWebAdListener offlineShowListener;
    /**
     * 广告位ID
     */
    public String placementId;


    /**
     * Kept so loadHtmlWithOpenFlag can change its skipOpen flag; initWebView replaces it each time
     * it runs, including from setPlacementId.
     */
    public DspWebViewClient webViewClient;

    public DspHtmlWebView(Context context) {
        super(context);
        initWebView();
    }

    public DspHtmlWebView(Context context, AttributeSet set) {
        super(context, set);
        initWebView();
    }

    public DspHtmlWebView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        initWebView();
    }

    /**
     * placementId is set before initWebView so the DspWebViewClient created there looks in this
     * placement's cache folder; the other constructors leave it null.
     */
    public DspHtmlWebView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
        initWebView();
    }

    @Override
    public void onLoadStart() {
        Logger2.logSdk("[DspHtmlWebView] onLoadStart");
    }

    @Override
    public void onError(int code, String errorMsg) {
        Logger2.logSdk("[DspHtmlWebView] onError code:" + code + ",message:" + errorMsg);
        if (offlineShowListener != null) {
            offlineShowListener.onAdError(code, errorMsg);
        }
    }

    /**
     * The PreloadWebViewClient is installed before loading, so this template's resources are
     * downloaded into the placement cache and onCacheSuccess or onCacheFailed come back to this
     * view.
     */
    public void preloadHtml(Context context, String tplContent) {
        setWebViewClient(new PreloadWebViewClient(context, placementId, this));
        loadHtml(tplContent);
    }

    @Override
    public void onCacheSuccess(CacheResult cacheResult) {
        Logger2.logSdk("[DspHtmlWebView] onCachedSuccess");
        if (offlineLoadListener != null) {
            offlineLoadListener.onCacheSuccess(cacheResult);
        }
    }

    public void loadHtml(String tplContent) {
        loadHtmlWithOpenFlag(false, tplContent);
    }

    /**
     * With skipOpen true, a click is still reported to the show listener but DspWebViewClient does
     * not open the link. The template is loaded as UTF-8 text/html with a null base URL.
     */
    public void loadHtmlWithOpenFlag(boolean skipOpen, String tplContent) {
        if (webViewClient != null) {
            webViewClient.setSkipOpen(skipOpen);
        }
        loadDataWithBaseURL(null, tplContent, "text/html", "utf-8", null);
        SensorsDataAutoTrackHelper.loadDataWithBaseURL2(this, null, tplContent, "text/html", "utf-8", null);
    }

    @Override
    public void onCacheFailed() {
        Logger2.logSdk("[DspHtmlWebView] onCachedFailed");
        if (offlineLoadListener != null) {
            offlineLoadListener.onCacheFailed();
        }
    }

    @Override
    public void onLoadFinished() {
        Logger2.logSdk("[DspHtmlWebView] onLoadFinished --- isLoadFinished:" + isLoadFinished + ",offlineAdShowListener:" + offlineShowListener);
        // A finish can be signalled by DspWebViewClient, PreloadWebViewClient and
        // ProgressChromeClient, so this flag makes onAdImpression fire at most once. Nothing in
        // this class resets it, so reloading the same view reports no new impression.
        if (!isLoadFinished) {
            isLoadFinished = true;
            if (offlineShowListener != null) {
                offlineShowListener.onAdImpression();
            }
        }
    }

    /**
     * This also turns zoom off, which overrides the setSupportZoom(true) in configureSettings
     * because initWebView calls this method second.
     */
    public final void disableScrollbars() {
        this.setHorizontalScrollBarEnabled(false);
        this.setHorizontalScrollbarOverlay(false);
        this.setVerticalScrollBarEnabled(false);
        this.setVerticalScrollbarOverlay(false);
        WebSettings settings = getSettings();
        settings.setSupportZoom(false);
    }

    /**
     * JavaScript and DOM storage are enabled for the ad markup, and file and content access are
     * disabled. The mixed content setting exists only from Lollipop, hence the version check.
     */
    public final void configureSettings() {
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setDomStorageEnabled(true);
        this.getSettings().setAppCacheEnabled(true);
        this.getSettings().setAppCachePath(getContext().getCacheDir().getAbsolutePath());
        this.getSettings().setSupportZoom(true);
        this.getSettings().setBuiltInZoomControls(true);
        this.getSettings().setAllowFileAccess(false);
        this.getSettings().setAllowContentAccess(false);
        this.getSettings().setAllowFileAccessFromFileURLs(false);
        this.getSettings().setAllowUniversalAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    /**
     * Order matters: settings come first, then scrollbars, which undo zoom support. The page
     * client is built from the current placementId, so this must run again after the id changes,
     * as setPlacementId does.
     */
    public final void initWebView() {
        this.configureSettings();
        this.disableScrollbars();
        webViewClient = new DspWebViewClient(placementId, this);
        this.setWebViewClient(webViewClient);
        this.setWebChromeClient(new ProgressChromeClient(this));
    }

    /**
     * DspWebViewClient calls this with the http, https or market URL the ad tried to navigate to.
     */
    @Override
    public void onClick(String openUrl) {
        Logger2.logSdk("[DspHtmlWebView] onClick offlineAdShowListener:" + offlineShowListener);
        if (offlineShowListener != null) {
            offlineShowListener.onAdClick(openUrl);
        }
    }

    public void setOfflineAdLoadListener(OfflineAdLoadListener loadListener) {
        this.offlineLoadListener = loadListener;
    }

    public void setOfflineAdShowListener(DspWebAdListener showListener) {
        this.offlineShowListener = showListener;
    }

    /**
     * Rebuilds the whole setup so the new id reaches a fresh DspWebViewClient; any client that
     * preloadHtml installed is replaced.
     */
    public void setPlacementId(String placementId) {
        this.placementId = placementId;
        initWebView();
    }
}
