/*
 * Shows the user services agreement or the privacy agreement in a WebView, chosen by the type
 * string in the launching intent. onCreate reads the type, sets the header title and back icon,
 * and loads a web address whose last segment is the app's language code. It then applies the light
 * or dark theme stored in preferences. Any failure during setup is logged and rethrown.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.base.BaseActivity;
import com.ralrilor.app.noxmemory.ui.language.LanguageManager;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ProtocolActivity extends BaseActivity {
    public static final String TYPE = "type";
    public WebView webView;
    public String type;
    public static final String TYPE_USER_SERVICES_AGREEMENT = "type_user_services_agreement";
    public static final String TYPE_PRIVACY_PROTECTION_AGREEMENT = "type_privacy_protection_agreement";
    public LinearLayout container;

    /**
     * Callers should pass one of the two TYPE_ constants; other values open a page with no title
     * and nothing loaded.
     */
    public static void launchActivity(Context context, String type) {
        Intent intent = new Intent(context, ProtocolActivity.class);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    /**
     * Theme type 1 selects the light look and 2 the dark one; any other value keeps the layout's
     * defaults.
     */
    public void initViewByTheme() {
        if (ComnUtil.getThemeType(ProtocolActivity.this) == 1) {
            themeWhite();
        }
        if (ComnUtil.getThemeType(ProtocolActivity.this) == 2) {
            themeBlack();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_protocol);
            LanguageManager.switchLanguage(this, LanguageManager.getLocale(this));
            this.type = getIntent().getStringExtra(TYPE);
            setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
            webView = (WebView) findViewById(R.id.webView);
            container =findViewById(R.id.ll);
            webView.getSettings().setJavaScriptEnabled(true);
            // Installing a WebViewClient whose override returns the default false keeps link
            // navigation inside this WebView instead of handing it to a browser.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            });
            // The two type checks are independent; a missing or unknown type matches neither,
            // leaving the title unset and the WebView blank.
            if (TextUtils.equals(type, TYPE_USER_SERVICES_AGREEMENT)) {
                setHeadText(getHeadMiddle(), R.string.user_services_agreement_title);
                // The language code is appended as the final path segment, so a code of en would
                // load the userAgreement/en page.
                String url = "https://www.notebook.example/userAgreement/" + ComnUtil.getLanguageCompat(ProtocolActivity.this);
                webView.loadUrl(url);
                // The same address is also passed to the analytics helper after the page load
                // starts.
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);

            }

            if (TextUtils.equals(type, TYPE_PRIVACY_PROTECTION_AGREEMENT)) {
                setHeadText(getHeadMiddle(), R.string.privacy_protection_agreement_title);
                String url = "https://www.notebook.example/privacyAgreement/" + ComnUtil.getLanguageCompat(ProtocolActivity.this);
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);

            }
            // The back icon finishes the activity and then reports the tap to analytics.
            getHeadLeft().setOnClickListener(view -> {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            initViewByTheme();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Dark theme: white title, the same back icon that onCreate sets, and a dark background on the
     * container.
     */
    public void themeBlack() {
        int white = ContextCompat.getColor(this, R.color.white);
        getHeadMiddle().setTextColor(white);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        container.setBackgroundResource(R.color.color_121214);

    }

    /**
     * Light theme: dark title, a different back icon, and a white container background.
     */
    public void themeWhite() {
        int color = ContextCompat.getColor(this, R.color.color_121214);
        getHeadMiddle().setTextColor(color);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tw, 0);
        container.setBackgroundResource(R.color.white);
    }

}
