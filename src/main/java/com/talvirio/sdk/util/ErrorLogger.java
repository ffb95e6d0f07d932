/*
 * Writes a misuse message to the Android error log under a fixed tag.
 */
package com.talvirio.sdk.util;

import android.util.Log;

/**
 * Reports misuse of the SDK by the app.
 */
public class ErrorLogger {
    public static void report(String message) {
        Log.e("NoxmobiAds", message);
    }
}
