/*
 * Configures a high-importance notification channel for alerts that should stand out: a
 * description, a green light, vibration, a badge, public lock-screen visibility and an optional
 * custom sound. It requires Android O or later.
 */
package com.miralor.lib.notification.nocitation.channel;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.miralor.lib.notification.nocitation.AbstractNotificationChannelBuilder;

@RequiresApi(api = Build.VERSION_CODES.O)
public class FullNotificationModeNcBuilder extends AbstractNotificationChannelBuilder {
    public FullNotificationModeNcBuilder(String channelId,
                                         CharSequence channelName, String channelDescription, Uri sound) {
        // Importance is fixed at HIGH, so callers of this builder cannot choose a lower level.
        super(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);

        setDescription(channelDescription);
        notificationChannel.setDescription(channelDescription);
        // 设置notification指示灯.
        notificationChannel.enableLights(true);
        // 设置指示灯颜色
        notificationChannel.setLightColor(Color.GREEN);
        notificationChannel.enableVibration(true);
        notificationChannel.setShowBadge(true);
        // When sound is null, setSound is skipped and the channel keeps its default sound instead
        // of going silent.
        if (sound != null) {
            notificationChannel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
        }
        //锁屏状态下上显示通知
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }
}
