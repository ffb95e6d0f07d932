/*
 * Badge source that always reports a count of one, whatever the context.
 */
package com.miralor.lib.notification.nocitation.badge;

import android.content.Context;

/**
 * 小米徽章类
 */
public class XiaomiBadge implements IBadge {
    @Override
    public int getBadge(Context context) {
        return 1;
    }
}
