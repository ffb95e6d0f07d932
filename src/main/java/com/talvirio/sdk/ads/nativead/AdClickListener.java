/*
 * Each tap runs three steps in order: Noxmobi records the click, AdClickHandler tries to open the
 * target, and the template listener is told of the click. The context, ad and listener are fixed
 * at construction, so one instance can be set on several asset views of the same ad.
 */
package com.talvirio.sdk.ads.nativead;

import android.content.Context;
import android.view.View;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.listener.OnAdClickOpenListener;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.util.AdClickHandler;

/**
 * Click on one asset view of a native template: counts the click, opens the ad's target and tells
 * the template listener; a target that fails to open is reported as a template error.
 */
public class AdClickListener implements View.OnClickListener {
    public final Context context;
    public final NativeAd ad;
    public final OnNativeShowListener listener;

    public AdClickListener(Context context, NativeAd ad, OnNativeShowListener listener) {
        this.context = context;
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The click is counted before the open is tried, so it counts even when opening fails.
        Noxmobi.getInstance().adClick(ad);
        AdClickHandler.handleClick(context, ad, new OnAdClickOpenListener() {
            @Override
            public void openSuccess() {
            }

            @Override
            public void openFailed(final int errorCode, final String errorMessage) {
                // The error is posted to the clicked view's message queue. The listener therefore
                // gets it on the UI thread, only after this onClick has returned.
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onTemplateError(errorCode, errorMessage);
                        }
                    }
                });
            }
        });
        // This runs as soon as handleClick returns and does not wait for the open result. A
        // listener can therefore see onTemplateClick and then onTemplateError for the same tap.
        if (listener != null) {
            listener.onTemplateClick();
        }
    }
}
