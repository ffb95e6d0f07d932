/*
 * Exposes two methods to WebView JavaScript; each one ignores its string argument and passes the
 * stored context to AutostartUtils.
 */
package com.ralrilor.app.noxmemory.utils;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class JsInterface {
    public Context context;

    public JsInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void settingAutoStart(String s){
        AutostartUtils.getAutostartSetting(context);
    }

    @JavascriptInterface
    public void settingBattery(String s){
        AutostartUtils.offBattery(context);
    }
}
