/*
 * Finds the component of the app's launch activity. The badge setters use its class name to tell
 * the launcher which icon the count belongs to.
 */
package com.miralor.lib.notification.nocitation;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 功能描述：获取启动页组件
 */
public class ComponentUtils {

    /**
     * The launcher activity of this package, or null when the package has none.
     */
    public static ComponentName getLauncherComponentName(Context context) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return launchIntent == null ? null : launchIntent.getComponent();
    }
}
