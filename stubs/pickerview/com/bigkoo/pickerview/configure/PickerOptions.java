// Stand-in for Android-PickerView (com.contrarywind, not served): the settings the builders collect.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    public int layoutRes;
    public CustomListener customListener;
    public ViewGroup decorView;
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date, startDate, endDate;
    public boolean[] cyclic = new boolean[3];
    public int calendarType;
    public String timeZone;
    public boolean outSideCancelable = true;
    /** Colours; null keeps the wheel's own. */
    public Integer outSideColor, bgColor, dividerColor, textColorCenter, textColorOut;
    public float lineSpacingMultiplier = 1.6f;
    public int textSize = 18;

    /** Applies the style settings to a wheel. */
    public void style(WheelView wheel) {
        if (dividerColor != null) wheel.setDividerColor(dividerColor);
        if (textColorCenter != null) wheel.setTextColorCenter(textColorCenter);
        if (textColorOut != null) wheel.setTextColorOut(textColorOut);
        wheel.setLineSpacingMultiplier(lineSpacingMultiplier);
        wheel.setTextSize(textSize);
    }
}
