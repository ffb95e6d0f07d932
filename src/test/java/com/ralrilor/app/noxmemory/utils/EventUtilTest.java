/*
 * Checks EventUtil.nextOccurDate for the yearly, monthly, weekly and no-repeat rules, each against
 * the current clock. Each repeating case asserts a window rather than a fixed date: the result
 * must fall after now and no more than one repeat period ahead, so the checks hold on any run
 * date.
 */
package com.ralrilor.app.noxmemory.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

/** The repeat rules that give an event its next occurrence. */
@RunWith(RobolectricTestRunner.class)
public class EventUtilTest {

    /**
     * Builds a local time from a 1-based month. clear() first zeroes the seconds and milliseconds,
     * so two calls with the same fields give equal dates.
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
    public void repeatRules() {
        Date now = new Date();
        // 366 days, so the yearly window still fits when a leap year lies in between.
        long year = 366 * DateUtils.getOneDayTimeMillis();
        // yearly from 29 February: the last day of February, never in the past
        Calendar yearly = cal(EventUtil.nextOccurDate(date(2020, 2, 29, 9, 0), false, 5, 0, 0));
        assertEquals(Calendar.FEBRUARY, yearly.get(Calendar.MONTH));
        assertTrue(yearly.get(Calendar.DATE) >= 28);
        assertTrue(yearly.getTime().after(now) && yearly.getTimeInMillis() - now.getTime() <= year);
        // monthly: the same day within the coming month
        Calendar monthly = cal(EventUtil.nextOccurDate(date(2021, 1, 15, 9, 0), false, 4, 0, 0));
        assertEquals(15, monthly.get(Calendar.DATE));
        assertTrue(monthly.getTime().after(now) && monthly.getTimeInMillis() - now.getTime() <= 31 * DateUtils.getOneDayTimeMillis());
        // weekly: the same weekday within the coming week
        Date ref = date(2021, 6, 2, 9, 0);
        // ref is reused below, where repeat id 0 must give back this exact instant.
        Date weekly = EventUtil.nextOccurDate(ref, false, 2, 0, 0);
        assertEquals(cal(ref).get(Calendar.DAY_OF_WEEK), cal(weekly).get(Calendar.DAY_OF_WEEK));
        assertTrue(weekly.after(now) && weekly.getTime() - now.getTime() <= 7 * DateUtils.getOneDayTimeMillis());
        // no repeat keeps the date
        assertEquals(ref, EventUtil.nextOccurDate(ref, false, 0, 0, 0));
    }
}
