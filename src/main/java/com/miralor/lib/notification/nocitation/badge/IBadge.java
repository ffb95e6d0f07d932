package com.miralor.lib.notification.nocitation.badge;

import android.content.Context;

/**
 * 徽章总数,用于显示桌面图标数字
 */
public interface IBadge {
    /**
     * 获取徽章数
     * @param context context对象
     * @return 徽章数
     */
    int getBadge(Context context);
}
