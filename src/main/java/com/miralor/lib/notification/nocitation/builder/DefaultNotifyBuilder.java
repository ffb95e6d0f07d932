/*
 * Holds the settings for a plain notification, with defaults, for BaseNotifyBuilder to read. The
 * setters return this so calls can be chained, and each constructor fills only the fields it
 * takes.
 */
package com.miralor.lib.notification.nocitation.builder;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.miralor.lib.notification.R;

/**
 * 默认通知建造者
 */
public class DefaultNotifyBuilder{
    /**
     * Used whenever no constructor or setter supplies an icon, since BaseNotifyBuilder always sets
     * one.
     */
    public int smallIcon = R.drawable.ic_launcher;
    public Bitmap largeIcon;
    /**
     * Starts empty rather than null because BaseNotifyBuilder applies the title without checking
     * it.
     */
    public CharSequence contentTitle = "";
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public CharSequence ticker;
    public int flag = Notification.FLAG_AUTO_CANCEL;
    public boolean autoCancel = true;//自动删除
    /**
     * Applied through setPriority. On API 26+ the channel's importance is what governs how the
     * notification is shown.
     */
    public int priority = Notification.PRIORITY_HIGH;//优先级
    /**
     * Taken when this object is constructed, not when the notification is posted, so a reused
     * instance keeps its original time unless setWhen is called.
     */
    public long when = System.currentTimeMillis();//时效
    /**
     * Needed on API 26+, where BaseNotifyBuilder passes it to the builder constructor. It should
     * match a channel created through NotifyManager so that badge counts include it.
     */
    public String channelId;//8.0及以上使用的渠道id
    public NotificationCompat.Style style;//个性化UI
    public Uri soundUri;
    /**
     * lights, vibrate and sound start false, so no DEFAULT_* flags are applied until a setter
     * enables them.
     */
    public boolean lights;
    public boolean vibrate;
    public boolean sound;

    /**
     * Keeps the empty title and the launcher icon.
     */
    public DefaultNotifyBuilder( CharSequence contentText) {
        this.contentText = contentText;
    }

    public DefaultNotifyBuilder(int smallIcon, CharSequence contentTitle, CharSequence contentText) {
        this.smallIcon = smallIcon;
        this.contentTitle = contentTitle;
        this.contentText = contentText;
    }

    public DefaultNotifyBuilder(CharSequence contentTitle, CharSequence contentText) {
        this.contentTitle = contentTitle;
        this.contentText = contentText;
    }

    public DefaultNotifyBuilder setAutoCancel(boolean autoCancel) {
        this.autoCancel = autoCancel;
        return this;
    }

    public DefaultNotifyBuilder setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public DefaultNotifyBuilder setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
        return this;
    }

    public DefaultNotifyBuilder setFlag(int flag) {
        this.flag = flag;
        return this;
    }

    public DefaultNotifyBuilder setLargeIcon(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
        return this;
    }

    public DefaultNotifyBuilder setLights(boolean lights) {
        this.lights = lights;
        return this;
    }

    public DefaultNotifyBuilder setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public DefaultNotifyBuilder setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    /**
     * Enables DEFAULT_SOUND and is also the switch that lets soundUri take effect.
     */
    public DefaultNotifyBuilder setSound(boolean sound) {
        this.sound = sound;
        return this;
    }

    /**
     * Has effect only while sound is true.
     */
    public DefaultNotifyBuilder setSoundUri(Uri soundUri) {
        this.soundUri = soundUri;
        return this;
    }

    public DefaultNotifyBuilder setStyle(NotificationCompat.Style style) {
        this.style = style;
        return this;
    }

    public DefaultNotifyBuilder setTicker(CharSequence ticker) {
        this.ticker = ticker;
        return this;
    }

    public DefaultNotifyBuilder setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    public DefaultNotifyBuilder setWhen(long when) {
        this.when = when;
        return this;
    }
}
