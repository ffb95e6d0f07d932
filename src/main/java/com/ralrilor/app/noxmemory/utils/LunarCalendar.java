/*
 * Converts a solar Calendar to a lunar date with ChinaDate.calElement and keeps a clone of that
 * calendar. getSolar converts back through ChinaDate.lunar, an ICU ChineseCalendar, and copies
 * only the year, month and day onto that clone. set returns a new instance and leaves this one
 * untouched, so a lunar date is made by solar2Lunar and then adjusted through set.
 */
package com.ralrilor.app.noxmemory.utils;

import android.icu.util.ChineseCalendar;

import com.bigkoo.pickerview.utils.ChinaDate;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * A lunar date (year, month 1..12, day, leap flag) tied to the solar calendar it came from: the time
 * of day and zone of that calendar are kept when converting back with {@link #getSolar()}.
 */
public class LunarCalendar {
    /** Per lunar year from 1900: {leap month (0 = none)}. */
    public static final int[][] LUAR_INFO = new int[201][];

    static {
        // Filled once at class load for lunar years 1900 through 2100 (201 entries), each taken
        // from ChinaDate.leapMonth.
        for (int i = 0; i < LUAR_INFO.length; i++) LUAR_INFO[i] = new int[]{ChinaDate.leapMonth(1900 + i)};
    }

    private final Calendar solar;
    private int lyear;
    private int lmonth;
    private int ldate;
    private boolean leap;

    private LunarCalendar(Calendar solar) {
        // Cloned so that later changes to the caller's calendar do not move this date.
        this.solar = (Calendar) solar.clone();
    }

    public static LunarCalendar solar2Lunar(Calendar solar) {
        LunarCalendar lunar = new LunarCalendar(solar);
        // Calendar months start at 0, while calElement takes 1 to 12. A value of 1 in l[3] flags a
        // leap month.
        long[] l = ChinaDate.calElement(solar.get(Calendar.YEAR), solar.get(Calendar.MONTH) + 1, solar.get(Calendar.DATE), null);
        lunar.lyear = (int) l[0];
        lunar.lmonth = (int) l[1];
        lunar.ldate = (int) l[2];
        lunar.leap = l[3] == 1;
        return lunar;
    }

    public LunarCalendar set(int year, int month, int date) {
        return set(year, month, date, false);
    }

    /**
     * Moves to the given lunar date; months past 12 roll into the next years, and the day is kept
     * within the month's length. A leap month the year lacks falls back to the plain month.
     */
    public LunarCalendar set(int year, int month, int date, boolean leap) {
        year += (month - 1) / 12;
        // Month 14 of year Y becomes month 2 of Y + 1: (14 - 1) / 12 = 1 and (14 - 1) % 12 + 1 =
        // 2. Month 0 stays 0, because Java's / and % truncate toward zero.
        month = (month - 1) % 12 + 1;
        leap = leap && ChinaDate.leapMonth(year) == month;
        int days = leap ? ChinaDate.leapDays(year) : ChinaDate.monthDays(year, month);
        LunarCalendar lunar = new LunarCalendar(solar);
        lunar.lyear = year;
        lunar.lmonth = month;
        // The day is capped at the month's length, so day 30 in a 29-day month becomes 29.
        lunar.ldate = Math.min(date, days);
        lunar.leap = leap;
        return lunar;
    }

    /** The solar calendar of this lunar date, at the time of day of the source calendar. */
    public Calendar getSolar() {
        ChineseCalendar c = ChinaDate.lunar(lyear, lmonth, leap, ldate);
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(c.getTimeInMillis());
        Calendar result = (Calendar) solar.clone();
        // The ICU instant is read in UTC, and only its year, month and day go onto the source
        // clone. The hour, minute and zone of the original calendar are kept.
        result.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DATE));
        return result;
    }

    public int getLyear() {
        return lyear;
    }

    public int getLmonth() {
        return lmonth;
    }

    public int getLdate() {
        return ldate;
    }
}
