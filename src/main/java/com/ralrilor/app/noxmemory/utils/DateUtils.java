/*
 * Dates shown to the user follow the app's chosen locale, while machine formats (patterns, server
 * times, splits) use Locale.US. Lunar conversion goes to the picker library's ChinaDate. Day
 * counts compare calendar dates in the device zone, so the time of day never matters; month and
 * year counts compare full timestamps. The lunar helpers read ChinaDate.curLanguage, a
 * library-wide setting, so their language can differ from getSetLocal.
 */
package com.ralrilor.app.noxmemory.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bigkoo.pickerview.utils.ChinaDate;
import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.ui.language.LanguageManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formats in the app's language, and the day/week/month/year differences that the event
 * counters use. Zone ids that are empty or null mean the device zone.
 */
public class DateUtils {
    /**
     * A fixed 24 hours, which is exact in getTimeDistance because it only divides differences
     * between UTC midnights.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";

    public static Date getCurrentData() {
        return new Date();
    }

    public static long getOneDayTimeMillis() {
        return DAY;
    }

    /** The locale of the language chosen in the app (the system one before the app is up). */
    public static Locale getSetLocal() {
        // Falls back to the system locale while MApp has no application yet, so this can run
        // during early start-up.
        return MApp.getApplication() == null ? Locale.getDefault() : LanguageManager.getLocale(MApp.getApplication());
    }

    private static TimeZone zone(String timezoneId) {
        // An unknown non-empty id gives GMT, as TimeZone.getTimeZone does.
        return TextUtils.isEmpty(timezoneId) ? TimeZone.getDefault() : TimeZone.getTimeZone(timezoneId);
    }

    private static Calendar calendar(Date date, String timezoneId) {
        Calendar c = Calendar.getInstance(zone(timezoneId));
        c.setTime(date);
        return c;
    }

    private static String format(DateFormat format, Date date, String timezoneId) {
        // This changes the zone of the format passed in, so each caller hands over a fresh
        // DateFormat.
        format.setTimeZone(zone(timezoneId));
        return format.format(date);
    }

    public static String getFormatString(Date date, String pattern) {
        // Locale.US keeps the digits ASCII whatever the app language, which parseServerTime and
        // compareDate rely on. The date is formatted in the device zone.
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /** "yyyy{sep}MM{sep}dd" of the time in the device zone. */
    public static String getDateStr(Context context, long time, String sep) {
        return getFormatString(new Date(time), "yyyy" + sep + "MM" + sep + "dd");
    }

    /** {year, month, day, hour, minute} of the time, two digits from month on. */
    public static String[] getDateTimeSplit(long time) {
        // A time of 5 March at 09:07 gives {year, "03", "05", "09", "07"}.
        return getFormatString(new Date(time), "yyyy-MM-dd-HH-mm").split("-");
    }

    public static String getWeekday(Date date) {
        return new SimpleDateFormat("EEEE", getSetLocal()).format(date);
    }

    public static String formatFULL(Date date) {
        return formatFULL(date, null);
    }

    public static String formatFULL(Date date, String timezoneId) {
        return format(DateFormat.getDateInstance(DateFormat.FULL, getSetLocal()), date, timezoneId);
    }

    public static String formatLong(Date date, String timezoneId) {
        return format(DateFormat.getDateInstance(DateFormat.LONG, getSetLocal()), date, timezoneId);
    }

    public static String formatShort(Date date) {
        return format(DateFormat.getDateInstance(DateFormat.SHORT, getSetLocal()), date, null);
    }

    public static String buildTimeInfo(Date date) {
        return formatFULL(date);
    }

    public static String buildTimeInfo(Context context, Date date, String timezoneId) {
        return formatFULL(date, timezoneId);
    }

    public static String buildLunarInfo(Date date) {
        return buildLunarInfo(MApp.getApplication(), date, null);
    }

    public static String buildLunarInfo(Context context, Date date, String timezoneId) {
        String[] info = buildLunarInfoArray(context, date, timezoneId);
        // Vietnamese puts the day first: the parts join as "d/m y", so day 5 of month 3 reads "5/3
        // " followed by the year.
        return ChinaDate.curLanguage.startsWith("vi") ? info[2] + info[1] + " " + info[0] : info[0] + info[1] + info[2];
    }

    /** {year, month, day} of the lunar date, named in the lunar-calendar language. */
    public static String[] buildLunarInfoArray(Context context, Date date, String timezoneId) {
        Calendar c = calendar(date, timezoneId);
        long[] l = ChinaDate.calElement(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE), timezoneId);
        int y = (int) l[0], m = (int) l[1], d = (int) l[2];
        String lang = ChinaDate.curLanguage;
        if (lang.startsWith("cn") || lang.startsWith("tw") || lang.startsWith("zh")) {
            // The year is named by cycle position: index (y - 4) % 10 into STEMS and (y - 4) % 12
            // into BRANCHES, so lunar year 1984 maps to index 0 of both. l[3] == 1 marks a leap
            // month.
            return new String[]{"" + STEMS.charAt((y - 4) % 10) + BRANCHES.charAt((y - 4) % 12) + "年",
                    ChinaDate.getChinaMonthString(m, l[3] == 1), ChinaDate.getChinaDayString(d)};
        } else if (lang.startsWith("ko")) {
            return new String[]{y + "년 ", m + "월 ", d + "일"};
        } else if (lang.startsWith("ja")) {
            return new String[]{y + "年", m + "月", d + "日"};
        } else if (lang.startsWith("vi")) {
            return new String[]{String.valueOf(y), "/" + m, String.valueOf(d)};
        }
        // Other languages give "y m/d", for example the year, a space, then "3/5" for month 3, day
        // 5.
        return new String[]{y + " ", m + "/", String.valueOf(d)};
    }

