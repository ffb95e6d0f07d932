package com.miralor.lib.notification.nocitation;

import android.app.NotificationChannel;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * 渠道建造者
 */
@RequiresApi(api = Build.VERSION_CODES.O)
public abstract class AbstractNotificationChannelBuilder {

    /**
     * The channel is created once in the constructor and every setter mutates this same instance,
     * so setters called after it has been registered have no effect on the system copy.
     */
    public NotificationChannel notificationChannel;

    /**
     * @param id         channelId
     * @param name       channelName
     * @param importance 重要性等级，NotificationManager.IMPORTANCE_XXX
     */
    public AbstractNotificationChannelBuilder(String id,
                                              CharSequence name,
                                              int importance) {
        // Requires API 26; the class-level annotation marks that, and callers must check the SDK
        // level before constructing.
        notificationChannel = new NotificationChannel(id, name, importance);
    }

    /**
     * 创建通知渠道
     *
     * @return the created channel.
     */
    public NotificationChannel createNotificationChannel() {
        // Returns the live, shared instance rather than a copy; the channel must still be passed
        // to NotificationManager to exist on the device.
        return this.notificationChannel;
    }

    /**
     * 可以设置通知提示闪光,前提是硬件设备要支持
     *
     * @param lights true：开启提示灯
     * @return this
     */
    public AbstractNotificationChannelBuilder enableLights(boolean lights) {
        notificationChannel.enableLights(lights);
        return this;
    }

    /**
     * 可以设置手机震动，前提是手机要支持
     *
     * @param vibration true：开启震动
     * @return this
     */
    public AbstractNotificationChannelBuilder enableVibration(boolean vibration) {
        notificationChannel.enableVibration(vibration);
        return this;
    }

    /**
     * Android only accepts bubble settings from API 29, so below that level this setter does
     * nothing.
     */
    public AbstractNotificationChannelBuilder setAllowBubbles(boolean allowBubbles) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            notificationChannel.setAllowBubbles(allowBubbles);
        }
        return this;
    }

    /**
     * 设置是否将此渠道通知在免打扰模式下显示出来。
     *
     * @param dnd 如果此通道上的通知将在免打扰模式下显示，则为true。
     * @return this
     */
    public AbstractNotificationChannelBuilder setBypassDnd(boolean dnd) {
        // The system may ignore this unless the app holds do-not-disturb access.
        notificationChannel.setBypassDnd(dnd);
        return this;
    }

    /**
     * 用户可见的Channel描述
     *
     * @param description String
     * @return this
     */
    public AbstractNotificationChannelBuilder setDescription(String description) {
        notificationChannel.setDescription(description);
        return this;
    }

    /**
     * 设置通知渠道的group，前提是你在系统中有创建相对应的group
     *
     * @param groupId 分组id
     * @return this
     */
    public AbstractNotificationChannelBuilder setGroup(String groupId) {
        notificationChannel.setGroup(groupId);
        return this;
    }

    /**
     * 设置通知的重要等级
     *
     * @param importance 通过NotificationManager.IMPORTANCE_LOW—MAX四个级别控制通知
     * @return this
     */
    public AbstractNotificationChannelBuilder setImportance(int importance) {
        // Once the channel has been registered, the system keeps the user's choice, so later
        // changes here only matter before registration.
        notificationChannel.setImportance(importance);
        return this;
    }

    /**
     * 设置提示灯颜色
     *
     * @param lightColor colorInt
     * @return this
     */
    public AbstractNotificationChannelBuilder setLightColor(int lightColor) {
        notificationChannel.setLightColor(lightColor);
        return this;
    }

    /**
     * 设置在锁屏界面上的可见程度，这个只有在手机设置了开锁密码才有效，设置为{@link Notification#VISIBILITY_PUBLIC}显示通知中所有的信息，
     * 设置为{@link Notification#VISIBILITY_SECRET}只显示icon图标，不显示其余内容，设置为{@link Notification#VISIBILITY_PRIVATE}
     * 可以在通知中自定义某些信息在手机锁屏界面上显示。
     *
     * @param lockscreenVisibility {@link Notification#VISIBILITY_PUBLIC}
     *                             {@link Notification#VISIBILITY_SECRET}
     *                             {@link Notification#VISIBILITY_PRIVATE}
     */
    public AbstractNotificationChannelBuilder setLockscreenVisibility(int lockscreenVisibility) {
        notificationChannel.setLockscreenVisibility(lockscreenVisibility);
        return this;
    }

    /**
     * 设置用户可见名称
     *
     * @param name 名称
     */
    public AbstractNotificationChannelBuilder setName(CharSequence name) {
        notificationChannel.setName(name);
        return this;
    }

    /**
     * 显示是否在应用的launch icon处显示标记
     *
     * @param showBadge 是否显示
     * @return this
     */
    public AbstractNotificationChannelBuilder setShowBadge(boolean showBadge) {
        notificationChannel.setShowBadge(showBadge);
        return this;
    }

    /**
     * 设置通知的声音， 音频属性
     *
     * @param sound 通知声音
     * @param audioAttributes 音频属性
     * @see AudioAttributes
     * @return this
     */
    public AbstractNotificationChannelBuilder setSound(Uri sound, AudioAttributes audioAttributes) {
        // Sound and audio attributes are set together; a null sound leaves the channel silent.
        notificationChannel.setSound(sound, audioAttributes);
        return this;
    }

    /**
     * The pattern alternates off and on durations in milliseconds, starting with a delay; for
     * example, {0, 200, 100, 200} gives two 200 ms pulses.
     */
    public AbstractNotificationChannelBuilder setVibrationPattern(long[] vibrationPattern) {
        notificationChannel.setVibrationPattern(vibrationPattern);
        return this;
    }

}
