/*
 * Everything the screen shows arrives in its Intent: the placement id, the HTML and an optional
 * deep link. The listener is looked up again for every event rather than stored. Nothing is
 * reported while OfflineAdManager holds no listener for the placement. Empty content and web view
 * errors end the screen with finish.
 */
package com.talvirio.sdk.ads.offline;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.talvirio.sdk.ads.web.DspHtmlWebView;
import com.talvirio.sdk.ads.web.DspWebAdListener;
import com.talvirio.sdk.export.listener.OnInterstitialShowListener;

/**
 * Full-screen HTML interstitial of an offline or DSP ad. Events go to the interstitial listener
 * that OfflineAdManager holds for the placement when they happen; a click opens the ad's deep link
 * when it has one, otherwise the clicked URL.
 */
public class OfflineShowActivity extends Activity {
    public String placementId;
    public String deepLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The extras are read once. placementId must be set before any event, because listener()
        // looks the listener up by it.
        placementId = intent.getStringExtra("placementId");
        deepLink = intent.getStringExtra("ad_deep_link");
        String html = intent.getStringExtra("ad_html");
        // Missing or empty HTML reports error -1. The finish that follows still leads to
        // onDestroy, so the listener also gets a close after the error.
        if (TextUtils.isEmpty(html)) {
            OnInterstitialShowListener listener = listener();
            if (listener != null) {
                listener.onInterstitialError(-1, "ad content empty");
            }
            finish();
            return;
        }
        DspHtmlWebView webView = new DspHtmlWebView(this, placementId);
        webView.setOfflineAdShowListener(new DspWebAdListener() {
            @Override
            public void onAdImpression() {
                OnInterstitialShowListener listener = listener();
                if (listener != null) {
                    listener.onInterstitialImpression();
                }
            }

            @Override
            public void onAdClick(String url) {
                // Example: with no deep link, a click on a landing URL opens that URL; with a deep
                // link set, the deep link opens whatever was clicked.
                String target = TextUtils.isEmpty(deepLink) ? url : deepLink;
                // If no activity can be started for the target, for instance because nothing
                // handles the URI, the exception is swallowed and the click is still reported.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
                } catch (Exception ignored) {
                }
                OnInterstitialShowListener listener = listener();
                if (listener != null) {
                    listener.onInterstitialClick();
                }
            }

            @Override
            public void onAdError(int code, String message) {
                OnInterstitialShowListener listener = listener();
                if (listener != null) {
                    listener.onInterstitialError(code, message);
                }
                // Ending the screen here also reports close, from onDestroy.
                finish();
            }
        });
        setContentView(webView);
        webView.loadHtml(html);
    }

    /**
     * May return null; every caller checks before use.
     */
    public final OnInterstitialShowListener listener() {
        return OfflineAdManager.getInstance().getInterstitialListener(placementId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Close is reported whatever ended the activity, as long as a listener is registered for
        // the placement at that moment.
        OnInterstitialShowListener listener = listener();
        if (listener != null) {
            listener.onInterstitialClose();
        }
    }
}
