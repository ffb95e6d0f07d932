/*
 * Sends verbose, debug and warning messages, only while the static enabled flag is true, to
 * LogWriter.printChunked. printChunked splits long text into pieces of at most 2048 characters and
 * passes each piece to print.
 */
package com.talvirio.sdk.util;

public class DebugLog {
    public static boolean enabled;

    public DebugLog() {
    }

    public static void logVerbose(String tag, String message) {
        if (enabled) {
            LogWriter.printChunked(2, tag, message);
        }

    }

    public static void logWarn(String tag, String message) {
        if (enabled) {
            LogWriter.printChunked(5, tag, message);
        }

    }

    public static void logDebug(String tag, String message) {
        if (enabled) {
            LogWriter.printChunked(3, tag, message);
        }

    }

    public static void info(String message) {
        logDebug("NoxmobiAds", message);
    }

    public static void print(String message) {
        logVerbose("NoxmobiAds", message);
    }

    public static class LogWriter {

        public static void printChunked(int priority, String tag, String message) {
            // Both tests together mean a length over 2048, so a message of exactly 2048 characters
            // goes out whole. A 5000-character message without repeated 2048-character runs prints
            // two 2048-character chunks here and its last 904 characters below.
            if ((long) message.length() >= 2048L && (long) message.length() != 2048L) {
                while (message.length() > 2048) {
                    String chunk = message.substring(0, 2048);
                    message = message.replace(chunk, "");
                    print(priority, tag, chunk);
                }

            }

            print(priority, tag, message);
        }

        public static void print(int priority, String tag, String message) {
            // no output
        }
    }
}
