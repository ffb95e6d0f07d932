/*
 * Sets DebugLog.enabled from the app's FLAG_DEBUGGABLE bit; an app without that bit sets it false,
 * even if it was on.
 */
package com.talvirio.sdk.utils;

import android.content.Context;

import com.talvirio.sdk.util.DebugLog;

/**
 * Last init step: switches the SDK's debug log on for debuggable apps.
 */
public class SdkStartupHelper {
    public static void init(Context context) {
        DebugLog.enabled = (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
