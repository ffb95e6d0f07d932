/*
 * A WebView whose constructors all swap in a different context first. On API 21 to 22 it passes a
 * context created with an empty Configuration, and on other versions it passes the given context.
 */
package com.ralrilor.app.noxmemory.ui.views;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class FixWebView extends WebView {

    public FixWebView(Context context) {
        super(getFixedContext(context));
    }

    /**
     * Static so it can run inside the super(...) argument, before the instance exists.
     */
    public static Context getFixedContext(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT <= 22
                ? context.createConfigurationContext(new Configuration())
                : context;
    }

    public FixWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public FixWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }
}
