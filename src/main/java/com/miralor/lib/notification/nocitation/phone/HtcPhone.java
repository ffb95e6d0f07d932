/*
 * Sets the app icon badge on HTC launchers by sending two broadcasts with the same count. One
 * names the launcher component, the other names its package. It returns true once both broadcasts
 * are sent, which does not confirm that a launcher received them.
 */
package com.miralor.lib.notification.nocitation.phone;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.miralor.lib.notification.nocitation.ComponentUtils;
import com.miralor.lib.notification.nocitation.badge.IBadge;

/**
 * 功能描述：HTC手机角标设置
 */
public class HtcPhone extends AbstractPhoneType {
    public HtcPhone(IBadge iBadge) {
        super(iBadge);
    }

    @Override
    public boolean setBadgeNumber(Context context) {
        try {
            ComponentName localComponentName = ComponentUtils.getLauncherComponentName(context);
            // Without a launcher component there is nothing for either broadcast to name, so it
            // gives up before reading the count.
            if (localComponentName == null) {
                return false;
            }
            // The count is read once so that both broadcasts carry the same number.
            int badge = iBadge.getBadge(context);
            Intent localIntent = new Intent("com.htc.launcher.action.SET_NOTIFICATION");
            localIntent.putExtra("com.htc.launcher.extra.COMPONENT", localComponentName
                    .flattenToShortString());
            localIntent.putExtra("com.htc.launcher.extra.COUNT", badge);
            context.sendBroadcast(localIntent);

            // This second broadcast identifies the app by package name alone, not by the flattened
            // component string.
            Intent localIntent2 = new Intent("com.htc.launcher.action.UPDATE_SHORTCUT");
            localIntent2.putExtra("packagename", localComponentName.getPackageName());
            localIntent2.putExtra("count", badge);
            context.sendBroadcast(localIntent2);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
