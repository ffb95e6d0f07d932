/*
 * Loads the address passed in launchActivity's URL extra into the WebView of the shared
 * activity_protocol layout. Unlike WebVideoActivity, it sets no header title and leaves media
 * autoplay at the WebView default.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.base.BaseActivity;

/**
 * Shows the page of the URL extra in a WebView; links open inside it.
 */
public class WebViewActivity extends BaseActivity {
    public static final String URL = "url";
    public WebView webView;

    /**
     * Needs an Activity context, since no FLAG_ACTIVITY_NEW_TASK is added.
     */
    public static void launchActivity(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        getHeadLeft().setOnClickListener(view -> finish());
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, link taps would leave the app for another browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(URL));
    }
}
