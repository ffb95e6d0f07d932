/*
 * Builds an hour, minute and second picker from three wheel views inflated from a layout, with
 * hours 0–23 and minutes and seconds 0–59 held as string lists. The constructor finds the views,
 * tints the two cover strips by theme type, fills the lists, configures each wheel against its
 * list, colours the unit labels, and only then attaches selection listeners. Each wheel reports
 * its selected index to a single OnSelectTimeListener. Every list entry is the decimal text of its
 * own index, so that index is also the selected value. setInitTime moves the wheels by index in
 * the same way.
 */
package com.ralrilor.app.noxmemory.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.utils.ComnUtil;

import java.util.ArrayList;
import java.util.List;

public class TimeMinuteSecondSelector extends FrameLayout {


    public List<String> hours;
    public List<String> minutes;
    public List<String> seconds;
    public WheelView hourWheel;
    public WheelView minuteWheel;
    public WheelView secondWheel;
    public TextView hourUnitView;
    public TextView minuteUnitView;
    public TextView secondUnitView;
    public LinearLayout coverTop;
    public LinearLayout coverBottom;

    /**
     * Optional receiver of wheel changes; it stays null until setOnSelectTimeListener is called,
     * and each wheel callback checks for null before forwarding.
     */
    public OnSelectTimeListener selectTimeListener;

    public TimeMinuteSecondSelector(Context context) {
        this(context, null);
    }

    public TimeMinuteSecondSelector(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public TimeMinuteSecondSelector(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this with attachToRoot true makes the inflated layout a child of this
        // FrameLayout, so the returned view is this container and the lookups below search inside
        // it.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_time_minute_second, this, true);
        hourWheel = rootView.findViewById(R.id.wv_hour);
        minuteWheel = rootView.findViewById(R.id.wv_minute);
        secondWheel = rootView.findViewById(R.id.wv_second);
        hourUnitView = rootView.findViewById(R.id.tv_unit_hour);
        minuteUnitView = rootView.findViewById(R.id.tv_unit_min);
        secondUnitView = rootView.findViewById(R.id.tv_unit_sec);
        coverTop = rootView.findViewById(R.id.ll_cover_top);
        coverBottom = rootView.findViewById(R.id.ll_cover_bottom);

        // Theme types 1 and 2 each pick one cover colour; any other value leaves the background
        // defined in the layout.
        if(ComnUtil.getThemeType(getContext()) == 1){
            coverTop.setBackgroundResource(R.color.white);
            coverBottom.setBackgroundResource(R.color.white);
        }
        if(ComnUtil.getThemeType(getContext()) == 2){
            coverTop.setBackgroundResource(R.color.color_121214);
            coverBottom.setBackgroundResource(R.color.color_121214);
        }




        // The lists must exist before setupWheel runs, because it builds each adapter from them
        // and takes the initial index modulo their size.
        initTimeLists();
        setupWheel(hourWheel, hours, 0, context.getString(R.string.hour_after));
        setupWheel(minuteWheel, minutes, 0, context.getString(R.string.minute_after));
        setupWheel(secondWheel, seconds, 0, context.getString(R.string.second_after));
        updateUnitTextColor();
        bindWheelListeners();
    }

    public final void initTimeLists() {
        hours = new ArrayList<>();
        minutes = new ArrayList<>();
        seconds = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            hours.add(String.valueOf(i));
        }
        for (int i = 0; i <= 59; i++) {
            minutes.add(String.valueOf(i));
            seconds.add(String.valueOf(i));
        }
    }

    /**
     * Configures one wheel: adapter over data, centre label text, starting item, non-cyclic
     * scrolling, full-width dividers, spacing, theme colours, text size and gravity. The initial
     * index is reduced modulo data.size(), so 25 on the 24-entry hour list selects index 1. data
     * must not be empty, or the integer modulo throws ArithmeticException.
     */
    public final void setupWheel(WheelView wheelView, List<String> data, int initIndex, String center) {
        wheelView.setAdapter(new ArrayWheelAdapter<>(data));
        wheelView.setCenterlabel(center);
        wheelView.setCurrentItem(initIndex % data.size());
        wheelView.setCyclic(false);
        wheelView.setDividerType(WheelView.DividerType.FILL);
        wheelView.setLineSpacingMultiplier(4);
        // Theme types 1 and 2 choose divider, outer-text and centre-text colours; other values
        // keep the wheel's own defaults.
        if(ComnUtil.getThemeType(getContext()) == 1){
            wheelView.setDividerColor(ContextCompat.getColor(getContext(), R.color.color_EDEDED));
            wheelView.setTextColorOut(ContextCompat.getColor(getContext(), R.color.color_121214_30_percent));
            wheelView.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.color_121214));
        }
        if(ComnUtil.getThemeType(getContext()) == 2){
            wheelView.setDividerColor(ContextCompat.getColor(getContext(), R.color.white_6_percentage));
            wheelView.setTextColorOut(ContextCompat.getColor(getContext(), R.color.white_30));
            wheelView.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.white));
        }
        wheelView.isCenterLabel(true);
        wheelView.setTextSize(16);
        wheelView.setGravity(Gravity.CENTER);
    }

    /**
     * Each wheel forwards to its own callback, so picking index 5 on the minute wheel calls
     * onMinute(5), which means minute 5.
     */
    public final void bindWheelListeners() {
        hourWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (selectTimeListener != null)
                    selectTimeListener.onHour(index);
            }
        });
        minuteWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (selectTimeListener != null)
                    selectTimeListener.onMinute(index);
            }
        });
        secondWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (selectTimeListener != null)
                    selectTimeListener.onSecond(index);
            }
        });
    }

    public final void updateUnitTextColor() {
        // Starts from color_121214 so that a theme type other than 1 or 2 still gets a defined
        // colour; type 2 switches the labels to white.
        int defaultColor = ContextCompat.getColor(getContext(), R.color.color_121214);
        if(ComnUtil.getThemeType(getContext()) == 1){
            defaultColor = ContextCompat.getColor(getContext(), R.color.color_121214);
        }
        if(ComnUtil.getThemeType(getContext()) == 2){
            defaultColor = ContextCompat.getColor(getContext(), R.color.white);
        }
        hourUnitView.setTextColor(defaultColor);
        minuteUnitView.setTextColor(defaultColor);
        secondUnitView.setTextColor(defaultColor);
    }


    /**
     * The arguments are used directly as wheel indexes, and each index equals its value; hours are
     * expected in 0–23 and minutes and seconds in 0–59.
     */
    public void setInitTime(int h, int m, int s) {
        hourWheel.setCurrentItem(h);
        minuteWheel.setCurrentItem(m);
        secondWheel.setCurrentItem(s);
    }

    public void setOnSelectTimeListener(OnSelectTimeListener onSelectTimeListener) {
        this.selectTimeListener = onSelectTimeListener;
    }

    /**
     * Callbacks receive wheel indexes, which equal the chosen hour, minute or second because each
     * list holds its indexes as text.
     */
    public interface OnSelectTimeListener {
        void onHour(int index);

        void onMinute(int index);

        void onSecond(int index);
    }
}
