/*
 * Adds up active notifications to give the app-icon badge total. On API 26+ it reads channel ids
 * from NotifiCache, and it delegates the counting itself to NotifyManager.
 */
package com.miralor.lib.notification.nocitation.badge;

import android.content.Context;
import android.os.Build;

import com.miralor.lib.notification.nocitation.NotifiBean;
import com.miralor.lib.notification.nocitation.NotifiCache;
import com.miralor.lib.notification.nocitation.NotifyManager;

import java.util.Map;

/**
 * appIcon的Badge工具类
 */
public class BadgeUtils {

    public static BadgeUtils getInstance() {
        return BadgeUtils.SingletonHolder.getInstance();
    }

    public BadgeUtils() {
    }

    /**
     * 获取总的通知角标的数量
     *
     * @return 通知角标数量
     */
    public static int getTotalBadgeNumber(Context context) {
        int totalBadgeNumber = 0;
        // On API 26+, sums the per-channel counts over every cached channel: channels with 2 and 0
        // active notifications give 2, and an empty cache gives 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            for (Map.Entry<String, NotifiBean> stringNotifiBeanEntry : NotifiCache.NOTIFI_CACHE.entrySet()) {
                NotifiBean notifiBean = stringNotifiBeanEntry.getValue();
                totalBadgeNumber += getBadgeNumberByChannelId(context, notifiBean.getChannelId());
            }
        } else {
            // Below API 26 there are no channels, so all active notifications count. This is
            // nonzero only on API 23 to 25.
            totalBadgeNumber = NotifyManager.getNotificationNum(context);
        }

        return totalBadgeNumber;
    }

    /**
     * 根据渠道id获取角标数，只适用于安卓8.0以上版本，否则返回0
     *
     * @param context   Context对象
     * @param channelId 渠道id
     * @return 角标数量
     */
    public static int getBadgeNumberByChannelId(Context context, String channelId) {
        // Returns 0 below API 26, because the delegate only counts from that level.
        return NotifyManager.getNotificationNumByChannelId(context, channelId);
    }

    public static class SingletonHolder {
        public static final BadgeUtils INSTANCE = new BadgeUtils();

        public static BadgeUtils getInstance() {
            return INSTANCE;
        }
    }
}
