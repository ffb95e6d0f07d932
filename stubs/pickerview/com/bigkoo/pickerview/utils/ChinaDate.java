// Stand-in for Android-PickerView's ChinaDate (com.contrarywind:Android-PickerView, not served): lunar
// calendar helpers, computed with android.icu.util.ChineseCalendar.
package com.bigkoo.pickerview.utils;

import android.content.Context;
import android.icu.util.ChineseCalendar;

import java.util.Calendar;
import java.util.TimeZone;

public class ChinaDate {
    /** Language of the lunar names ("cn", "tw", "ko", "vi", ...), set by the language screen. */
    public static String curLanguage = "";

    private static final String[] MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    public static void setCurLanguage(Context context, String language) {
        curLanguage = language == null ? "" : language;
    }

    /** Lunar calendar at the first day of lunar month {@code month} of lunar year {@code year}. */
    public static ChineseCalendar lunar(int year, int month, boolean leap, int day) {
        ChineseCalendar c = new ChineseCalendar(android.icu.util.TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(ChineseCalendar.EXTENDED_YEAR, year + 2637);
        c.set(ChineseCalendar.MONTH, month - 1);
        c.set(ChineseCalendar.IS_LEAP_MONTH, leap ? 1 : 0);
        c.set(ChineseCalendar.DAY_OF_MONTH, day);
        return c;
    }

    /** Days of the (non-leap) lunar month. */
    public static int monthDays(int year, int month) {
        return lunar(year, month, false, 1).getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
    }

    /** The leap month of the lunar year, 0 when it has none. */
    public static int leapMonth(int year) {
        ChineseCalendar c = lunar(year, 1, false, 1);
        for (int i = 0; i < 12; i++) {
            c.add(ChineseCalendar.MONTH, 1);
            if (c.get(ChineseCalendar.IS_LEAP_MONTH) == 1) return c.get(ChineseCalendar.MONTH) + 1;
        }
        return 0;
    }

    /** Days of the leap month of the lunar year, 0 when it has none. */
    public static int leapDays(int year) {
        int m = leapMonth(year);
        return m == 0 ? 0 : lunar(year, m, true, 1).getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
    }

    /**
     * Lunar date of the solar day y-m-d (month 1..12): {lunar year, month, day, leap 1/0}. The day is
     * taken as a civil date, so the zone does not move it.
     */
    public static long[] calElement(int y, int m, int d, String timeZoneId) {
        Calendar g = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        g.clear();
        g.set(y, m - 1, d, 12, 0, 0);
        ChineseCalendar c = new ChineseCalendar(android.icu.util.TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(g.getTimeInMillis());
        return new long[]{c.get(ChineseCalendar.EXTENDED_YEAR) - 2637, c.get(ChineseCalendar.MONTH) + 1,
                c.get(ChineseCalendar.DAY_OF_MONTH), c.get(ChineseCalendar.IS_LEAP_MONTH)};
    }

    public static String getChinaMonthString(int month, boolean leap) {
        return (leap ? "闰" : "") + MONTHS[month - 1];
    }

    public static String getChinaDayString(int day) {
        if (day == 10) return "初十";
        if (day == 20) return "二十";
        if (day == 30) return "三十";
        return DAY_TENS[day / 10] + DIGITS[day % 10];
    }
}