    /** Server time "yyyy-MM-dd HH:mm:ss"; null when it does not parse. */
    public static Date parseServerTime(String time) {
        try {
            // A new format on each call, because SimpleDateFormat is not thread-safe. The text is
            // read in the device zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Whether date1 is before date2, both cut to the precision of the pattern. */
    public static boolean compareDate(Date date1, Date date2, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        try {
            // Formatting and then parsing drops everything finer than the pattern. With
            // "yyyyMMdd", two times on the same day are equal, so the result is false.
            return format.parse(format.format(date1)).before(format.parse(format.format(date2)));
        } catch (ParseException e) {
            return false;
        }
    }

    public static boolean isSameDay(long time1, long time2) {
        // Compares calendar days in the device zone, not 24-hour spans: 23:59 and 00:01 on the
        // next day count as different days.
        return getFormatString(new Date(time1), "yyyyMMdd").equals(getFormatString(new Date(time2), "yyyyMMdd"));
    }

    public static boolean isWithinTimeInterval(long start, long end, long interval) {
        // Inclusive, and the order does not matter: start 10, end 4 and interval 6 give true.
        return Math.abs(end - start) <= interval;
    }

    /** 23:59:59 of the day of the date, in the device zone. */
    public static Date getEndTime(Date date) {
        Calendar c = calendar(date, null);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        // Milliseconds are set to 0, so the result is exactly 23:59:59.000.
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    public static long getDayEnd(long time) {
        return getEndTime(new Date(time)).getTime();
    }

    /** Calendar days from start to end (negative when end is the earlier day), device zone. */
    public static long getTimeDistance(Date start, Date end) {
        Calendar s = calendar(start, null), e = calendar(end, null);
        // Date.UTC turns the calendar fields into UTC midnights, which removes daylight-saving
        // shifts. It takes the year minus 1900 and a zero-based month, the same numbering Calendar
        // uses.
        long utcStart = Date.UTC(s.get(Calendar.YEAR) - 1900, s.get(Calendar.MONTH), s.get(Calendar.DATE), 0, 0, 0);
        long utcEnd = Date.UTC(e.get(Calendar.YEAR) - 1900, e.get(Calendar.MONTH), e.get(Calendar.DATE), 0, 0, 0);
        // 23:00 on day 1 and 01:00 on day 2 are only 2 hours apart but give 1.
        return (utcEnd - utcStart) / DAY;
    }

    public static long getTimeDistanceAbs(Date start, Date end) {
        return Math.abs(getTimeDistance(start, end));
    }

    public static int daysBetween(Date start, Date end) {
        return (int) getTimeDistance(start, end);
    }

    /** Whole weeks from start to now. */
    public static long getDifferWeek(Date start, Date now) {
        // Drops both the remainder and the sign: 13 days gives 1, and 13 days back also gives 1.
        return getTimeDistanceAbs(start, now) / 7;
    }

    /** Whole months from start to now: a month counts once its day and time of day are reached. */
    public static long getDifferMonthNum(Date start, Date now) {
        Calendar s = calendar(start, null), n = calendar(now, null);
        // A raw month difference from the fields: 31 January to 1 March gives 2 before the check
        // below.
        long months = (n.get(Calendar.YEAR) - s.get(Calendar.YEAR)) * 12L + n.get(Calendar.MONTH) - s.get(Calendar.MONTH);
        s.add(Calendar.MONTH, (int) months);
        // Adding months clips the day to the month's end. 31 January + 2 months is 31 March, which
        // is after 1 March, so that month is not complete and the result is 1.
        return s.after(n) ? months - 1 : months;
    }

    /** Whole years from start to now (29 February counts on 28 February in other years). */
    public static long getDifferYear(Date start, Date now) {
        // Integer division of the month count, so 23 months gives 1 year.
        return getDifferMonthNum(start, now) / 12;
    }

    /** Lunar years passed between start and the next occurrence, that one not counted. */
    public static long getDifferLunarYear(Date start, Date now, Date next, String timezoneId) {
        // Counts from start to next, not to now: when next is three lunar years after start, the
        // result is 2.
        return Math.max(0, lunarMonths(start, next, timezoneId)[0] - 1);
    }

    /** Lunar months passed between start and the next occurrence, that one not counted. */
    public static long getDifferLunarMonth(Date start, Date now, Date next, String timezoneId) {
        return Math.max(0, lunarMonths(start, next, timezoneId)[1] - 1);
    }

    /** {lunar years, lunar months (leap months not counted)} from one date to the other. */
    private static long[] lunarMonths(Date from, Date to, String timezoneId) {
        Calendar f = calendar(from, timezoneId), t = calendar(to, timezoneId);
        long[] a = ChinaDate.calElement(f.get(Calendar.YEAR), f.get(Calendar.MONTH) + 1, f.get(Calendar.DATE), timezoneId);
        long[] b = ChinaDate.calElement(t.get(Calendar.YEAR), t.get(Calendar.MONTH) + 1, t.get(Calendar.DATE), timezoneId);
        // Ignores the leap flag and the day. Lunar month 5 of year Y to month 3 of Y + 1 gives {1,
        // 1 * 12 + 3 - 5} = {1, 10}.
        return new long[]{b[0] - a[0], (b[0] - a[0]) * 12 + b[1] - a[1]};
    }
}
