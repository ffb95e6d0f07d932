/*
 * Maps a reminder's ringtone fid to one of several notification channel ids, creates the matching
 * Android channel on API 26 and above, and posts notifications through NotificationHelper. Callers
 * get a builder from getCustomSoundBuilder or getNoSoundBuilder, which are keyed by the channel id
 * constants here, and then pass it to notify. Before posting, notify counts the notifications
 * already shown across all these channels. On API 26 and above Android only shows notifications on
 * channels that already exist, and checkCreateChannel creates them for the ids it handles.
 */
package com.ralrilor.app.noxmemory.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.miralor.lib.notification.nocitation.NotifyManager;
import com.miralor.lib.notification.nocitation.channel.FullNotificationModeNcBuilder;
import com.miralor.lib.notification.nocitation.channel.NoSoundNcBuilder;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.beanimpl.EventSoundBeanImpl;
import com.ralrilor.app.noxmemory.ui.MApp;

/**
 * 通知工具，兼容未设置channel和已设置channel等情况
 */
public class NotifyCompat {
    /**
     * Channel id used when a fid has no dedicated channel; getChannelId starts from this value.
     */
    public static final String CHANNELID0 = "com.ralrilor.app.noxmemory.remind0";//default channelId
    public static final String CHANNELID1 = "com.ralrilor.app.noxmemory.remind1";
    public static final String CHANNELID2 = "com.ralrilor.app.noxmemory.remind2";
    public static final String CHANNELID3 = "com.ralrilor.app.noxmemory.remind3";
    public static final String CHANNELID4 = "com.ralrilor.app.noxmemory.remind4";
    /**
     * Silent channel. Its builder comes from getNoSoundBuilder, and the channel is created with
     * NoSoundNcBuilder instead of a sound URI.
     */
    public static final String CHANNELID_NO_SOUND = "com.ralrilor.app.noxmemory.remind_no_sound";//无铃声channelId
    public static final String NAME_REMIND = "NoxMemory_Remind";
    /**
     * Fallback channel name that getChannelName returns for any id it does not recognise,
     * including null.
     */
    public static final String NAME_SERVICE = "NoxMemory_service";
    public static final String DESCRIPTION = "小时光消息通知";

    /**
     * Returns the localized, user-visible channel name from the application's resources.
     * TextUtils.equals finds a null id unequal to every constant, so null falls through to
     * NAME_SERVICE.
     */
    public static String getChannelName(String channelId) {
        if (TextUtils.equals(channelId, CHANNELID0)) {
            return MApp.getApplication().getString(R.string.custom_ringtone_default);
        } else if (TextUtils.equals(channelId, CHANNELID1)) {
            return MApp.getApplication().getString(R.string.custom_ringtone_games);
        } else if (TextUtils.equals(channelId, CHANNELID2)) {
            return MApp.getApplication().getString(R.string.custom_ringtone_winter);
        } else if (TextUtils.equals(channelId, CHANNELID3)) {
            return MApp.getApplication().getString(R.string.custom_ringtone_message);
        } else if (TextUtils.equals(channelId, CHANNELID4)) {
            return MApp.getApplication().getString(R.string.custom_ringtone_piano);
        } else if (TextUtils.equals(channelId, CHANNELID_NO_SOUND)) {
            return MApp.getApplication().getString(R.string.being_pushed);
        } else {
            return NAME_SERVICE;
        }
    }

    /**
     * Every channel shares DESCRIPTION; channelId is not read.
     */
    public static String getChannelDescription(String channelId) {
        return DESCRIPTION;
    }

