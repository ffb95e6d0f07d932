/*
 * Stores the badge count, package and launcher activity as one row inserted into the home screen's
 * badge provider. A missing launcher component or any exception gives false.
 */
package com.miralor.lib.notification.nocitation.phone;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.miralor.lib.notification.nocitation.ComponentUtils;
import com.miralor.lib.notification.nocitation.badge.IBadge;

/**
 * 功能描述：索尼手机角标设置
 */
public class SonyPhone extends AbstractPhoneType {
    public SonyPhone(IBadge iBadge) {
        super(iBadge);
    }

    @Override
    public boolean setBadgeNumber(Context context) {
        try {
            ComponentName launcher = ComponentUtils.getLauncherComponentName(context);
            if (launcher == null) {
                return false;
            }
            ContentValues values = new ContentValues();
            values.put("badge_count", iBadge.getBadge(context));
            values.put("package_name", context.getPackageName());
            values.put("activity_name", launcher.getClassName());
            // The insert is handed to SonyAsyncQueryHandler.startInsert with token 0 and no
            // cookie. true reports only that no exception was thrown while handing it over.
            new SonyAsyncQueryHandler(context.getContentResolver())
                    .startInsert(0, null, Uri.parse("content://com.sonymobile.home.resourceprovider/badge"), values);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
