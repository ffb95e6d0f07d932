/*
 * Holds the IBadge that supplies the count; each subclass pushes that count to one launcher and
 * reports whether it succeeded.
 */
package com.miralor.lib.notification.nocitation.phone;

import android.content.Context;

import com.miralor.lib.notification.nocitation.badge.IBadge;

/**
 * 功能描述：手机类型抽象类
 */

public abstract class AbstractPhoneType {
    public IBadge iBadge;

    public AbstractPhoneType(IBadge iBadge) {
        this.iBadge = iBadge;
    }

    public abstract boolean setBadgeNumber(Context context);
}