    /**
     * 创建通知渠道
     */
    public static void checkCreateChannel(String channelId) {
        // Notification channels exist only from API 26 (O), so on older devices this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = getChannelName(channelId);
            String channelDescription = getChannelDescription(channelId);
            // Only CHANNELID0, CHANNELID3 and CHANNELID_NO_SOUND get a channel here; any other id,
            // including CHANNELID1, CHANNELID2 and CHANNELID4, makes no call.
            if (TextUtils.equals(channelId, CHANNELID0)) {
                // The channel's sound URI is resolved from a fixed fid through EventSoundBeanImpl
                // when the channel is created. Android keeps a channel's sound fixed once the
                // channel exists.
                NotifyManager.getInstance().createNotificationChannel(MApp.getApplication(),
                        new FullNotificationModeNcBuilder(
                        CHANNELID0, channelName, channelDescription,
                        Uri.parse(EventSoundBeanImpl.getSoundPathByFid("0763d5ca041a4cafa102bb24cfa519b9"))).createNotificationChannel());
            } else if (TextUtils.equals(channelId, CHANNELID3)) {
                // Uses the same fid literal that getChannelId maps to CHANNELID3, so that fid's
                // builder and this channel's sound agree.
                NotifyManager.getInstance().createNotificationChannel(MApp.getApplication(),
                        new FullNotificationModeNcBuilder(
                        CHANNELID3, channelName, channelDescription,
                        Uri.parse(EventSoundBeanImpl.getSoundPathByFid("8a16ef97c32a4acdb6aaeac74454709f"))).createNotificationChannel());
            } else if (TextUtils.equals(channelId, CHANNELID_NO_SOUND)) {
                NotifyManager.getInstance().createNotificationChannel(MApp.getApplication(),
                        new NoSoundNcBuilder(
                        CHANNELID_NO_SOUND, channelName,
                        channelDescription).createNotificationChannel());
            }
        }
    }

    /**
     * 删除通知
     */
    public static void deleteNotification(Context context, String channelId) {
        NotifyManager.getInstance().deleteNotify(context, channelId);
    }

    /**
     * The checks are separate ifs over distinct literals, so at most one matches, and a null or
     * unknown fid keeps the CHANNELID0 default. For example, the third literal returns CHANNELID3,
     * while any fid not listed returns CHANNELID0.
     */
    public static String getChannelId(String fid) {
        String channelId = CHANNELID0;
        if (TextUtils.equals(fid, "8609df508bea499787c35e84f167a556")) {
            channelId = CHANNELID1;
        }
        if (TextUtils.equals(fid, "7b988566c9354816952bacef7d9c8312")) {
            channelId = CHANNELID2;
        }
        if (TextUtils.equals(fid, "8a16ef97c32a4acdb6aaeac74454709f")) {
            channelId = CHANNELID3;
        }
        if (TextUtils.equals(fid, "3303371a6d484e67af8327e9e763b5b8")) {
            channelId = CHANNELID4;
        }
        return channelId;
    }

    /**
     * 通过指定的铃声fid得到NotificationCompat.Builder
     */
    public static NotificationCompat.Builder getCustomSoundBuilder(String fid) {
        // The sound is picked only through the channel id passed to NotificationHelper, so fids
        // that map to the same id share one channel.
        String channelId = getChannelId(fid);
        return NotificationHelper.createCommonBuilder(channelId);
    }

    /**
     * 得到一个无声音的NotificationCompat.Builder
     */
    public static NotificationCompat.Builder getNoSoundBuilder() {
        return NotificationHelper.createNoSoundBuilder(CHANNELID_NO_SOUND);
    }

    /**
     * 消息通知
     */
    public static void notify(int type, NotificationCompat.Builder builder) {
        // Count of notifications already posted, passed to NotificationHelper.notify together with
        // type.
        int count = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Sums the per-channel counts of all six channels, since the -1 and +1 cancel. For
            // counts 2, 0, 0, 1, 0 and 3 the result is 2+0+0+1+0+(3-1)+1 = 6.
            count = NotificationHelper.getNotificationNumByChannelId(CHANNELID0)
                    +NotificationHelper.getNotificationNumByChannelId(CHANNELID1)
                    +NotificationHelper.getNotificationNumByChannelId(CHANNELID2)
                    +NotificationHelper.getNotificationNumByChannelId(CHANNELID3)
                    +NotificationHelper.getNotificationNumByChannelId(CHANNELID4)
                    +(NotificationHelper.getNotificationNumByChannelId(CHANNELID_NO_SOUND)-1)
                    +1;
        } else {
            // Below API 26 there are no channels to count by, so one overall count from
            // NotificationHelper is used.
            count = NotificationHelper.getNotificationNum();
        }
        NotificationHelper.notify(count, type, builder);
    }
}
