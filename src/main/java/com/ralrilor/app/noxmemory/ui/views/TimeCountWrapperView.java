/*
 * Shows a day, hour, minute and second count in an inflated layout, refreshed once per second by a
 * Runnable that reposts itself on a main-looper Handler. startCount stores the mode flag and both
 * timestamps in shared fields, clears any pending tick and posts one at once. Each tick turns a
 * duration into four zero-padded strings through formatDuration and formatValues, writes them,
 * reports the value to the Listener and reposts. Once the gap to targetTime is one second or less,
 * the tick calls finished, shows zeros in every unit and posts nothing more. stopCount ends the
 * chain without telling the listener.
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

public class TimeCountWrapperView extends FrameLayout {

    public Context context;
    public View rootView;

    public View dayLayout;
    public View hourLayout;
    public View minuteLayout;
    public View secondLayout;
    public TextView dayText;
    public TextView daySmallText;
    public TextView hourText;
    public TextView minuteText;
    public TextView secondText;

    public TextView dayLabel;
    public TextView hourLabel;
    public TextView minuteLabel;
    public TextView secondLabel;

    /**
     * End point in milliseconds. Each tick compares it with baseTime or the current clock, and
     * counting stops once it is one second or less ahead.
     */
    public long targetTime;

    /**
     * Bound to the main looper, so every tick and the view updates it makes run on the UI thread,
     * whichever thread calls startCount.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public Listener listener;

    /**
     * In running mode tickRunnable adds 1000 to this on every tick, so startCount and tickRunnable
     * share it as mutable state. In the other mode it stays fixed as the point elapsed time is
     * measured from.
     */
    public long baseTime;
    /**
     * Chooses the tick branch, and whether the day unit is shown while counting.
     */
    public boolean isRunning;

    // When isRunning, counts baseTime up to targetTime; otherwise shows the time elapsed since baseTime until targetTime.
    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (isRunning) {
                // The check is strictly greater than one second. With targetTime - baseTime = 3500
                // the ticks show 2500, 1500 and 500 ms, which display as 02, 01 and 00 seconds.
                // The fourth tick sees 500, calls finished(500) and shows zeros.
                if (targetTime - baseTime > 1000) {
                    setTimeInfoVisibility(true);
                    // The step comes before formatting, so the first tick, posted with no delay,
                    // already shows one second less than the span given to startCount.
                    baseTime += 1000;
                    String[] strings = formatDuration(targetTime - baseTime);
                    setDayInfo(strings[0]);
                    hourText.setText(strings[1]);
                    minuteText.setText(strings[2]);
                    secondText.setText(strings[3]);
                    if (listener != null) {
                        listener.counting(targetTime - baseTime);
                    }
                    // Reposting is the only way the count goes on. A tick that takes the else
                    // branch posts nothing, so the chain stops there.
                    handler.postDelayed(tickRunnable, 1000);
                } else {
                    if (listener != null) {
                        listener.finished(targetTime - baseTime);
                    }
                    setTimeInfoVisibility(false);
                }
            } else {
                // This mode reads the clock on every tick instead of stepping a field, so a late
                // tick still shows the real elapsed time.
                long now = DateUtils.getCurrentData().getTime();
                if (targetTime - now > 1000) {
                    setTimeInfoVisibility(true);
                    // Shows time elapsed since baseTime, not time left. For example, baseTime
                    // 90,061,000 ms before now gives 01, 01, 01, 01, though the day unit is hidden
                    // in this mode.
                    String[] strings = formatDuration(now - baseTime);
                    setDayInfo(strings[0]);
                    hourText.setText(strings[1]);
                    minuteText.setText(strings[2]);
                    secondText.setText(strings[3]);
                    if (listener != null) {
                        listener.counting(now - baseTime);
                    }
                    handler.postDelayed(tickRunnable, 1000);
                } else {
                    if (listener != null) {
                        // Reports the time still left before targetTime, which here is one second
                        // or less and is negative once the clock has passed it.
                        listener.finished(targetTime - now);
                    }
                    setTimeInfoVisibility(false);
                }

            }
        }
    };

    public TimeCountWrapperView(Context context) {
        super(context);
        initView(context);
    }

    public TimeCountWrapperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public TimeCountWrapperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Inflates with attachToRoot true, so the returned rootView is this FrameLayout and the
     * lookups search the inflated children. Every other method reads the views stored here, so
     * this must run first, which all three constructors do.
     */
    public final void initView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.view_time_count_wrapper_default, this, true);

        dayLayout = rootView.findViewById(R.id.ll_day);
        hourLayout = rootView.findViewById(R.id.ll_hour);
        minuteLayout = rootView.findViewById(R.id.ll_minute);
        secondLayout = rootView.findViewById(R.id.ll_second);

        dayText = (TextView) rootView.findViewById(R.id.tv_day);
        daySmallText = (TextView) rootView.findViewById(R.id.tv_day_small);
        hourText = (TextView) rootView.findViewById(R.id.tv_hour);
        minuteText = (TextView) rootView.findViewById(R.id.tv_minute);
        secondText = (TextView) rootView.findViewById(R.id.tv_second);

        dayLabel = (TextView) rootView.findViewById(R.id.tv_day_label);
        hourLabel = (TextView) rootView.findViewById(R.id.tv_hour_label);
        minuteLabel = (TextView) rootView.findViewById(R.id.tv_minute_label);
        secondLabel = (TextView) rootView.findViewById(R.id.tv_second_label);
    }

    /**
     * Theme type 1 gives values color_121214 and labels its 80 percent variant. Type 2 gives white
     * and white_80_percentage. Any other type leaves the colours unchanged. daySmallText always
     * takes the value colour.
     */
    public void refreshUiByTheme() {
        if (ComnUtil.getThemeType(context) == 1) {
            dayText.setTextColor(ContextCompat.getColor(context, R.color.color_121214));
            daySmallText.setTextColor(ContextCompat.getColor(context, R.color.color_121214));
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
            daySmallText.setTextColor(ContextCompat.getColor(context, R.color.white));
            hourText.setTextColor(ContextCompat.getColor(context, R.color.white));
            minuteText.setTextColor(ContextCompat.getColor(context, R.color.white));
            secondText.setTextColor(ContextCompat.getColor(context, R.color.white));

            dayLabel.setTextColor(ContextCompat.getColor(context, R.color.white_80_percentage));
            hourLabel.setTextColor(ContextCompat.getColor(context, R.color.white_80_percentage));
            minuteLabel.setTextColor(ContextCompat.getColor(context, R.color.white_80_percentage));
            secondLabel.setTextColor(ContextCompat.getColor(context, R.color.white_80_percentage));
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Calls onStart before storing the new state. It removes any pending tick so a restart never
     * runs two chains at once, then posts the first tick with zero delay, so the display changes
     * on a later main-loop pass rather than inside this call.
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
     * Only removes the pending tick. The listener is not told, and the last values stay on screen.
     */
    public void stopCount() {
        handler.removeCallbacks(tickRunnable);
    }

    /**
     * True is used while counting and only sets visibility, hiding the day unit outside running
     * mode. False shows every unit again and writes formatDuration(0) into all of them, which is
     * 00 in each field.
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
            setDayInfo(strings[0]);
            hourText.setText(strings[1]);
            minuteText.setText(strings[2]);
            secondText.setText(strings[3]);
        }
    }

    /**
     * Strings longer than three characters, which means 1000 days or more, are split. For example,
     * 1234 puts 1 in dayText and 234 in daySmallText. Shorter strings go whole into dayText, and
     * daySmallText is cleared.
     */
    private void setDayInfo(String dayString) {
        if (dayString.length() > 3) {
            dayText.setText(dayString.substring(0, 1));
            daySmallText.setText(dayString.substring(1));
        } else {
            dayText.setText(dayString);
            daySmallText.setText("");
        }
    }

    /**
     * Splits milliseconds into whole days, then divides the remainders into hours, minutes and
     * seconds, dropping any part below one second. For example, 3,723,500 gives 0, 1, 2, 3. The
     * largest int divisor is 86,400,000, which fits in an int and is widened by the long dividend.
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
     * Expects exactly four values. Any value below 10 gets a leading zero, so 3 becomes 03, while
     * 10 and 123 are kept as they are.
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
     * Called from startCount and the tick chain on the main thread. onStart fires per startCount,
     * counting fires on each tick with the displayed milliseconds, and finished fires once when
     * the chain ends.
     */
    public interface Listener {
        void onStart();

        void finished(long remainingTime);

        void counting(long time);
    }
}
