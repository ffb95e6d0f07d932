/*
 * Builds a notification channel from only the caller's id, name and importance, with no settings
 * beyond the base builder. It requires Android O or later.
 */
package com.miralor.lib.notification.nocitation.channel;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.miralor.lib.notification.nocitation.AbstractNotificationChannelBuilder;

@RequiresApi(api = Build.VERSION_CODES.O)
public class DefaultNcBuilder extends AbstractNotificationChannelBuilder {
    public DefaultNcBuilder(String channelId, CharSequence channelName, int
            importance) {
        super(channelId, channelName, importance);
    }
}
