/*
 * Sets the badge by calling the "setAppBadgeCount" method of a badge content provider, sending the
 * count and an empty shortcut id list in a Bundle. It succeeds only when the provider replies.
 */
package com.miralor.lib.notification.nocitation.phone;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.miralor.lib.notification.nocitation.badge.IBadge;

import java.util.ArrayList;

/**
 * 功能描述：联想手机角标设置
 */

public class LenovoPhone extends AbstractPhoneType {
    public LenovoPhone(IBadge iBadge) {
        super(iBadge);
    }

    @Override
    public boolean setBadgeNumber(Context context) {
        boolean isSuccess = false;
        try {
            Bundle bundle = new Bundle();
            ArrayList<String> arrayList = new ArrayList<>();
            // The shortcut id list is sent empty, so only the app-level count is set.
            bundle.putStringArrayList("app_shortcut_custom_id",arrayList);
            bundle.putInt("app_badge_count", iBadge.getBadge(context));
            Uri localUri = Uri.parse("content://com.android.badge/badge");
            Bundle localBundle = context.getContentResolver().call(localUri, "setAppBadgeCount",
                    null, bundle);
            // A null reply counts as failure. A missing provider throws instead, and the catch
            // below turns that into false.
            if (localBundle != null) {
                isSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }
}
