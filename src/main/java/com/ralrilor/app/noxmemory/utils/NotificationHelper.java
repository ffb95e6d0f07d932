/*
 * Posts notifications and sets the launcher icon badge count, using a launcher-specific mechanism
 * chosen from the lowercased Build.BRAND. showBadgeNotification first sends the count to the
 * launcher's content provider or broadcast receiver, then posts the notification with the same
 * count as its number. One brand instead gets the count attached to the built Notification by
 * reflection, and is posted after a three-second delay. The channel and builder factories use the
 * application from MApp, so they need no Context argument. Each setXxxBadge method reports only
 * whether its request was issued without an exception, not whether the launcher applied it.
 */
package com.ralrilor.app.noxmemory.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.AsyncQueryHandler;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.Utils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.MApp;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

@Deprecated
public class NotificationHelper {

    /**
     * Negative counts and a null context do nothing. The brand handled by setXiaomiBadge has an
     * empty case in the switch, because its count goes onto the notification itself in
     * setNotificationWithBadge. The plain Handler is bound to the calling thread's Looper, so the
     * delayed post needs a caller with a Looper, such as the main thread.
     */
    public static void showBadgeNotification(int notificationId, int badgeNumber, Context context,
                                             NotificationCompat.Builder builder) {
        if (badgeNumber < 0 || context == null) {
            return;
        }

        String brand = Build.BRAND.toLowerCase();
        switch (brand) {
            case Brand.HUAWEI:
                setHuaweiBadge(badgeNumber, context);
                break;
            case Brand.HONOR:
                setHonorBadge(badgeNumber, context);
                break;
            case Brand.XIAOMI:
                break;
            case Brand.SAMSUNG:
                setSamsungBadge(badgeNumber, context);
                break;
            case Brand.LENOVO:
                setLenovoBadge(badgeNumber, context);
                break;
            case Brand.HTC:
                setHtcBadge(badgeNumber, context);
                break;
            case Brand.SONY:
                setSonyBadge(badgeNumber, context);
                break;
        }

        if (TextUtils.equals(Brand.XIAOMI, brand)) {
            new Handler().postDelayed(() ->
                            setNotificationWithBadge(notificationId, badgeNumber, context, builder),
                    3000);
        } else {
            setNotificationWithBadge(notificationId, badgeNumber, context, builder);
        }
    }

