/*
 * Drives the date calculator through the three DateCalculatorFragment pages kept in
 * activity.fragments. Tabs are switched by tapping the title bar's middle and right views, and
 * each page's ctDown is clicked before input so the input goes to that page. The first page counts
 * the days up to a date that the picker posts over EventBus. The second and third pages take a day
 * count typed on the screen's keypad and show the date moved by it: 45 days ahead on the second, 7
 * days back on the third. The test ends by checking that input on later pages left the earlier
 * results as they were.
 */
package com.ralrilor.app.noxmemory.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.Screens;
import com.ralrilor.app.noxmemory.data.entity.bean.AddEventEventBusBean;
import com.ralrilor.app.noxmemory.utils.DateUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

/** The date calculator's three tabs: days between two dates, a date plus days, a date minus days. */
@RunWith(RobolectricTestRunner.class)
public class DateCalculatorActivityTest {
    @Rule
    public Screens screens = new Screens();

    /**
     * Performs the click, then advances the main looper's clock by two seconds so that work the
     * click posts with a delay has run before the caller asserts.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Builds the expected text the way the screen formats a date: today shifted by the given days,
     * formatted with DateUtils.formatLong in the default time zone. For example, inDays(-7) gives
     * the date one week ago.
     */
    static String inDays(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return DateUtils.formatLong(calendar.getTime(), TimeZone.getDefault().getID());
    }

    @Test
    public void countsDaysBetweenDatesAndMovesADateByDays() {
        DateCalculatorActivity activity = screens.open(DateCalculatorActivity.class);
        DateCalculatorFragment interval = (DateCalculatorFragment) activity.fragments.get(0);
        click(interval.ctDown);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 10);
        // what the date picker posts on its complete button
        AddEventEventBusBean picked = new AddEventEventBusBean();
        // Built by hand with the type the screen listens for and posted directly, so no picker
        // dialog needs to be opened.
        picked.setMagType(3);
        picked.setDate(end.getTime());
        EventBus.getDefault().post(picked);
        // The posted date is ten days after now, so the interval page shows "10".
        assertEquals("10", interval.tvTimes.getText().toString());

        click(activity.tvMiddle);
        DateCalculatorFragment backward = (DateCalculatorFragment) activity.fragments.get(1);
        click(backward.ctDown);
        // The keys four and then five enter 45, so the second page shows the date 45 days from
        // today.
        click(activity.findViewById(R.id.btn_four));
        click(activity.findViewById(R.id.btn_five));
        assertEquals(inDays(45), backward.tvDate.getText().toString());
        click(activity.findViewById(R.id.btn_complete));

        click(activity.tvRight);
        DateCalculatorFragment forward = (DateCalculatorFragment) activity.fragments.get(2);
        click(forward.ctDown);
        click(activity.findViewById(R.id.btn_seven));
        assertEquals(inDays(-7), forward.tvDate.getText().toString());
        // The head's right view repeats the typed count through the few_days string, here with 7.
        assertEquals(activity.getString(R.string.few_days, 7), forward.ctDown.getHeadRight().getText().toString());
        // the other tabs kept their results
        assertEquals(inDays(45), backward.tvDate.getText().toString());
        assertEquals("10", interval.tvTimes.getText().toString());
    }
}
