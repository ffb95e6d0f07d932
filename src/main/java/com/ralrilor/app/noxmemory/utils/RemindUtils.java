/*
 * Formats reminder durations and repeat labels, and checks whether a reminder's length fits within
 * its repeat period. Every method is static and stateless, reading strings through the given
 * Context or by resource name via ResourceUtil.
 */
package com.ralrilor.app.noxmemory.utils;

import android.content.Context;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.bean.UserRemindEvent;
import com.ralrilor.app.noxmemory.ui.language.LanguageManager;

import java.util.List;

public class RemindUtils {

    /**
     * The sign is dropped, so past and future offsets format alike. Each non-zero part from
     * ComnUtil.convertTime is joined to the unit at the same index, with no space for Korean, and
     * an all-zero result gives an empty string.
     */
    public static String formatTimeStr(Context context, long time) {
        String timeStr;
        time = Math.abs(time);
        String[] units = {context.getString(R.string.day_after), context.getString(R.string.hour_after), context.getString(R.string.minute_after), context.getString(R.string.second_after)};
        long[] timestamps = ComnUtil.convertTime(time);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < timestamps.length; i++) {
            if (timestamps[i] != 0) {
                if ("ko".equals(LanguageManager.getLanguageStr(context))) {
                    builder.append(timestamps[i]).append(units[i]);
                } else {
                    builder.append(timestamps[i]).append(" ").append(units[i]);
                }
            }
        }
        timeStr = builder.toString();
        return timeStr;
    }

    /**
     * Counts entries whose check value is "0", skipping the first entry when remindTab is true. A
     * null list returns 0, and so does an exception inside the loop, because count is assigned
     * only after the loop ends.
     */
    public static int getRemindNumber(List<UserRemindEvent> remindEventList, boolean remindTab) {
        int count = 0;
        if (remindEventList != null) {
            try {
                int index = 0;
                if (remindTab) {
                    index = 1;
                }
                int checkedCount = 0;
                for (int i = index; i < remindEventList.size(); i++) {
                    if ("0".equals(remindEventList.get(i).getCheck())) {
                        checkedCount++;
                    }
                }
                count = checkedCount;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * Type 6 formats the custom-schedule string chosen by tab index with repeatInterval. Other
     * types look up code_repeat_type_ plus the type number.
     */
    public static String getRepeatTypeName(int repeatType, Context context, int repeatInterval, int remindTabIndex) {
        String repeatTypeStr;
        if (repeatType == 6) {
            repeatTypeStr = String.format(StringUtil.getString(context, ResourceUtil.getStringId("event_custom_schedule_name" + remindTabIndex)), repeatInterval);
        } else {
            repeatTypeStr = StringUtil.getString(context, ResourceUtil.getStringId("code_repeat_type_" + repeatType));
        }
        return repeatTypeStr;
    }


    /**
     * @param endTime  结束时间
     * @param repeat   重复形式
     * @param interval 闹钟间隔
     * @param typeTime 间隔类型
     */

    public static boolean isTimeEnable(String endTime, String repeat, int interval, int typeTime) {
        // 转成分钟
        long minute = Long.parseLong(endTime.replace("-", "")) / 1000 / 60;
        // endTime is read as milliseconds with every dash removed, so a negative span counts as
        // positive. For example, "-90000000" gives 1500 minutes, which fails the daily check
        // because 1500 is not below 1440. Non-numeric text throws NumberFormatException.
        if ("0".equals(repeat)) {
            // 不重复
            return true;
        } else if ("1".equals(repeat)) {
            // 每天重复
            return minute < 24 * 60;
        } else if ("2".equals(repeat)) {
            // 每周重复
            return minute < 7 * 24 * 60;
        } else if ("3".equals(repeat)) {
            // 每两周重复
            return minute < 14 * 24 * 60;
        } else if ("4".equals(repeat)) {
            // 每月重复
            return minute < 28 * 24 * 60;
        } else if ("5".equals(repeat)) {
            // 每年重复
            return minute < 365 * 24 * 60;
        } else if ("6".equals(repeat)) {
            //按天、周、月、年自定义间隔重复
            long converValue = 0L;
            // The 24L makes the product a long so that large intervals cannot overflow int. Months
            // count as 28 days and years as 365. A typeTime outside 0..3 leaves the limit at 0, so
            // the result is false.
            if (typeTime == 3) {
                converValue = interval * 24L * 60 * 365;
            } else if (typeTime == 2) {
                converValue = interval * 24L * 60 * 28;
            } else if (typeTime == 1) {
                converValue = interval * 24L * 60 * 7;
            } else if (typeTime == 0) {
                converValue = interval * 24L * 60;
            }
            return minute < converValue;
        }
        // Repeat codes other than "0" to "6" return false.
        return false;
    }
}
