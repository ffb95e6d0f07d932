/*
 * Forwards events, user ids and a channel user property to Firebase Analytics; init must be called
 * first.
 */
package com.ralrilor.app.noxmemory.common.analytics;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralrilor.app.noxmemory.utils.ComnUtil;

public class Firebase extends AnalyticsObserver {

    public FirebaseAnalytics analytics;

    @Override
    public void init(Context context, boolean debug) {
        // track2 and login2 dereference this field, so they depend on init having run first.
        analytics = FirebaseAnalytics.getInstance(context);
        analytics.setUserProperty("channel",ComnUtil.getChannel(context));
    }

    @Override
    public void track2(String event, BundleWrapper bundle) {
        // Prefix added here, so "app_open" is logged as "nox_memory_app_open".
        event = "nox_memory_"+event;
        analytics.logEvent(event, bundle.toBundle());
    }

    @Override
    public void login2(String id) {
        analytics.setUserId(id);
    }
}
