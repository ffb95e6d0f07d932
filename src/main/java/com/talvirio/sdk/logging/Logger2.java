/*
 * Gates SDK debug output behind two on/off switches read from system-style properties. Each switch
 * is read once and cached in static fields. The many logging helpers all funnel into two writers
 * that print chunked output through DebugLog.
 */
package com.talvirio.sdk.logging;

import com.talvirio.sdk.util.DebugLog;

import com.talvirio.sdk.utils.PropertyUtils;

public class Logger2 {
    public static boolean sdkLogChecked = false;
    public static String sdkLogSwitch = "";

    public static boolean adapterLogChecked = false;
    public static String adapterLogSwitch = "";

    /**
     * Both switches must be ON here: this method checks the adapter switch, and the two-argument
     * overload it calls checks the SDK switch.
     */
    public static void logAdapter(String adapterLog) {
        if (isAdapterLogEnabled()) {
            logAdapter("NoxMobiAdapter", adapterLog);
        }
    }
    public static void logAdapter(String tag, String adapterLog) {
        if (isSdkLogEnabled()) {
            DebugLog.LogWriter.printChunked(2, tag, adapterLog);
        }
    }

    /**
     * The property is read only on the first call, so later changes are not seen unless
     * adapterLogChecked is reset. Any value other than exactly "ON", including the default "OFF",
     * disables it.
     */
    public static boolean isAdapterLogEnabled() {
        if (!adapterLogChecked) {
            adapterLogSwitch = PropertyUtils.getProperty("log.tag.NoxAdapterLog", "OFF");
            adapterLogChecked = true;
        }
        return "ON".equals(adapterLogSwitch);
    }

    /**
     * Routes through logAdapter(tag, log), so the one-argument form prints with level argument 2
     * under a fixed tag, while logSdk(tag, log) uses 5.
     */
    public static void logSdk(String sdkLog) {
        logAdapter("NoxMobiSDK", sdkLog);
    }

    public static void logSdk(String tag, String sdkLog) {
        if (isSdkLogEnabled()) {
            DebugLog.LogWriter.printChunked(5, tag, sdkLog);
        }
    }
    public static boolean isSdkLogEnabled() {
        if (!sdkLogChecked) {
            sdkLogSwitch = PropertyUtils.getProperty("log.tag.NoxSDKLog", "OFF");
            sdkLogChecked = true;
        }
        return "ON".equals(sdkLogSwitch);
    }



    public static boolean isEnabled() {
        return isSdkLogEnabled();
    }

    public static void log(String log) {
        logSdk(log);
    }

    public static void log(String tag, String log) {
        logSdk(tag, log);
    }

    public static void debug(String log) {
        logSdk(log);
    }

    public static void debug(String tag, String log) {
        logSdk(tag, log);
    }

    public static void debugWithTag(String tag, String log) {
        logSdk(tag, log);
    }

    public static void info(String log) {
        logSdk(log);
    }

    public static void info(String tag, String log) {
        logSdk(tag, log);
    }

    public static void logWarn(String tag, String log) {
        logSdk(tag, log);
    }

    public static void logVerbose(String tag, String log) {
        logAdapter(tag, log);
    }
}
