/*
 * Posts notifications with an app-icon badge count and keeps a record of the channels it creates.
 * notify with a builder goes to showBadgedNotification, which picks a phone-type handler from the
 * lowercased Build.BRAND and calls setBadgeNumber on it. It then hands the count from CommonBadge
 * to setNotificationWithBadge, which builds and posts the notification. createNotificationChannel
 * and deleteNotify keep NotifiCache in step with the system channels. The counting methods read
 * active notifications, and BadgeUtils sums their results. The class has no instance fields, so
 * every instance shares the same static cache.
 */
package com.miralor.lib.notification.nocitation;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.miralor.lib.notification.nocitation.badge.CommonBadge;
import com.miralor.lib.notification.nocitation.badge.IBadge;
import com.miralor.lib.notification.nocitation.badge.XiaomiBadge;
import com.miralor.lib.notification.nocitation.phone.AbstractPhoneType;
import com.miralor.lib.notification.nocitation.phone.HonorPhone;
import com.miralor.lib.notification.nocitation.phone.HtcPhone;
import com.miralor.lib.notification.nocitation.phone.HuaWeiPhone;
import com.miralor.lib.notification.nocitation.phone.LenovoPhone;
import com.miralor.lib.notification.nocitation.phone.SamsungPhone;
import com.miralor.lib.notification.nocitation.phone.SonyPhone;
import com.miralor.lib.notification.nocitation.phone.XiaomiPhone;

/**
 * 通知管理类
 *
 */
public class NotifyManager {

    /**
     * Returns the instance held by SingletonHolder. The public constructor can still make others,
     * and they behave the same because all state is static.
     */
    public static NotifyManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public NotifyManager() {

    }

    /**
     * On this builder path the badge count is computed and attached before posting, and posting
     * may be deferred by three seconds on one brand.
     */
    public void notify(Context context, int id, NotificationCompat.Builder builder) {
        showBadgedNotification(id, context, builder);
    }

