/*
 * Pins down the date helpers that events and tools depend on with fixed cases: month, year, week
 * and day differences, formatting and parsing, lunar conversion, star-sign boundaries and ages.
 * Fixed dates come from date(), built in the default time zone with seconds and milliseconds zero.
 * The age tests work relative to the current clock instead.
 */
package com.ralrilor.app.noxmemory.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bigkoo.pickerview.utils.ChinaDate;
import com.ralrilor.app.noxmemory.ui.MApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/** The date rules the events and tools rest on: differences, formats, lunar dates, repeats, ages. */
@RunWith(RobolectricTestRunner.class)
public class DateRulesTest {

    /**
     * Calendar.clear() zeroes every field first, so seconds and milliseconds are 0. Months are
     * 1-based here and shifted to Calendar's 0-based months.
     */
    private static Date date(int y, int m, int d, int h, int min) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, d, h, min);
        return c.getTime();
    }

    private static Calendar cal(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    @Test
    public void differencesAcrossMonthAndYearEndsAndLeapDays() {
        // a month counts once its day and time are reached; a short month takes its last day
        assertEquals(1, DateUtils.getDifferMonthNum(date(2023, 1, 31, 10, 0), date(2023, 2, 28, 10, 0)));
        // Jan 31 10:00 to Feb 28 9:00 is one hour short of the month being reached, so 0 whole
        // months.
        assertEquals(0, DateUtils.getDifferMonthNum(date(2023, 1, 31, 10, 0), date(2023, 2, 28, 9, 0)));
        // From Feb 29 in a leap year, the year is complete on Feb 28 of the next year (1), not on
        // Feb 27 (0). Four years later it lands on Feb 29 again, giving 4.
        assertEquals(1, DateUtils.getDifferYear(date(2020, 2, 29, 8, 0), date(2021, 2, 28, 8, 0)));
        assertEquals(0, DateUtils.getDifferYear(date(2020, 2, 29, 8, 0), date(2021, 2, 27, 8, 0)));
        assertEquals(4, DateUtils.getDifferYear(date(2020, 2, 29, 8, 0), date(2024, 2, 29, 8, 0)));
        // calendar days, not 24 h spans: two hours over the year end are one day
        assertEquals(1, DateUtils.getTimeDistance(date(2023, 12, 31, 23, 0), date(2024, 1, 1, 1, 0)));
        // The result is signed: going backwards across a leap year gives -366, and the Abs variant
        // gives 366.
        assertEquals(-366, DateUtils.getTimeDistance(date(2024, 12, 31, 0, 0), date(2023, 12, 31, 0, 0)));
        assertEquals(366, DateUtils.getTimeDistanceAbs(date(2024, 12, 31, 0, 0), date(2023, 12, 31, 0, 0)));
        // Feb 25 to Mar 9 in a leap year is 4 + 9 = 13 days, so one whole week.
        assertEquals(1, DateUtils.getDifferWeek(date(2024, 2, 25, 0, 0), date(2024, 3, 9, 0, 0)));
        // The end of a day is 23:59:59 with 0 ms: 23:59 plus 59000 ms.
        assertEquals(date(2024, 2, 29, 23, 59).getTime() + 59000, DateUtils.getEndTime(date(2024, 2, 29, 7, 0)).getTime());
    }

    @Test
    public void formatsAndComparisons() {
        long t = date(2024, 3, 5, 7, 9).getTime();
        // Every field except the year is padded to two digits, so 7:09 on Mar 5 splits as "03",
        // "05", "07", "09".
        assertArrayEquals(new String[]{"2024", "03", "05", "07", "09"}, DateUtils.getDateTimeSplit(t));
        assertEquals("2024.03.05", DateUtils.getDateStr(MApp.getApplication(), t, "."));
        assertEquals(t, DateUtils.parseServerTime("2024-03-05 07:09:00").getTime());
        // Only the "yyyy-MM-dd HH:mm:ss" form parses; any other layout gives null.
        assertNull(DateUtils.parseServerTime("05/03/2024"));
        // compared at the pattern's precision: milliseconds apart in one second are not before
        assertFalse(DateUtils.compareDate(new Date(t), new Date(t + 500), "yyyy-MM-dd HH:mm:ss"));
        assertTrue(DateUtils.compareDate(new Date(t), new Date(t + 1000), "yyyy-MM-dd HH:mm:ss"));
        assertFalse(DateUtils.compareDate(new Date(t + 1000), new Date(t), "yyyy-MM-dd HH:mm:ss"));
        assertTrue(DateUtils.isSameDay(t, date(2024, 3, 5, 23, 59).getTime()));
        // Two times one day plus 1 ms apart are outside an interval of one day.
        assertFalse(DateUtils.isWithinTimeInterval(t, t + DateUtils.getOneDayTimeMillis() + 1, DateUtils.getOneDayTimeMillis()));
    }

    @Test
    public void lunarConversion() {
        // Spring Festival 2024 and the leap second month of 2023
        LunarCalendar newYear = LunarCalendar.solar2Lunar(cal(date(2024, 2, 10, 8, 30)));
        assertEquals(2024, newYear.getLyear());
        assertEquals(1, newYear.getLmonth());
        assertEquals(1, newYear.getLdate());
        // The table is indexed by year minus 1900, so these are the first entries of the rows for
        // 2023 and 2024.
        assertEquals(2, LunarCalendar.LUAR_INFO[2023 - 1900][0]);
        assertEquals(0, LunarCalendar.LUAR_INFO[2024 - 1900][0]);
        assertArrayEquals(new long[]{2023, 2, 1, 1}, ChinaDate.calElement(2023, 3, 22, null));
        assertEquals(29, ChinaDate.leapDays(2023));
        // month 13 rolls into the next lunar year, the time of day stays
        Calendar next = newYear.set(2024, 13, 1).getSolar();
        // Lunar month 13 of 2024 converts to 2025-01-29, and the 8:30 time of day from newYear is
        // kept.
        assertEquals(date(2025, 1, 29, 8, 30), next.getTime());
        // a day past the month's end is held to its last day
        assertEquals(ChinaDate.monthDays(2024, 2), newYear.set(2024, 2, 30).getLdate());

        // The language is changed to "cn" only for the lunar text check and reset straight after,
        // because setCurLanguage is static and would affect later tests.
        ChinaDate.setCurLanguage(null, "cn");
        assertArrayEquals(new String[]{"甲辰年", "正月", "初一"}, DateUtils.buildLunarInfoArray(null, date(2024, 2, 10, 12, 0), TimeZone.getDefault().getID()));
        ChinaDate.setCurLanguage(null, "");
    }

    @Test
    public void constellationBoundaries() {
        // Each sign is checked on both sides of a boundary: Jan 19 and 20, Mar 20 and 21, plus Dec
        // 22, which wraps back to Capricorn. Results are resource names, not display text.
        assertEquals("constellation_capricorn", ConstellationUtil.getConstellation(date(2024, 1, 19, 12, 0)));
        assertEquals("constellation_aquarius", ConstellationUtil.getConstellation(date(2024, 1, 20, 12, 0)));
        assertEquals("constellation_pisces", ConstellationUtil.getConstellation(date(2024, 3, 20, 12, 0)));
        assertEquals("constellation_aries", ConstellationUtil.getConstellation(date(2024, 3, 21, 12, 0)));
        assertEquals("constellation_capricorn", ConstellationUtil.getConstellation(date(2024, 12, 22, 12, 0)));
    }

    @Test
    public void ageCalculations() {
        String tz = TimeZone.getDefault().getID();
        Calendar c = Calendar.getInstance();
        // almostTen is ten years ago plus one day, so the tenth birthday is tomorrow. justTen is
        // two days earlier, ten years ago minus one day, so the tenth birthday was yesterday.
        c.add(Calendar.YEAR, -10);
        c.add(Calendar.DATE, 1);
        Date almostTen = c.getTime();
        c.add(Calendar.DATE, -2);
        Date justTen = c.getTime();
        assertEquals(9, AgeCalculatorBeanUtils.howManyYearsHavePassed(null, almostTen, tz));
        // One day short of ten years gives 9 whole years and 119 whole months.
        assertEquals(119, AgeCalculatorBeanUtils.howManyMonthsHavePassed(null, almostTen, tz));
        assertEquals(10, AgeCalculatorBeanUtils.howManyYearsHavePassed(null, justTen, tz));
        // With 2 decimals, one day short of ten years gives a value starting with "9.99", while
        // justTen gives exactly "10.00".
        assertTrue(AgeCalculatorBeanUtils.addCalculator(null, almostTen, 2, tz).startsWith("9.99"));
        assertEquals("10.00", AgeCalculatorBeanUtils.addCalculator(null, justTen, 2, tz));
        // Against an age limit of 80, justTen has 69.99 years left. Against a limit of 5, which is
        // already passed, the result is held at "0.00", and whole years and days remaining are
        // held at 0.
        assertEquals("69.99", AgeCalculatorBeanUtils.remainingAge(null, justTen, 2, 80, tz));
        assertEquals("0.00", AgeCalculatorBeanUtils.remainingAge(null, justTen, 2, 5, tz));
        assertEquals(69, AgeCalculatorBeanUtils.howManyYearsRemain(null, justTen, 80, tz));
        assertEquals(0, AgeCalculatorBeanUtils.howManyDaysRemain(null, justTen, 5, tz));
    }
}
