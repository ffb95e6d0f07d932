/*
 * Gives the badge count for a notification about to be posted. On API 26+ this is the
 * cached-channel total plus one; below that it is the total unchanged.
 */
package com.miralor.lib.notification.nocitation.badge;

import android.content.Context;
import android.os.Build;

/**
 * 通用徽章
 */
public class CommonBadge implements IBadge {

    @Override
    public int getBadge(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return BadgeUtils.getTotalBadgeNumber(context) + 1;
        } else {
            return BadgeUtils.getTotalBadgeNumber(context);
        }
    }
}
