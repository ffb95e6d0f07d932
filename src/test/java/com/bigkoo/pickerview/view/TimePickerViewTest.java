package com.bigkoo.pickerview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.view.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** The time picker stand-in as the event and holiday pages drive it. */
@RunWith(RobolectricTestRunner.class)
public class TimePickerViewTest {

    @Test
    public void returnsTheChosenDateToItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout decor = new FrameLayout(activity);
        activity.setContentView(decor);
        List<Date> selected = new ArrayList<>();
        List<Date> changed = new ArrayList<>();
        Calendar start = Calendar.getInstance();
        start.clear();
        start.set(2024, Calendar.FEBRUARY, 10, 12, 0);
        TimePickerView picker = new TimePickerBuilder(activity, (date, v) -> selected.add(date))
                .setTimeSelectChangeListener(changed::add)
                .setDate(start)
                .setDecorView(decor)
                .build();
        picker.show();
        assertTrue(picker.isShowing());

        // the user drags the day wheel up 19 items, from the 10th to the 29th (a leap day), and
        // confirms
        WheelView day = picker.rootView.findViewWithTag("day");
        float itemHeight = 18 * activity.getResources().getDisplayMetrics().scaledDensity * 1.6f;
        day.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 20 * itemHeight, 0));
        day.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, 0.5f * itemHeight, 0));
        day.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, 0.5f * itemHeight, 0));
        picker.returnData();
        Calendar expected = (Calendar) start.clone();
        expected.set(Calendar.DATE, 29);
        assertEquals(expected.getTime(), changed.get(0));
        assertEquals(expected.getTime(), selected.get(0));

        // switching to the lunar calendar keeps the same day
        picker.setLunarCalendar(true);
        picker.returnData();
        assertEquals(expected.getTime(), selected.get(1));
        picker.dismiss();
        assertEquals(0, decor.getChildCount());
    }
}
