/*
 * Runs the same once-per-second day, hour, minute and second counter inside a FrameLayout. It
 * differs in using its own layout, a single day text and a finished callback that carries no
 * value. startCount sets the mode and the baseTime and targetTime fields, then posts tickRunnable
 * on a main-looper Handler. Each tick formats a duration into four zero-padded strings, writes
 * them, notifies the Listener and reposts, until the time left is one second or less, and then it
 * shows zeros. Colours are set by refreshUiByTheme, or by refreshUiByThemeCheckDefault, which
 * hands off to applyDarkTheme or applyLightTheme.
 */
package com.ralrilor.app.noxmemory.ui.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DateUtils;

public class TimeCountWrapperViewPre extends FrameLayout {

    public Context context;
    public View rootView;

    public View dayLayout;
    public View hourLayout;
    public View minuteLayout;
    public View secondLayout;
    public TextView dayText;
    public TextView hourText;
    public TextView minuteText;
    public TextView secondText;

    public TextView dayLabel;
    public TextView hourLabel;
    public TextView minuteLabel;
    public TextView secondLabel;

    /**
     * Milliseconds at which counting ends. The tick stops once this is no more than one second
     * past baseTime in running mode, or past the clock otherwise.
     */
    public long targetTime;

    /**
     * Created on the main looper, so tickRunnable always updates views on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public Listener listener;

    /**
     * Moved forward 1000 by each running-mode tick, so the displayed remainder shrinks. In the
     * other mode it stays fixed as the start of elapsed time.
     */
    public long baseTime;
    /**
     * Picks the tick branch and decides whether the day unit stays visible while counting.
     */
    public boolean isRunning;

