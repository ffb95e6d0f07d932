/*
 * A text view that counts down a given number of milliseconds, ticking once per second on the main
 * thread, and when the time is used up posts three reload events on the default EventBus.
 * startCount sets the remaining time and restarts the tick loop. Each tick subtracts a second and,
 * if enabled, redraws the text as days, hours, minutes and optionally seconds. stopCount ends the
 * tick loop, and the onlyShowDay and dontShowSecond flags choose the format.
 */
package com.ralrilor.app.noxmemory.ui.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.home.bean.EventListReloadEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.WidgetLibraryContentReloadEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.WidgetPreReloadEvent;
import com.ralrilor.app.noxmemory.utils.ComnUtil;

import org.greenrobot.eventbus.EventBus;

public class TimeCountTextView extends AppCompatTextView {

    /**
     * Milliseconds still to go; only tickRunnable decreases it, by one second per tick.
     */
    public long millisLeft;
    public boolean textUpdateEnabled, onlyShowDay;
    public boolean dontShowSecond;
    public Context context;
    /**
     * Bound to the main looper, so both runnables run on the UI thread and may touch the view.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable reloadRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new EventListReloadEvent());
            EventBus.getDefault().post(new WidgetPreReloadEvent(false, ""));
            EventBus.getDefault().post(new WidgetLibraryContentReloadEvent());
        }
    };
    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // The first tick runs at once and already subtracts a second, so the shown value leads
            // the real remainder by one second. For example, 3500 shows 2500, 1500 and 500 at 0, 1
            // and 2 seconds, and at 3 seconds the reload is scheduled 500 ms later, firing 3500 ms
            // after start with no further tick.
            if (millisLeft > 1000) {
                millisLeft = millisLeft - 1000;
                // When text updates are off, the countdown and the final reload still run.
                if (textUpdateEnabled) {
                    setText(getTimeLeft());
                }
                handler.postDelayed(tickRunnable, 1000);
            } else {
                handler.postDelayed(reloadRunnable, millisLeft);
            }
        }
    };

    public TimeCountTextView(Context context) {
        super(context);
        this.context = context;
    }

    public TimeCountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TimeCountTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Splits millisLeft into whole units, e.g. 90061000 ms gives 1 day, 1 hour, 1 minute and 1
     * second; onlyShowDay takes precedence over dontShowSecond.
     */
    private String getTimeLeft() {
        long day = millisLeft / (60 * 60 * 24 * 1000);
        long hour = (millisLeft % (60 * 60 * 24 * 1000)) / (60 * 60 * 1000);
        long minute = (millisLeft % (60 * 60 * 1000)) / (60 * 1000);
        long second = (millisLeft % (60 * 1000)) / 1000;
        if (onlyShowDay) {
            return day + "";
        } else if (dontShowSecond) {
            return day + this.context.getResources().getString(R.string.day_after2) + " " + hour + this.context.getResources().getString(R.string.hour_after2) + " " + minute + this.context.getResources().getString(R.string.minute_after2);
        } else {
            return day + this.context.getResources().getString(R.string.day_after2) + " " + hour + this.context.getResources().getString(R.string.hour_after2) + " " + minute + this.context.getResources().getString(R.string.minute_after2) + " " + second + this.context.getResources().getString(R.string.second_after2);
        }
    }

    private void setDiffTime(long diffTime) {
        this.millisLeft = diffTime;
    }

    public void refreshUiByTheme() {
        // Only theme types 1 and 2 change the color; any other value leaves the current color.
        if (ComnUtil.getThemeType(context) == 1) {
            setTextColor(ContextCompat.getColor(context, R.color.color_121214_80_percent));
        }
        if (ComnUtil.getThemeType(context) == 2) {
            setTextColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    public void setDontShowSecond(boolean dontShowSecond) {
        this.dontShowSecond = dontShowSecond;
    }

    public void setOnlyShowDay(boolean onlyShow) {
        onlyShowDay = onlyShow;
    }

    public void startCount(boolean textUpdateEnabled, long diffTime) {
        setDiffTime(diffTime);
        this.textUpdateEnabled = textUpdateEnabled;
        // Dropping a pending tick first keeps a repeated startCount from leaving two tick loops
        // running.
        handler.removeCallbacks(tickRunnable);
        handler.postDelayed(tickRunnable, 0);
    }

    public void stopCount() {
        // Only the tick is cancelled; a reload already scheduled by the last tick still fires.
        handler.removeCallbacks(tickRunnable);
    }

}
