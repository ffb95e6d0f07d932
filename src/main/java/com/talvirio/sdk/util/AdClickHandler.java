/*
 * Picks the click link from a native or banner ad and opens it as a VIEW intent, reporting success
 * or a coded failure to the listener. The other helpers check whether a package is present, read
 * the app name, and report screen state.
 */
package com.talvirio.sdk.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.PowerManager;
import android.text.TextUtils;

import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.entity.NoxAd;
import com.talvirio.sdk.ads.listener.OnAdClickOpenListener;

/**
 * Opens an ad's click link in the matching app (store or browser) and answers questions about
 * the device state.
 */
public class AdClickHandler {
    public static void handleClick(Context context, NoxAd ad, OnAdClickOpenListener listener) {
        String url = null;
        if (ad instanceof NativeAd) {
            url = ((NativeAd) ad).getLinkUrl();
        } else if (ad instanceof BannerAd) {
            url = ((BannerAd) ad).getClickThrough();
        }
        // Any other NoxAd type leaves url null, which open reports as failure -1.
        open(context, listener, 10, url);
    }

    /**
     * Opens the url as a VIEW intent; the listener learns whether an app took it.
     */
    public static void open(Context context, OnAdClickOpenListener listener, int type, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.openFailed(-1, "empty click url");
            }
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets a context that is not an activity, such as the application, start the
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            if (listener != null) {
                // Success only means startActivity returned, not that the page loaded.
                listener.openSuccess();
            }
        } catch (Exception e) {
            if (listener != null) {
                // Failure -2 covers both no app handling the link (ActivityNotFoundException) and
                // any other start error; the message may be null.
                listener.openFailed(-2, e.getMessage());
            }
        }
    }

    public static boolean isPackageInstalled(Context context, String pkg) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not found, which
            // becomes false.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing service counts as screen off; otherwise this is true while the device is
        // interactive.
        return powerManager != null && powerManager.isInteractive();
    }

    public static boolean isScreenLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A missing service counts as unlocked.
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }
}
