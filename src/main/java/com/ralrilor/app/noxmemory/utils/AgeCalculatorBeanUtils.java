/*
 * Works out how much of a life has passed and how much is left until an expected age, from a
 * birthday and a zone id. Years and months are counted on the calendar in that zone, and the
 * decimal age comes from age; weeks, days, hours and minutes simply divide elapsed milliseconds,
 * so the zone does not change them. Every figure floors at 0.
 */
package com.ralrilor.app.noxmemory.utils;

import android.content.Context;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Age calculator figures: time passed since a birthday, time left until the expected age, both
 * counted in the birthday's zone.
 */
public class AgeCalculatorBeanUtils {
    private static final long MINUTE = 60 * 1000L;

    public static String formatAgeCalculatorTime(Context context, Date date, String timezoneId) {
        // Formatting is left entirely to DateUtils.formatLong with the same zone id.
        return DateUtils.formatLong(date, timezoneId);
    }

    private static Calendar calendar(long time, String timezoneId) {
        // A null or empty zone id means the device's default zone; an id TimeZone does not know
        // gives GMT.
        Calendar c = Calendar.getInstance(TextUtils.isEmpty(timezoneId) ? TimeZone.getDefault() : TimeZone.getTimeZone(timezoneId));
        c.setTimeInMillis(time);
        return c;
    }

    /** Whole months from one time to a later one (0 when the second is not later). */
    private static long months(long from, long to, String timezoneId) {
        if (to <= from) return 0;
        Calendar f = calendar(from, timezoneId), t = calendar(to, timezoneId);
        // Guesses from the year and month fields alone, then takes one off if adding the guess to
        // the start overshoots the end: from the 15th at 10:00 to the 14th two months on at 09:00
        // the guess is 2, which overshoots, so the result is 1.
        long months = (t.get(Calendar.YEAR) - f.get(Calendar.YEAR)) * 12L + t.get(Calendar.MONTH) - f.get(Calendar.MONTH);
        f.add(Calendar.MONTH, (int) months);
        return f.after(t) ? months - 1 : months;
    }

    /** Age in years with the given number of decimals (cut, not rounded). */
    private static BigDecimal age(Date birthday, long now, String timezoneId) {
        long years = months(birthday.getTime(), now, timezoneId) / 12;
        Calendar start = calendar(birthday.getTime(), timezoneId);
        start.add(Calendar.YEAR, (int) years);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.YEAR, 1);
        // The fraction is the time into the current year of age over that year's length, so a leap
        // year counts as 366 days: 182 days past the 24th birthday in such a year gives 24 +
        // 182/366 ≈ 24.497.
        double fraction = Math.max(0, now - start.getTimeInMillis()) / (double) (end.getTimeInMillis() - start.getTimeInMillis());
        return BigDecimal.valueOf(years + fraction);
    }

    public static String addCalculator(Context context, Date birthday, int scale, String timezoneId) {
        // Digits beyond scale are cut, so 24.497 at scale 2 becomes "24.49".
        return age(birthday, System.currentTimeMillis(), timezoneId).setScale(scale, RoundingMode.DOWN).toPlainString();
    }

    public static String remainingAge(Context context, Date birthday, int scale, int expectedAge, String timezoneId) {
        BigDecimal left = BigDecimal.valueOf(expectedAge).subtract(age(birthday, System.currentTimeMillis(), timezoneId));
        // An expected age of 80 and an age of 24.497 leave 55.50 at scale 2; once the age passes
        // the expected age the result is 0.
        return left.max(BigDecimal.ZERO).setScale(scale, RoundingMode.DOWN).toPlainString();
    }

    private static long end(Date birthday, int expectedAge, String timezoneId) {
        Calendar c = calendar(birthday.getTime(), timezoneId);
        // Birthday plus the expected age in years, in the birthday's zone; Calendar moves a day
        // missing from the target month to that month's last day.
        c.add(Calendar.YEAR, expectedAge);
        return c.getTimeInMillis();
    }

    private static long passed(Date birthday) {
        // Elapsed milliseconds, 0 for a birthday in the future, which the weeks to minutes counts
        // below divide.
        return Math.max(0, System.currentTimeMillis() - birthday.getTime());
    }

    private static long remain(Date birthday, int expectedAge, String timezoneId) {
        return Math.max(0, end(birthday, expectedAge, timezoneId) - System.currentTimeMillis());
    }

    public static long howManyYearsHavePassed(Context context, Date birthday, String timezoneId) {
        return months(birthday.getTime(), System.currentTimeMillis(), timezoneId) / 12;
    }

    public static long howManyMonthsHavePassed(Context context, Date birthday, String timezoneId) {
        return months(birthday.getTime(), System.currentTimeMillis(), timezoneId);
    }

    public static long howManyWeeksHavePassed(Context context, Date birthday, String timezoneId) {
        // A week is 604800000 ms; the division truncates, so a partial week is not counted.
        return passed(birthday) / (7 * 24 * 60 * MINUTE);
    }

    public static long howManyDaysHavePassed(Context context, Date birthday, String timezoneId) {
        return passed(birthday) / (24 * 60 * MINUTE);
    }

    public static long howManyHoursHavePassed(Context context, Date birthday, String timezoneId) {
        return passed(birthday) / (60 * MINUTE);
    }

    public static long howManyMinutesHavePassed(Context context, Date birthday, String timezoneId) {
        return passed(birthday) / MINUTE;
    }

    public static long howManyYearsRemain(Context context, Date birthday, int expectedAge, String timezoneId) {
        // Counts from now to the end date on the calendar; months returns 0 once now is at or past
        // it.
        return months(System.currentTimeMillis(), end(birthday, expectedAge, timezoneId), timezoneId) / 12;
    }

    public static long howManyMonthsRemain(Context context, Date birthday, int expectedAge, String timezoneId) {
        return months(System.currentTimeMillis(), end(birthday, expectedAge, timezoneId), timezoneId);
    }

    public static long howManyWeeksRemain(Context context, Date birthday, int expectedAge, String timezoneId) {
        return remain(birthday, expectedAge, timezoneId) / (7 * 24 * 60 * MINUTE);
    }

    public static long howManyDaysRemain(Context context, Date birthday, int expectedAge, String timezoneId) {
        return remain(birthday, expectedAge, timezoneId) / (24 * 60 * MINUTE);
    }

    public static long howManyHoursRemain(Context context, Date birthday, int expectedAge, String timezoneId) {
        return remain(birthday, expectedAge, timezoneId) / (60 * MINUTE);
    }

    public static long howManyMinutesRemain(Context context, Date birthday, int expectedAge, String timezoneId) {
        return remain(birthday, expectedAge, timezoneId) / MINUTE;
    }
}
