/*
 * Turns an error code into a message; only 2008 has its own text.
 */
package com.talvirio.sdk.export;

import android.content.Context;

/**
 * Texts of the SDK's error codes.
 */
public class AiadMessage {
    public static String getMsg(Context context, int code) {
        switch (code) {
            case 2008:
                return "ad is not ready";
            // Any other code gets a generic message, e.g. 5 becomes "error 5".
            default:
                return "error " + code;
        }
    }
}
