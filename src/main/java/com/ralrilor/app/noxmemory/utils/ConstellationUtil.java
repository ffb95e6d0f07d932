/*
 * Picks the sign from the month and from whether the day falls before that month's change date. It
 * then builds a resource name such as "constellation_leo".
 */
package com.ralrilor.app.noxmemory.utils;

import java.util.Calendar;
import java.util.Date;

/** Western zodiac sign of a date, as the name of its string resource. */
public class ConstellationUtil {
    /** First day of each sign in month order: Capricorn until 19 January, Aquarius from 20 January… */
    private static final int[] START_DAYS = {20, 19, 21, 20, 21, 21, 23, 23, 23, 24, 23, 22};
    private static final String[] NAMES = {"capricorn", "aquarius", "pisces", "aries", "taurus", "gemini",
            "cancer", "leo", "virgo", "libra", "scorpio", "sagittarius", "capricorn"};

    public static String getConstellation(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int month = c.get(Calendar.MONTH);
        // Before the start day the sign is NAMES[month], otherwise NAMES[month + 1]. For 25
        // December, month is 11 and 25 >= 22, so the result is NAMES[12], capricorn again; that is
        // why NAMES has 13 entries.
        return "constellation_" + NAMES[c.get(Calendar.DATE) < START_DAYS[month] ? month : month + 1];
    }
}
