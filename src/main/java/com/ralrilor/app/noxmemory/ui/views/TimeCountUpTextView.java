/*
 * A text view that shows the time elapsed since a start timestamp, recomputed from the current
 * time once per second on the main thread. startCount stores the start time, optionally together
 * with a UserEventImpl built from a UserEvent, and restarts the tick loop, which stopCount
 * cancels. The output is days, hours and minutes, or a not-started string before the start time.
 * With onlyShowDay it is a day count, taken from the event when one is set.
 */
package com.ralrilor.app.noxmemory.ui.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.beanimpl.UserEventImpl;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DateUtils;
import com.ralrilor.app.noxmemory.utils.StringUtil;

public class TimeCountUpTextView extends AppCompatTextView {

    public long startTime;
    public boolean onlyShowDay;
    public Context context;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each tick derives the text from the clock rather than a running counter, so delays between
     * ticks do not add up.
     */
    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            setText(getTimeStr());
            handler.postDelayed(tickRunnable, 1000);
        }
    };
    public UserEventImpl userEvent;

    public TimeCountUpTextView(Context context) {
        super(context);
        this.context = context;
    }

    public TimeCountUpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TimeCountUpTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private String getTimeStr() {
        long now = DateUtils.getCurrentData().getTime();
        long diff = now - startTime;
        long elapsed = diff;
        // Before the start time the fields are clamped to 0, but diff keeps its sign for the
        // not-started check below.
        if (elapsed < 0) {
            elapsed = 0;
        }
        long day = elapsed / (60 * 60 * 24 * 1000);
        long hour = (elapsed % (60 * 60 * 24 * 1000)) / (60 * 60 * 1000);
        long minute = (elapsed % (60 * 60 * 1000)) / (60 * 1000);
        // In day-only mode the not-started text is never returned; without an event, a future
        // start shows 0.
        if (onlyShowDay) {
            if (userEvent != null) {
                return userEvent.getEventHowManyDays() + "";
            } else {
                return day + "";
            }
        }
        if (diff < 0) {
            return StringUtil.getString(context, R.string.widget_count_up_not_start);
        }
        // Seconds are not shown, so the text only changes when the minute changes, even though it
        // is set every second.
        return day + this.context.getResources().getString(R.string.day_after2) + " " + hour + this.context.getResources().getString(R.string.hour_after2) + " " + minute + this.context.getResources().getString(R.string.minute_after2);
    }

    private void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void refreshUiByTheme() {
        if (ComnUtil.getThemeType(context) == 1) {
            setTextColor(ContextCompat.getColor(context, R.color.color_121214_80_percent));
        }
        if (ComnUtil.getThemeType(context) == 2) {
            setTextColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    public void setOnlyShowDay(boolean onlyShow) {
        onlyShowDay = onlyShow;
    }

    /**
     * Keeps any event stored by an earlier call to the two-argument overload, and that event still
     * decides the day-only text.
     */
    public void startCount(long startTime) {
        setStartTime(startTime);
        handler.removeCallbacks(tickRunnable);
        handler.postDelayed(tickRunnable, 0);
    }

    public void stopCount() {
        handler.removeCallbacks(tickRunnable);
    }

    public void startCount(long startTime, UserEvent userEvent) {
        // The wrapper is built once here and reused by every tick.
        this.userEvent = new UserEventImpl(userEvent, getContext());
        setStartTime(startTime);
        handler.removeCallbacks(tickRunnable);
        handler.postDelayed(tickRunnable, 0);
    }

}
