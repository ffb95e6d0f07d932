/*
 * Contract each analytics backend implements, so one dispatcher can initialise, track events and
 * identify users.
 */
package com.ralrilor.app.noxmemory.common.analytics;

import android.content.Context;

public abstract class AnalyticsObserver {
    public abstract void init(Context context, boolean debug);
    public abstract void track2(String event, BundleWrapper bundle);
    public abstract void login2(String id);
}