    /**
     * Posts an already built notification as is, with no badge handling. Reusing an id replaces
     * the notification shown under it.
     */
    public void notify(Context context, int id, Notification notification) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, notification);
    }

    /**
     * Below API 26 nothing happens, since channels exist only from that level. The cache entry is
     * removed together with the system channel, so badge totals stop counting that channel.
     */
    public void deleteNotify(Context context, String channelId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            notificationManager.deleteNotificationChannel(channelId);
            NotifiCache.deleteChannel(channelId);
        }
    }

    /**
     * Registers the channel with the system and records its id in NotifiCache, which is what lets
     * BadgeUtils include it in badge totals. A channel id never passed through here is not
     * counted. A null channel or an API level below 26 does nothing.
     */
    public void createNotificationChannel(Context context, NotificationChannel channel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channel != null) {
            System.out.println("渠道id = " + channel.getId());
            NotificationManager mNManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNManager != null) {
                mNManager.createNotificationChannel(channel);
                NotifiBean notifiBean = new NotifiBean();
                notifiBean.setChannelId(channel.getId());
                NotifiCache.put(channel.getId(), notifiBean);
            }
        }
    }

    /**
     * 获取通知个数 (低于8.0有效，大于8.0请用{@link #getNotificationNumByChannelId(Context, String)})
     *
     * @return 通知个数
     */
    public static int getNotificationNum(Context context) {
        int notificationNum = 0;
        // Counts only on API 23 to 25, because getActiveNotifications needs API 23 and from 26 on
        // counting goes by channel. Below 23 and from 26 on, the result is 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager == null) {
                return 0;
            }
            StatusBarNotification[] notifications = notificationManager.getActiveNotifications();
            // Each active entry with a non-null notification adds one, so three shown
            // notifications give 3.
            for (StatusBarNotification sbn : notifications) {
                Notification notification = sbn.getNotification();
                if (notification != null) {
                    notificationNum++;
                }
            }
        }
        return notificationNum;

    }

    /**
     * 获取指定id的通知个数
     * Android版本8.0及以上是根据渠道id判断
     *
     * @param context   Context对象
     * @param channelId 渠道id
     * @return 通知个数
     */
    public static int getNotificationNumByChannelId(Context context, String channelId) {
        int notificationNum = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            for (StatusBarNotification sbn : notificationManager.getActiveNotifications()) {
                Notification notification = sbn.getNotification();
                // Only notifications whose channel id equals channelId are counted. Notifications
                // on any other channel are skipped.
                if (notification != null && channelId.equals(notification.getChannelId())) {
                    notificationNum++;
                }
            }
        }
        return notificationNum;
    }

    /**
     * 通知角标数量
     *
     * @param context           context对象
     * @param notifyId          通知id
     * @param number            角标数量
     * @param notificationCompat NotificationCompat.Builder对象
     */
    public static void setNotificationWithBadge(Context context, int notifyId, int number, NotificationCompat.Builder notificationCompat) {
        NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        // On a case-insensitive match with PhoneConstant.XIAOMI, the number argument is not
        // applied to the builder. Instead the built notification is wrapped with a XiaomiBadge,
        // whose count is always 1, and passed to setBadgeNumber before posting.
        if (Build.BRAND.equalsIgnoreCase(PhoneConstant.XIAOMI)) {
            notification = notificationCompat.build();
            AbstractPhoneType abstractPhoneType = new XiaomiPhone(new XiaomiBadge(), notification);
            abstractPhoneType.setBadgeNumber(context);
        } else {
            // Other brands carry the count through setNumber, so number 3 puts 3 on the
            // notification.
            notification = notificationCompat.setNumber(number).build();
        }
        // If the system service is unavailable, the notification is built but not posted.
        if (nManager != null) {
            nManager.notify(notifyId, notification);
        }
    }

    /**
     * 显示角标
     *
     * @param notificationId   通知id
     * @param context          context
     * @param notificationBuilder NotificationCompat.Builder对象
     */
    public final void showBadgedNotification(int notificationId, final Context context, final NotificationCompat.Builder notificationBuilder) {
        // A null context skips everything, including posting.
        if (context != null) {
            // Lowercasing lets the switch match the lowercase constants. A brand outside the
            // listed cases, including PhoneConstant.XIAOMI, leaves abstractPhoneType null and
            // skips setBadgeNumber here.
            String manufacturer = Build.BRAND.toLowerCase();
            AbstractPhoneType abstractPhoneType = null;
            // One CommonBadge serves both the phone handler and the count passed on below. On API
            // 26+ it yields the active count across cached channels plus one for the notification
            // about to be posted, so 2 active notifications give 3.
            IBadge badge = new CommonBadge();
            switch (manufacturer) {
                case PhoneConstant.HUAWEI:
                    abstractPhoneType = new HuaWeiPhone(badge);
                    break;
                case PhoneConstant.HONOR:
                    abstractPhoneType = new HonorPhone(badge);
                    break;
                case PhoneConstant.SAMSUNG:
                    abstractPhoneType = new SamsungPhone(badge);
                    break;
                case PhoneConstant.LENOVO:
                    abstractPhoneType = new LenovoPhone(badge);
                    break;
                case PhoneConstant.HTC:
                    abstractPhoneType = new HtcPhone(badge);
                    break;
                case PhoneConstant.SONY:
                    abstractPhoneType = new SonyPhone(badge);
                    break;
                default:
                    break;
            }

            if (abstractPhoneType != null) {
                abstractPhoneType.setBadgeNumber(context);
            }

            // For PhoneConstant.XIAOMI, posting is deferred by 3000 ms through a Handler. That
            // Handler binds to the calling thread's Looper, so this call needs a thread that has
            // one.
            if (TextUtils.equals(PhoneConstant.XIAOMI, manufacturer)) {
                // 小米手机延时3秒后再发送通知
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The count is read when the delayed task runs, not when it is scheduled,
                        // so notifications added or removed during the delay are reflected.
                        setNotificationWithBadge(context, notificationId, badge.getBadge(context), notificationBuilder);
                    }
                }, 3000);
            } else {
                setNotificationWithBadge(context, notificationId, badge.getBadge(context), notificationBuilder);
            }
        }
    }

    /**
     * INSTANCE is created when this nested class is first used, normally on the first getInstance
     * call.
     */
    public static class SingletonHolder {
        public static final NotifyManager INSTANCE = new NotifyManager();

        public static NotifyManager getInstance() {
            return INSTANCE;
        }

    }

}