    /**
     * Returns false without a launcher activity. The provider insert goes through
     * AsyncQueryHandler and is not waited for, so only exceptions thrown while sending the request
     * reach the broadcast fallback. In that fallback, SHOW_MESSAGE is false for a count of 0,
     * which hides the badge.
     */
    public static boolean setSonyBadge(int badgeNumber, Context context) {
        String launcherClassName = getLauncherClassName(context);
        if (TextUtils.isEmpty(launcherClassName)) {
            return false;
        }

        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("badge_count", badgeNumber);
            contentValues.put("package_name", context.getPackageName());
            contentValues.put("activity_name", launcherClassName);

            NotificationQueryHandler queryHandler =
                    new NotificationQueryHandler(context.getContentResolver());
            queryHandler.startInsert(0, null, Uri.parse("content://com.sonymobile" +
                            ".home.resourceprovider/badge"),
                    contentValues);
            return true;
        } catch (Exception e) {
            try {
                Intent badge = new Intent("com.sonyericsson.home.action.UPDATE_BADGE");
                badge.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE",
                        badgeNumber > 0);
                badge.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME",
                        launcherClassName);
                badge.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE",
                        String.valueOf(badgeNumber));
                badge.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME",
                        context.getPackageName());
                context.sendBroadcast(badge);
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }
    }

    /**
     * The setNumber(999) value is only a starting number; setNotificationWithBadge replaces it
     * with the real unread count before building.
     */
    public static NotificationCompat.Builder createCommonBuilder(
            String notificationChannelID) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(MApp.getApplication(),
                notificationChannelID)
                .setTicker("new message")
                .setSmallIcon(R.mipmap.notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(MApp.getApplication().getResources(), R.mipmap.icon))
                .setContentTitle(MApp.getApplication().getResources().getString(R.string.app_name))
                .setVibrate(new long[]{100, 100, 200})
                .setLights(Color.GREEN, 1000, 1000)
                .setAutoCancel(true)
                .setNumber(999)
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(Notification.PRIORITY_HIGH);
        return builder;
    }

    /**
     * Below API 26 there are no channels, so this returns null and createNotificationChannel
     * ignores it. The platform fixes most of a channel's settings once it is registered, so
     * changing them here has no effect on devices where the channel ID already exists.
     */
    public static NotificationChannel createCommonChannel(String notificationChannelID,
                                                          String name,
                                                          String description,
                                                          Uri uri) {
        NotificationChannel channel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            channel = new NotificationChannel(notificationChannelID,
                    name,
                    importance);
            channel.setDescription(description);
            // Configure the notification channel.
            channel.enableLights(true);
            channel.setLightColor(Color.GREEN);
            channel.enableVibration(true);
            channel.setShowBadge(true);
            channel.setSound(uri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            // showBadge was already set to true just above; this call leaves it unchanged for
            // every brand.
            setChannelBadgeEnabled(channel);
        }
        createNotificationChannel(channel);
        return channel;
    }

    /**
     * setDefaults(0) turns off the default sound, vibration and lights. Without auto-cancel, the
     * notification stays after a tap until code cancels it.
     */
    public static NotificationCompat.Builder createNoSoundBuilder(
            String notificationChannelID) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(MApp.getApplication(),
                notificationChannelID)
                .setTicker("new message")
                .setSmallIcon(R.mipmap.notification_icon)
                .setDefaults(0)
                .setContentTitle(MApp.getApplication().getResources().getString(R.string.app_name))
                .setAutoCancel(false);
        return builder;
    }

    /**
     * Low importance, no lights, no vibration, no badge and a null sound keep this channel silent
     * on API 26 and above; below that it returns null.
     */
    public static NotificationChannel createNoSoundChannel(String notificationChannelID,
                                                           String name,
                                                           String description) {
        NotificationChannel channel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_LOW;
            channel = new NotificationChannel(notificationChannelID,
                    name,
                    importance);
            channel.setDescription(description);
            // Configure the notification channel.
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setShowBadge(false);
            channel.setSound(null, null);
        }
        createNotificationChannel(channel);
        return channel;
    }

    /**
     * The null check lets callers pass the null that the channel factories return below API 26.
     */
    public static void createNotificationChannel(NotificationChannel channel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channel != null) {
            NotificationManager notificationManager = (NotificationManager)
                    MApp.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Counts only on API 23 to 25 and returns 0 on any other level. Entries without a Notification
     * are subtracted: three active entries, one of them null, give 2.
     */
    public static int getNotificationNum() {
        int notificationNum = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager)
                    MApp.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            StatusBarNotification[] notifications = manager.getActiveNotifications();
            notificationNum = notifications.length;
            for (StatusBarNotification notification : notifications) {
                if (notification.getNotification() == null) {
                    notificationNum--;
                }
            }
        }
        return notificationNum;
    }

    /**
     * Counts only on API 26 and above. channelId must not be null, because equals is called on it.
     */
    public static int getNotificationNumByChannelId(String channelId) {
        int notificationNum = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager)
                    MApp.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            StatusBarNotification[] notifications = manager.getActiveNotifications();
            for (StatusBarNotification notification : notifications) {
                if (notification.getNotification() != null) {
                    if (channelId.equals(notification.getNotification().getChannelId())) {
                        notificationNum += 1;
                    }
                }
            }
        }
        return notificationNum;
    }

    /**
     * The first argument becomes the badge count and the second the notification ID, in the order
     * showBadgeNotification takes them.
     */
    public static void notify(int id, int notificationId, NotificationCompat.Builder builder) {
        NotificationHelper.showBadgeNotification(notificationId, id, Utils.getApp(), builder);
    }

    /**
     * Negative counts are clamped to 0 for direct callers; the count reaches the launcher through
     * ContentResolver.call with the change_badge method.
     */
    public static boolean setHuaweiBadge(int badgeNumber, Context context) {
        try {
            String launcherClassName = getLauncherClassName(context);
            if (TextUtils.isEmpty(launcherClassName)) {
                return false;
            }
            if (badgeNumber < 0) {
                badgeNumber = 0;
            }
            Bundle bundle = new Bundle();
            bundle.putString("package", context.getPackageName());
            bundle.putString("class", launcherClassName);
            bundle.putInt("badgenumber", badgeNumber);
            context.getContentResolver().call(Uri.parse(
                    "content://com.huawei.android.launcher.settings/badge/"), "change_badge",
                    null, bundle);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Uses the same provider URI and method as setHuaweiBadge, but passes the count through
     * without clamping.
     */
    public static boolean setHonorBadge(int badgeNumber, Context context) {
        try {
            String launcherClassName = getLauncherClassName(context);
            if (TextUtils.isEmpty(launcherClassName)) {
                return false;
            }
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            extra.putString("class", launcherClassName);
            extra.putInt("badgenumber", badgeNumber);
            context.getContentResolver().call(Uri.parse("content://com.huawei" +
                    ".android.launcher.settings/badge/"), "change_badge", null, extra);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The count must be set on the built Notification for the reflection in setXiaomiBadge, so the
     * build happens first. Brand matching here ignores case. Posting again with the same ID
     * replaces the earlier notification.
     */
    public static void setNotificationWithBadge(int id, int unReadCount, Context context,
                                                NotificationCompat.Builder builder) {
        NotificationManager manager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.setNumber(unReadCount).build();
        String brand = Build.BRAND;
        if (brand.equalsIgnoreCase(Brand.XIAOMI)) {
            setXiaomiBadge(unReadCount, notification);
        }
        manager.notify(id, notification);
    }

    /**
     * Sends two broadcasts: one names the launch component in short flattened form, the other
     * names only the package.
     */
    public static boolean setHtcBadge(int badgeNumber, Context context) {
        try {
            ComponentName componentName = getLaunchComponent(context);
            if (componentName == null) {
                return false;
            }
            Intent intentUpdate = new Intent(
                    "com.htc.launcher.action.SET_NOTIFICATION"
            );
            intentUpdate.putExtra("com.htc.launcher.extra.COMPONENT",
                    componentName.flattenToShortString());
            intentUpdate.putExtra("com.htc.launcher.extra.COUNT", badgeNumber);
            context.sendBroadcast(intentUpdate);

            Intent intentShortcut = new Intent(
                    "com.htc.launcher.action.UPDATE_SHORTCUT"
            );
            intentShortcut.putExtra("packagename", componentName.getPackageName());
            intentShortcut.putExtra("count", badgeNumber);
            context.sendBroadcast(intentShortcut);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Needs no launcher class name. Success depends on the provider returning a non-null Bundle,
     * and the shortcut ID list is sent empty.
     */
    public static boolean setLenovoBadge(int badgeNumber, Context context) {
        try {
            Bundle bundle = new Bundle();
            ArrayList<String> shortcutList = new ArrayList<>();
            bundle.putStringArrayList("app_shortcut_custom_id", shortcutList);
            bundle.putInt("app_badge_count", badgeNumber);
            Uri lenovoUri = Uri.parse("content://com.android.badge/badge");
            Bundle result = context.getContentResolver().call(lenovoUri, "setAppBadgeCount",
                    null, bundle);
            if (result != null) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns true once the broadcast is sent, whether or not a receiver handles it.
     */
    public static boolean setSamsungBadge(int badgeNumber, Context context) {
        try {
            String launcherClassName = getLauncherClassName(context);
            if (TextUtils.isEmpty(launcherClassName)) {
                return false;
            }
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", badgeNumber);
            intent.putExtra("badge_count_package_name", context.getPackageName());
            intent.putExtra("badge_count_class_name", launcherClassName);
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * On API 26 and above, turns on showBadge for every brand not listed; on lower levels it does
     * nothing.
     */
    public static void setChannelBadgeEnabled(NotificationChannel notificationChannel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String brand = Build.BRAND.toLowerCase();
            // Brands with their own badge handling keep the channel's setting
            if (!(TextUtils.equals(brand, Brand.HUAWEI)
                    || TextUtils.equals(brand, Brand.HONOR)
                    || TextUtils.equals(brand, Brand.SAMSUNG)
                    || TextUtils.equals(brand, Brand.LENOVO)
                    || TextUtils.equals(brand, Brand.HTC)
                    || TextUtils.equals(brand, Brand.SONY)
                    || TextUtils.equals(brand, Brand.XIAOMI))) {
                notificationChannel.setShowBadge(true);
            }
        }
    }

    /**
     * Reads the extraNotification field from the Notification and calls its setMessageCount(int)
     * by reflection. Any reflection failure is only printed, and the notification is still posted.
     */
    public static void setXiaomiBadge(int badgeNumber, Notification notification) {
        try {
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount",
                    int.class);
            method.invoke(extraNotification, badgeNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the package has no launcher activity, and the badge methods then return
     * false.
     */
    public static ComponentName getLaunchComponent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(
                context.getPackageName());
        if (intent != null) {
            return intent.getComponent();
        }
        return null;
    }

    /**
     * Returns an empty string rather than null, so callers test it with TextUtils.isEmpty.
     */
    public static String getLauncherClassName(Context context) {
        ComponentName cn = getLaunchComponent(context);
        if (cn == null) {
            return "";
        }
        return cn.getClassName();
    }

    /**
     * AsyncQueryHandler is abstract, so this empty subclass exists only so it can be instantiated.
     * No completion callback is overridden, so insert results are dropped.
     */
    public static class NotificationQueryHandler extends AsyncQueryHandler {
        public NotificationQueryHandler(ContentResolver cr) {
            super(cr);
        }

    }

    /**
     * The values are lowercase to match the lowercased Build.BRAND used in the switch.
     */
    public static final class Brand {
        public static final String HUAWEI = "huawei";
        public static final String HONOR = "honor";
        public static final String XIAOMI = "xiaomi";
        public static final String SAMSUNG = "samsung";
        public static final String LENOVO = "lenovo";
        public static final String HTC = "htc";
        public static final String SONY = "sony";
    }
}
