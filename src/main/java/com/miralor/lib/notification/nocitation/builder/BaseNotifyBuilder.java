/*
 * Turns the settings held in a DefaultNotifyBuilder into a NotificationCompat.Builder. Each
 * builder call creates a fresh builder and stores it in notifyBuilder, replacing the previous one.
 * build runs builder and then builds the Notification.
 */
package com.miralor.lib.notification.nocitation.builder;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

/**
 * 普通通知建造者。
 *
 */
public class BaseNotifyBuilder {
    /**
     * Source of every value applied, read anew on each builder call.
     */
    public DefaultNotifyBuilder defaultBuilder;
    /**
     * Holds the builder from the latest builder call.
     */
    public NotificationCompat.Builder notifyBuilder;

    public BaseNotifyBuilder(@NonNull DefaultNotifyBuilder defaultNotifyBuilder) {
        this.defaultBuilder = defaultNotifyBuilder;
    }

    /**
     * 构建普通Notification
     *
     * @return notification
     */
    public Notification build(Context context) {
        return builder(context).build();
    }

    /**
     * 根据默认建造者构建NotifyBuild
     *
     * @param context context
     * @return NotifyBuild
     */
    public NotificationCompat.Builder builder(Context context) {
        // On API 26+ the builder is bound to defaultBuilder.channelId, so that channel should be
        // created first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notifyBuilder = new NotificationCompat.Builder(context, defaultBuilder.channelId);
        } else {
            notifyBuilder = new NotificationCompat.Builder(context);
        }
        String TAG = "method:build";
        String tag = TAG + "";
        tag += "#defaultBuilder=" + defaultBuilder;
        // The platform requires a small icon to post, so it is always set, falling back to the
        // launcher icon default.
        notifyBuilder.setSmallIcon(defaultBuilder.smallIcon);//这里必须设置
        if (defaultBuilder.largeIcon != null) {
            notifyBuilder.setLargeIcon(defaultBuilder.largeIcon);
        }
        // The title is always applied, so the default is an empty string, while the other optional
        // fields are skipped when null or empty.
        notifyBuilder.setContentTitle(defaultBuilder.contentTitle);

        if (!TextUtils.isEmpty(defaultBuilder.contentText)) {
            notifyBuilder.setContentText(defaultBuilder.contentText);
        }
        if (defaultBuilder.contentIntent != null) {
            notifyBuilder.setContentIntent(defaultBuilder.contentIntent);
        }
        boolean sound = defaultBuilder.sound;
        boolean vibrate = defaultBuilder.vibrate;
        boolean lights = defaultBuilder.lights;
        // The flags are OR-ed together: sound and lights give DEFAULT_SOUND | DEFAULT_LIGHTS = 1 |
        // 4 = 5, and adding vibrate gives 7.
        int defValue = 0;
        defValue = sound ? defValue | Notification.DEFAULT_SOUND : defValue;
        defValue = vibrate ? defValue | Notification.DEFAULT_VIBRATE : defValue;
        defValue = lights ? defValue | Notification.DEFAULT_LIGHTS : defValue;
        // When all three flags are false, setDefaults is not called, so the builder keeps its own
        // defaults.
        if (defValue != 0) {
            notifyBuilder.setDefaults(defValue);
        }
        if (!TextUtils.isEmpty(defaultBuilder.ticker)) {
            notifyBuilder.setTicker(defaultBuilder.ticker);
        }
        notifyBuilder.setAutoCancel(defaultBuilder.autoCancel);//默认为true
        notifyBuilder.setWhen(defaultBuilder.when);
        notifyBuilder.setPriority(defaultBuilder.priority);
        if (defaultBuilder.style != null) {
            notifyBuilder.setStyle(defaultBuilder.style);
        }

        // A custom sound Uri is applied only when sound is enabled; with sound off, a soundUri is
        // ignored.
        if (sound) {
            Uri uri = defaultBuilder.soundUri;
            if (uri != null) {
                notifyBuilder.setSound(uri);
            }
        }
        return notifyBuilder;
    }
}
