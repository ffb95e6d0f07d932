/*
 * Picks which notification-reliability tip, if any, to show. It checks whether notifications are
 * enabled, whether the app is exempt from battery optimizations, and whether the device brand is
 * on a restricted list. Dismissing a tip stores today's date under a key for that tip, which hides
 * it until the date changes. The restricted-brand tip can also be turned off permanently.
 */
package com.ralrilor.app.noxmemory.utils;

import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class NotificationUtil {

    /**
     * checkNotification returns one of the values 0 to 4; STATE_ERROR is not among them.
     */
    public static final int STATE_ERROR = -1;//检测出错

    public static final int STATE_NOTIFICATION_ENABLED = 0; //正常状态

    public static final int STATE_CLOSE = 1;    //用户关闭

    public static final int ERROR_NOTIFICATION_DISABLED = 2;   //通知权限关闭

    public static final int ERROR_BATTERY_IS_NOT_IGNORING = 3; //电池权限没开

    public static final int ERROR_IN_BLACKLIST = 4; //机型在后台限制名单中

    /**
     * Day-level formatting, so each tip's dismissal key changes once per calendar day.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Builds a new list on each call. A brand matches only if getDeviceBrand returns the same
     * lowercase spelling.
     */
    public static List<String> getRestrictedBrands() {
        List<String> backgroundRestrictedBrands = new ArrayList<>();
        backgroundRestrictedBrands.add("huawei");
        backgroundRestrictedBrands.add("honor");
        backgroundRestrictedBrands.add("samsung");
        backgroundRestrictedBrands.add("oppo");
        backgroundRestrictedBrands.add("vivo");
        backgroundRestrictedBrands.add("xiaomi");
        backgroundRestrictedBrands.add("oneplus");
        backgroundRestrictedBrands.add("meizu");
        backgroundRestrictedBrands.add("motorola");
        backgroundRestrictedBrands.add("nokia");
        return backgroundRestrictedBrands;
    }

    public static boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled();
    }

    public static String getDeviceBrand() {
        return ComnUtil.getDeviceBrand();
    }

    public static boolean isIgnoringBattery() {
        return BatteryUtil.isIgnoringBatteryOptimizations();
    }

    /**
     * Checks run in order of priority: everything fine, then notifications off, battery,
     * restricted brand. For example, with notifications on and no battery exemption, it returns 3
     * unless that tip was closed today. When every applicable tip has been dismissed, it returns
     * STATE_CLOSE.
     */
    public static int checkNotification() {
        if (areNotificationsEnabled() && isIgnoringBattery() && !isRestrictedBrand()) {
            //正常
            return STATE_NOTIFICATION_ENABLED;
        } else if (!areNotificationsEnabled() && !isCloseNotificationTipToday(ERROR_NOTIFICATION_DISABLED)) {
            //通知没开
            return ERROR_NOTIFICATION_DISABLED;
        } else if (!isIgnoringBattery() && !isCloseNotificationTipToday(ERROR_BATTERY_IS_NOT_IGNORING)) {
            //电池权限还没开
            return ERROR_BATTERY_IS_NOT_IGNORING;
        } else if (isRestrictedBrand() && !isCloseNotificationTipToday(ERROR_IN_BLACKLIST) && !isNeverShowNotificationTip()) {
            //机型在后台限制名单中
            return ERROR_IN_BLACKLIST;
        }
        //用户关闭
        return STATE_CLOSE;
    }

    /**
     * Stores today's yyyy-MM-dd string with the id appended, under a key that also ends in that
     * id, so each tip is dismissed separately.
     */
    public static void closeNotificationTipToday(int id) {
        SPUtils.getInstance()
                .put("notification_tip_date" + id, dateFormat.format(DateUtils.getCurrentData()) + id);

    }

    public static boolean isRestrictedBrand() {
        return getRestrictedBrands().contains(getDeviceBrand());
    }

    /**
     * True only when the stored value equals today's string; on the next day the strings differ,
     * so the tip can show again.
     */
    public static boolean isCloseNotificationTipToday(int id) {
        String date = SPUtils.getInstance()
                .getString("notification_tip_date" + id, "");
        String currentDate = dateFormat.format(DateUtils.getCurrentData()) + id;
        return date.equals(currentDate);
    }

    /**
     * Only checkNotification's restricted-brand branch reads this flag, and nothing shown here
     * resets it once neverShowNotificationTip has set it.
     */
    public static boolean isNeverShowNotificationTip() {
        return SPUtils.getInstance()
                .getBoolean("notification_tip_never", false);
    }

    public static void neverShowNotificationTip() {
        SPUtils.getInstance()
                .put("notification_tip_never", true);
    }

    public static void requestIgnoreBatteryOptimizations() {
        BatteryUtil.requestIgnoreBatteryOptimizations();
    }
}
