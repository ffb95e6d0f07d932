/*
 * Builds a quiet channel at low importance, with no light, vibration or badge. It passes a null
 * sound and null attributes to the base builder's setSound.
 */
package com.miralor.lib.notification.nocitation.channel;

import android.app.NotificationManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.miralor.lib.notification.nocitation.AbstractNotificationChannelBuilder;

@RequiresApi(api = Build.VERSION_CODES.O)
public class NoSoundNcBuilder extends AbstractNotificationChannelBuilder {
    public NoSoundNcBuilder(String channelId, CharSequence channelName,
                            String description) {
        // LOW importance lets the notification appear without making a sound.
        super(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
        setDescription(description);
        enableLights(false);
        enableVibration(false);
        setShowBadge(false);
        setSound(null, null);
    }
}
