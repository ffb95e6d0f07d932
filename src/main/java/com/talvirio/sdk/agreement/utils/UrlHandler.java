/*
 * Hands a URL to the system as a VIEW intent and reports the outcome to an OnClickOpenListener.
 */
package com.talvirio.sdk.agreement.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talvirio.sdk.agreement.vast.OnClickOpenListener;

public class UrlHandler {
    /**
     * Opens the URL in whatever app handles it. The open type is passed on by callers but every
     * type opens the same way.
     */
    public static void doOpenUrl(Context context, OnClickOpenListener listener, int openType, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets the start work from a non-Activity context such as the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no installed app handles the URL, this throws ActivityNotFoundException, which
            // ends in onOpenFailed with code -1.
            context.startActivity(intent);
            listener.onOpenSuccess();
        } catch (Exception e) {
            listener.onOpenFailed(-1, e.getMessage());
        }
    }
}
