// Stand-in for Android-PickerView's TimePickerView (com.contrarywind, not served): year, month,
// day, hour, minute and second wheels (ids year, month, day, hour, min, second) over a solar,
// lunar (calendar type 1) or Thai Buddhist-year (type 2) calendar, in the picker's time zone.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.utils.ChinaDate;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class TimePickerView extends BasePickerView {
    private static final String[] IDS = {"year", "month", "day", "hour", "min", "second"};
    private final WheelView[] wheels = new WheelView[6];
    private final int startYear, endYear;
    /** Month of each month wheel item; negative for a leap month. */
    private final List<Integer> months = new ArrayList<>();

    public TimePickerView(PickerOptions options) {
        super(options, IDS);
        // Only the years of startDate and endDate limit these wheels. The library's TimePickerView
        // also limits the months and days in the first and last year of the range to the start and
        // end dates.
        startYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
        endYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
        for (int i = 0; i < 6; i++) {
            wheels[i] = wheel(IDS[i]);
            if (wheels[i] == null) continue;
            wheels[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setCyclic(options.cyclic[0]);
            int which = i;
            wheels[i].setOnItemSelectedListener(index -> onWheel(which));
        }
        setItems(3, numbers(0, 23, ""));
        setItems(4, numbers(0, 59, ""));
        setItems(5, numbers(0, 59, ""));
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    private static List<String> numbers(int from, int to, String suffix) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) list.add(i + suffix);
        return list;
    }

    private void setItems(int wheel, List<String> items) {
        if (wheels[wheel] == null) return;
        int current = wheels[wheel].getCurrentItem();
        wheels[wheel].setAdapter(new ArrayWheelAdapter<>(items));
        wheels[wheel].setCurrentItem(current);
    }

    private int item(int wheel) {
        return wheels[wheel] == null ? 0 : wheels[wheel].getCurrentItem();
    }

    private void select(int wheel, int index) {
        if (wheels[wheel] != null) wheels[wheel].setCurrentItem(index);
    }

    private Calendar calendar() {
        return Calendar.getInstance(options.timeZone == null ? TimeZone.getDefault() : TimeZone.getTimeZone(options.timeZone));
    }

    /** Fills the year, month and day wheels for the selected year and month of the calendar type. */
    private void fillDate(int year, int month, boolean leap) {
        List<String> years = new ArrayList<>();
        for (int y = startYear; y <= endYear; y++) years.add(String.valueOf(options.calendarType == 2 ? y + 543 : y));
        setItems(0, years);
        months.clear();
        List<String> names = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            months.add(m);
            names.add(options.calendarType == 1 ? ChinaDate.getChinaMonthString(m, false) : String.valueOf(m));
            if (options.calendarType == 1 && ChinaDate.leapMonth(year) == m) {
                months.add(-m);
                names.add(ChinaDate.getChinaMonthString(m, true));
            }
        }
        setItems(1, names);
        int days;
        if (options.calendarType == 1) {
            days = leap && ChinaDate.leapMonth(year) == month ? ChinaDate.leapDays(year) : ChinaDate.monthDays(year, month);
        } else {
            Calendar c = calendar();
            c.clear();
            c.set(year, month - 1, 1);
            days = c.getActualMaximum(Calendar.DATE);
        }
        List<String> dayNames = new ArrayList<>();
        for (int d = 1; d <= days; d++) dayNames.add(options.calendarType == 1 ? ChinaDate.getChinaDayString(d) : String.valueOf(d));
        setItems(2, dayNames);
        select(0, year - startYear);
        select(1, months.indexOf(leap && months.contains(-month) ? -month : month));
    }

    public void setDate(Calendar date) {
        Calendar c = calendar();
        c.setTimeInMillis(date.getTimeInMillis());
        int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1, d = c.get(Calendar.DATE);
        boolean leap = false;
        if (options.calendarType == 1) {
            long[] lunar = ChinaDate.calElement(y, m, d, options.timeZone);
            y = (int) lunar[0];
            m = (int) lunar[1];
            d = (int) lunar[2];
            leap = lunar[3] == 1;
        }
        y = Math.max(startYear, Math.min(endYear, y));
        fillDate(y, m, leap);
        select(2, d - 1);
        select(3, c.get(Calendar.HOUR_OF_DAY));
        select(4, c.get(Calendar.MINUTE));
        select(5, c.get(Calendar.SECOND));
    }

    /** The date the wheels show, in the picker's zone. */
    public Date getDate() {
        int year = startYear + item(0), month = months.isEmpty() ? 1 : months.get(item(1)), day = item(2) + 1;
        Calendar c = calendar();
        if (options.calendarType == 1) {
            Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            utc.setTimeInMillis(ChinaDate.lunar(year, Math.abs(month), month < 0, day).getTimeInMillis());
            c.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DATE), item(3), item(4), item(5));
        } else {
            c.set(year, month - 1, day, item(3), item(4), item(5));
        }
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    private void onWheel(int which) {
        if (which < 2) {
            int month = months.get(item(1));
            fillDate(startYear + item(0), Math.abs(month), month < 0);
        }
        if (options.timeSelectChangeListener != null) options.timeSelectChangeListener.onTimeSelectChanged(getDate());
    }

    public void setLunarCalendar(boolean lunar) {
        setCalendarType(lunar ? 1 : 0);
    }

    public void setCalendarType(int calendarType) {
        Calendar date = calendar();
        date.setTime(getDate());
        options.calendarType = calendarType;
        setDate(date);
    }

    /** Reports the shown date to the select listener. */
    public void returnData() {
        if (options.timeSelectListener != null) options.timeSelectListener.onTimeSelect(getDate(), rootView);
    }
}
