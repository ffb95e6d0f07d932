/*
 * Forwards each message to Logger2.logSdk under the tag WorkLog, adding nothing else.
 */
package com.talvirio.sdk.worklog;

import com.talvirio.sdk.logging.Logger2;

/**
 * Trace of the cache work (loads, impressions, clicks), printed with the SDK log.
 */
public class WorkLog {
    public static void log(String message) {
        Logger2.logSdk("WorkLog", message);
    }
}
