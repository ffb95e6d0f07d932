/*
 * Sets the app icon badge by calling the launcher settings provider with method change_badge and a
 * bundle holding package, launcher class and count. The count comes from the IBadge given at
 * construction. getBadgeUri is the hook a subclass changes to aim the same call at another
 * provider.
 */
package com.miralor.lib.notification.nocitation.phone;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.miralor.lib.notification.nocitation.ComponentUtils;
import com.miralor.lib.notification.nocitation.badge.IBadge;

/**
 * 功能描述：华为手机角标设置
 */
public class HuaWeiPhone extends AbstractPhoneType {
    public HuaWeiPhone(IBadge iBadge) {
        super(iBadge);
    }

    /**
     * Subclasses return another content URI here; setBadgeNumber parses whatever this returns.
     */
    protected String getBadgeUri() {
        return "content://com.huawei.android.launcher.settings/badge/";
    }

    @Override
    public boolean setBadgeNumber(Context context) {
        try {
            ComponentName launcher = ComponentUtils.getLauncherComponentName(context);
            if (launcher == null) {
                return false;
            }
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            extra.putString("class", launcher.getClassName());
            extra.putInt("badgenumber", iBadge.getBadge(context));
            // call throws when no provider answers at that URI, and the catch turns that into
            // false.
            context.getContentResolver().call(Uri.parse(getBadgeUri()), "change_badge", null, extra);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
