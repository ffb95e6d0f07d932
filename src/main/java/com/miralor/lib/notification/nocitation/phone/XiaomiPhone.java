/*
 * Sets the badge by writing the count into the given Notification through reflection, instead of
 * broadcasting it. It finds the "extraNotification" field and calls its setMessageCount(int).
 */
package com.miralor.lib.notification.nocitation.phone;

import android.app.Notification;
import android.content.Context;

import com.miralor.lib.notification.nocitation.badge.IBadge;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 功能描述：小米手机角标设置,必须传递Notification
 */

public class XiaomiPhone extends AbstractPhoneType {
    public Notification mNotification;

    public XiaomiPhone(IBadge iBadge, Notification notification) {
        super(iBadge);
        this.mNotification = notification;
    }

    @Override
    public boolean setBadgeNumber(Context context) {
        try {
            // getDeclaredField searches only the runtime class of the notification, so a field
            // declared elsewhere is not found.
            Field field = mNotification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(mNotification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int
                    .class);
            method.invoke(extraNotification,iBadge.getBadge(context));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
