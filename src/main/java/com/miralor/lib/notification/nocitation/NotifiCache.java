/*
 * A registry of channel ids created through NotifyManager, shared across the process and keyed by
 * channel id. BadgeUtils sums active notifications over its entries.
 */
package com.miralor.lib.notification.nocitation;

import java.util.HashMap;
import java.util.Map;

/**
 * 通知缓存
 */
public class NotifiCache {
    public static final Map<String, NotifiBean>NOTIFI_CACHE=new HashMap<>();

    public static void  put(String name, NotifiBean bean){
        NOTIFI_CACHE.put(name, bean);
    }

    public static void deleteChannel(String channelId){
        NOTIFI_CACHE.remove(channelId);
    }
}
