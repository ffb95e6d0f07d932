/*
 * Takes a title and an address through launchActivity's extras and loads the address into the
 * WebView of the shared activity_protocol layout. The header has a back button that finishes the
 * screen.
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
 * Plays a guide video from its address in a WebView, under a header with the video's name.
 */
public class WebVideoActivity extends BaseActivity {
    public static final String NAME = "name";
    public static final String URL = "url";
    public WebView webView;

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so context must be an Activity.
     */
    public static void launchActivity(Context context, String name, String url) {
        Intent intent = new Intent(context, WebVideoActivity.class);
        intent.putExtra(NAME, name);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        getHeadLeft().setOnClickListener(view -> finish());
        setHeadText(getHeadMiddle(), getIntent().getStringExtra(NAME));
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Lets media on the page start playing without a user tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(URL));
    }
}
