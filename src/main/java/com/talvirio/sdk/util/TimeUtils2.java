/*
 * Time helpers on the system clock: parse an H:M:S string to seconds, test time windows, and check
 * whether a timestamp's day has passed.
 */
package com.talvirio.sdk.util;

import java.sql.Date;
import java.util.Calendar;

public class TimeUtils2 {

    /**
     * Return the seconds from time string
     *
     * @param time 15:31:00
     * @return 55860
     */
    public static long getSecondsFromTimeString(String time) throws Exception{
        // A string without a colon, or without exactly three parts, throws. Non-integer parts make
        // Long.valueOf throw, and ranges go unchecked, so 25:70:99 gives 90000 + 4200 + 99 =
        // 94299.
        if (!time.contains(":")) {
            throw new Exception("The time param of this method is formal error!");
        }
        String[] splitSource = time.split(":");
        DebugLog.logWarn("TimeUtils","split");
        if (splitSource.length != 3) {
            throw new Exception("The time param of this method is formal error!");
        }
        return Long.valueOf(splitSource[0]) * 60 * 60 + Long.valueOf(splitSource[1]) * 60 + Long.valueOf(splitSource[2]);
    }

    public static boolean isInPeriod(long startTimeMillis, long second) {
        long current = System.currentTimeMillis();
        long diff = current - startTimeMillis;
        DebugLog.logWarn("DateUtils", "isInPeriodTime---diff:" + diff / 1000l);

        // The difference must be strictly between 0 and second * 1000 ms: a start 3000 ms ago with
        // second 5 gives true, and a future start gives false.
        return (diff > 0 && diff < (second * 1000));
    }

    /**
     * Compares the year, then the day of year, in the default time zone. An earlier time today is
     * not expired, any earlier day is, and a null dateTime throws on unboxing.
     */
    public static boolean isExpired(Long dateTime) {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        Calendar otherDay = Calendar.getInstance();
        otherDay.setTime(new Date(dateTime));
        int day1 = today.get(Calendar.YEAR);
        int day2 = otherDay.get(Calendar.YEAR);
        if (day2 < day1) return true;
        else if (day2 == day1) {
            int day3 = otherDay.get(Calendar.DAY_OF_YEAR);
            int day4 = today.get(Calendar.DAY_OF_YEAR);
            if ((day3 - day4)>=0)return false;
            else return true;
        }else{
            return false;
        }
    }

    /**
     * True while less than timeout milliseconds have passed since startTime.
     */
    public static boolean isWithin(long startTime, long timeout) {
        return System.currentTimeMillis() - startTime < timeout;
    }
}