    // When isRunning, counts baseTime up to targetTime; otherwise shows the time elapsed since baseTime until targetTime.
    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (isRunning) {
                // For example, targetTime - baseTime of 2000 gives one tick that shows 1000 ms (01
                // seconds). The next tick sees 1000, which is not above 1000, so it calls finished
                // and shows zeros.
                if (targetTime - baseTime > 1000) {
                    setTimeInfoVisibility(true);
                    // Stepping before formatting means the first, undelayed tick already shows one
                    // second less than the span passed in.
                    baseTime += 1000;
                    String[] strings = formatDuration(targetTime - baseTime);
                    // The day string is written whole, so 1000 days shows as 1000 in one text.
                    dayText.setText(strings[0]);
                    hourText.setText(strings[1]);
                    minuteText.setText(strings[2]);
                    secondText.setText(strings[3]);
                    if (listener != null) {
                        listener.counting(targetTime - baseTime);
                    }
                    // Each tick schedules the next one. Without this post the count would stop
                    // after a single update.
                    handler.postDelayed(tickRunnable, 1000);
                } else {
                    if (listener != null) {
                        listener.finished();
                    }
                    setTimeInfoVisibility(false);
                }
            } else {
                // Reads the clock on each tick, so the result does not depend on how late the
                // Handler runs the tick.
                long now = DateUtils.getCurrentData().getTime();
                if (targetTime - now > 1000) {
                    setTimeInfoVisibility(true);
                    // Shows elapsed time, not time left. For example, baseTime 3,661,000 ms before
                    // now gives 00, 01, 01, 01, with the day unit hidden.
                    String[] strings = formatDuration(now - baseTime);
                    dayText.setText(strings[0]);
                    hourText.setText(strings[1]);
                    minuteText.setText(strings[2]);
                    secondText.setText(strings[3]);
                    if (listener != null) {
                        listener.counting(now - baseTime);
                    }
                    handler.postDelayed(tickRunnable, 1000);
                } else {
                    if (listener != null) {
                        // If startCount is called with targetTime one second or less after now,
                        // the first tick lands here, so counting is never called.
                        listener.finished();
                    }
                    setTimeInfoVisibility(false);
                }

            }
        }
    };

    public TimeCountWrapperViewPre(Context context) {
        super(context);
        initView(context);
    }

    public TimeCountWrapperViewPre(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public TimeCountWrapperViewPre(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    public final void initView(Context context) {
        this.context = context;
        // attachToRoot true places the layout's children inside this view and returns this view as
        // rootView. Every method below reads the views found here.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_time_count_wrapper_pre, this, true);

        dayLayout = rootView.findViewById(R.id.ll_day);
        hourLayout = rootView.findViewById(R.id.ll_hour);
        minuteLayout = rootView.findViewById(R.id.ll_minute);
        secondLayout = rootView.findViewById(R.id.ll_second);

        dayText = (TextView) rootView.findViewById(R.id.tv_day);
        hourText = (TextView) rootView.findViewById(R.id.tv_hour);
        minuteText = (TextView) rootView.findViewById(R.id.tv_minute);
        secondText = (TextView) rootView.findViewById(R.id.tv_second);

        dayLabel = (TextView) rootView.findViewById(R.id.tv_day_label);
        hourLabel = (TextView) rootView.findViewById(R.id.tv_hour_label);
        minuteLabel = (TextView) rootView.findViewById(R.id.tv_minute_label);
        secondLabel = (TextView) rootView.findViewById(R.id.tv_second_label);
    }

    /**
     * Type 1 gives color_121214 values and color_121214_80_percent labels, and type 2 gives white
     * and white_80_percentage. Other types change nothing.
     */
    public void refreshUiByTheme() {
        if (ComnUtil.getThemeType(context) == 1) {
            dayText.setTextColor(ContextCompat.getColor(context, R.color.color_121214));
            hourText.setTextColor(ContextCompat.getColor(context, R.color.color_121214));
            minuteText.setTextColor(ContextCompat.getColor(context, R.color.color_121214));
            secondText.setTextColor(ContextCompat.getColor(context, R.color.color_121214));

            dayLabel.setTextColor(ContextCompat.getColor(context, R.color.color_121214_80_percent));
            hourLabel.setTextColor(ContextCompat.getColor(context, R.color.color_121214_80_percent));
            minuteLabel.setTextColor(ContextCompat.getColor(context, R.color.color_121214_80_percent));
            secondLabel.setTextColor(ContextCompat.getColor(context, R.color.color_121214_80_percent));
        }
        if (ComnUtil.getThemeType(context) == 2) {
            dayText.setTextColor(ContextCompat.getColor(context, R.color.white));
            hourText.setTextColor(ContextCompat.getColor(context, R.color.white));
            minuteText.setTextColor(ContextCompat.getColor(context, R.color.white));
            secondText.setTextColor(ContextCompat.getColor(context, R.color.white));

            dayLabel.setTextColor(ContextCompat.getColor(context, R.color.white_80_percentage));
            hourLabel.setTextColor(ContextCompat.getColor(context, R.color.white_80_percentage));
            minuteLabel.setTextColor(ContextCompat.getColor(context, R.color.white_80_percentage));
            secondLabel.setTextColor(ContextCompat.getColor(context, R.color.white_80_percentage));
        }
    }

    /**
     * For theme type 1 the colours depend on isBooting: true uses applyDarkTheme's color_121214
     * set and false uses applyLightTheme's white set. Type 2 uses applyLightTheme whatever
     * isBooting is, and other types leave the colours as they are.
     */
    public void refreshUiByThemeCheckDefault(boolean isBooting) {
        if (ComnUtil.getThemeType(context) == 1) {
            if (isBooting) {
                applyDarkTheme();
            } else {
                applyLightTheme();
            }
        }
        if (ComnUtil.getThemeType(context) == 2) {
            applyLightTheme();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Calls onStart first, then stores the state. Removing pending callbacks before posting keeps
     * a restart from running two tick chains, and the zero-delay post makes the first update
     * happen on a later main-loop pass.
     */
    public void startCount(boolean isRunning, long startTime, long targetTime) {
        if (listener != null) {
            listener.onStart();
        }
        this.isRunning = isRunning;
        this.baseTime = startTime;
        this.targetTime = targetTime;
        handler.removeCallbacks(tickRunnable);
        handler.postDelayed(tickRunnable, 0);

    }

    /**
     * Cancels the next tick only. No listener call is made and the shown values remain.
     */
    public void stopCount() {
        handler.removeCallbacks(tickRunnable);
    }

    /**
     * True is used during counting and only adjusts visibility, hiding days outside running mode.
     * False makes all four units visible and resets each text to 00 from formatDuration(0).
     */
    private void setTimeInfoVisibility(boolean isVisibility) {
        if (isVisibility) {
            if (!isRunning) {
                dayLayout.setVisibility(GONE);
            } else {
                dayLayout.setVisibility(VISIBLE);
            }
            hourLayout.setVisibility(VISIBLE);
            minuteLayout.setVisibility(VISIBLE);
            secondLayout.setVisibility(VISIBLE);
        } else {
            dayLayout.setVisibility(VISIBLE);
            hourLayout.setVisibility(VISIBLE);
            minuteLayout.setVisibility(VISIBLE);
            secondLayout.setVisibility(VISIBLE);
            String[] strings = formatDuration(0);
            dayText.setText(strings[0]);
            hourText.setText(strings[1]);
            minuteText.setText(strings[2]);
            secondText.setText(strings[3]);
        }
    }

    /**
     * Takes whole days, then hours, minutes and seconds from the successive remainders, truncating
     * sub-second parts. For example, 90,061,999 gives 1, 1, 1, 1. Every divisor fits in an int,
     * and the long dividend keeps the arithmetic in long.
     */
    public final String[] formatDuration(long duration) {
        long[] result = new long[4];
        result[0] = duration / (1000 * 60 * 60 * 24);
        result[1] = duration % (1000 * 60 * 60 * 24) / (1000 * 60 * 60);
        result[2] = duration % (1000 * 60 * 60) / (1000 * 60);
        result[3] = duration % (1000 * 60) / (1000);

        return formatValues(result);
    }

    /**
     * Pads single digits so each unit shows at least two characters, for example 7 becomes 07.
     * Larger values pass through unchanged. The array sizes require exactly four inputs.
     */
    public final String[] formatValues(long[] result) {
        String[] strings = new String[4];
        for (int i = 0; i < result.length; i++) {
            if (result[i] < 10) {
                strings[i] = "0" + result[i];
            } else {
                strings[i] = String.valueOf(result[i]);
            }
        }

        return strings;
    }

    /**
     * Uses the same colour resources as theme type 1 in refreshUiByTheme, so both paths give
     * matching colours.
     */
    public final void applyDarkTheme() {
        dayText.setTextColor(ContextCompat.getColor(context, R.color.color_121214));
        hourText.setTextColor(ContextCompat.getColor(context, R.color.color_121214));
        minuteText.setTextColor(ContextCompat.getColor(context, R.color.color_121214));
        secondText.setTextColor(ContextCompat.getColor(context, R.color.color_121214));

        dayLabel.setTextColor(ContextCompat.getColor(context, R.color.color_121214_80_percent));
        hourLabel.setTextColor(ContextCompat.getColor(context, R.color.color_121214_80_percent));
        minuteLabel.setTextColor(ContextCompat.getColor(context, R.color.color_121214_80_percent));
        secondLabel.setTextColor(ContextCompat.getColor(context, R.color.color_121214_80_percent));
    }

    /**
     * Uses the same colour resources as theme type 2 in refreshUiByTheme.
     */
    public final void applyLightTheme() {
        dayText.setTextColor(ContextCompat.getColor(context, R.color.white));
        hourText.setTextColor(ContextCompat.getColor(context, R.color.white));
        minuteText.setTextColor(ContextCompat.getColor(context, R.color.white));
        secondText.setTextColor(ContextCompat.getColor(context, R.color.white));

        dayLabel.setTextColor(ContextCompat.getColor(context, R.color.white_80_percentage));
        hourLabel.setTextColor(ContextCompat.getColor(context, R.color.white_80_percentage));
        minuteLabel.setTextColor(ContextCompat.getColor(context, R.color.white_80_percentage));
        secondLabel.setTextColor(ContextCompat.getColor(context, R.color.white_80_percentage));
    }

    /**
     * Invoked on the main thread: onStart from startCount, counting on each tick with the
     * displayed milliseconds, and finished once when the time left drops to one second or less.
     */
    public interface Listener {
        void onStart();

        void finished();

        void counting(long time);
    }
}
