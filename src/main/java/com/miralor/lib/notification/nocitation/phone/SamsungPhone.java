/*
 * Reports the badge count as a BADGE_COUNT_UPDATE broadcast carrying the count from IBadge, the
 * package and the launcher activity class as extras.
 */
package com.miralor.lib.notification.nocitation.phone;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.miralor.lib.notification.nocitation.ComponentUtils;
import com.miralor.lib.notification.nocitation.badge.IBadge;

/**
 * 功能描述：三星手机角标设置
 */
public class SamsungPhone extends AbstractPhoneType {
    public SamsungPhone(IBadge iBadge) {
        super(iBadge);
    }

    @Override
    public boolean setBadgeNumber(Context context) {
        try {
            ComponentName launcher = ComponentUtils.getLauncherComponentName(context);
            if (launcher == null) {
                return false;
            }
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", iBadge.getBadge(context));
            intent.putExtra("badge_count_package_name", context.getPackageName());
            intent.putExtra("badge_count_class_name", launcher.getClassName());
            // The broadcast names no receiver, so true means only that it was sent, not that a
            // launcher applied it.
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
