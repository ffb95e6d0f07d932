/*
 * Shows a flip-card clock for a time window. Before the window it counts down to the start, inside
 * the window it counts up the time elapsed since the start, and afterwards it either reports the
 * end or shows an expired text. startJump stores the derived start and end, cancels any running
 * timer, and starts a CountDownTimer that runs to the end and repaints the cards every second.
 * EndCallBack is told when the start has passed and when the window is over. The repeat flag
 * decides whether the end is only reported or also shown. Detach and the host's ON_STOP cancel the
 * timer; ON_START rebuilds it from the stored times.
 */
package com.ralrilor.app.noxmemory.ui.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DateUtils;

public class NumberFlipRootView extends FrameLayout {

    /**
     * Optional; every notification checks it for null first.
     */
    public EndCallBack callBack;

    public NumberFlipCardView[] cardViews;
    public View[] containers;

    public TextView doingText;
    public View rootLayout;

    public CountDownTimer timer;

    /**
     * After startJump, startTime holds end minus duration and endTime holds the end. Both are on
     * the clock of DateUtils.getCurrentData().
     */
    public long startTime;
    public long endTime;

    /**
     * When true, the end only triggers atEnd and the cards stay as they were. When false, the view
     * switches to the expired text.
     */
    public boolean repeat = true;

    public NumberFlipRootView(Context context) {
        super(context);
        initViews();
    }

    public NumberFlipRootView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NumberFlipRootView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Stops and drops the running timer, so the next startJump always builds a new one.
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        this.removeCallbacks(null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancel();
    }

    /**
     * Both setters return this, so they can be chained before startJump.
     */
    public NumberFlipRootView setEndCallBack(EndCallBack callBack){
        this.callBack = callBack;
        return this;
    }

    public NumberFlipRootView setRepeat(boolean repeat) {
        this.repeat = repeat;
        return this;
    }

    /**
     * atStart is reported from timer ticks once the start has passed. atEnd is reported when the
     * window ends or has already ended, and only while repeat is true.
     */
    public interface EndCallBack{
        void atEnd();

        void atStart();
    }

    /**
     * Card slots 0 to 3 are day, hour, minute and second, matching the array index order used by
     * both tick loops.
     */
    public final void initViews() {
        cardViews = new NumberFlipCardView[4];
        containers = new View[4];

        inflate(getContext(), R.layout.merge_top_card, this);

        doingText = findViewById(R.id.tv_doing);
        rootLayout = findViewById(R.id.root);

        containers[0] = rootLayout.findViewById(R.id.day);
        cardViews[0] = containers[0].findViewById(R.id.nfv_view);
        TextView dayText = containers[0].findViewById(R.id.tv_unit);
        dayText.setText(R.string.flip_day);

        containers[1] = rootLayout.findViewById(R.id.hour);
        cardViews[1] = containers[1].findViewById(R.id.nfv_view);
        TextView hourText = containers[1].findViewById(R.id.tv_unit);
        hourText.setText(R.string.flip_hour);

        containers[2] = rootLayout.findViewById(R.id.minute);
        cardViews[2] = containers[2].findViewById(R.id.nfv_view);
        TextView minuteText = containers[2].findViewById(R.id.tv_unit);
        minuteText.setText(R.string.flip_min);

        containers[3] = rootLayout.findViewById(R.id.second);
        cardViews[3] = containers[3].findViewById(R.id.nfv_view);
        TextView secondText = containers[3].findViewById(R.id.tv_unit);
        secondText.setText(R.string.flip_second);


        // Before any startJump both stored times are 0, so ON_START becomes startJump(0, 0). That
        // call takes the past-end branch and reports atEnd when repeat is true.
        if (getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) getContext()).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (source == getContext()) {
                        if (event == Lifecycle.Event.ON_STOP) {
                            cancel();
                        } else if (event == Lifecycle.Event.ON_START) {
                            // restart with the stored end time and duration
                            startJump(endTime, endTime - startTime);
                        }
                    }
                }
            });
        }
    }

    /**
     * The arguments are used as (end moment, duration), whatever their names say, and the stored
     * start is their difference. Example: end = now + 70 000 and duration 60 000 give start = now
     * + 10 000, so the first branch runs.
     */
    public void startJump(long startTime, long endTime) {
        this.startTime = startTime - endTime;
        cancel();
        this.endTime = startTime;
        long currentTime = DateUtils.getCurrentData().getTime();
        // Computed before the clamp on the next line, so it uses the unclamped end.
        final long futureMillis = this.endTime - currentTime;
        this.endTime = Math.max(this.endTime, 0);
        final long duration = endTime;
        // Before the start, a single timer runs all the way to the end, and each tick decides
        // which phase the clock is in.
        if (currentTime < this.startTime) {
            doingText.setVisibility(INVISIBLE);
            rootLayout.setVisibility(VISIBLE);
            timer = new CountDownTimer(futureMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Remaining time beyond duration is the time left until the start. For
                    // example, 70 000 − 60 000 = 10 000 ms is shown on the cards.
                    if (millisUntilFinished > duration) {
                        long[] ms = ComnUtil.convertTime(millisUntilFinished - duration);
                        cardViews[0].setVisibility(View.VISIBLE);
                        for (int i = 0; i < cardViews.length; i++) {
                            cardViews[i].setFlipNum(ms[i]);
                        }
                    } else {
                        // This branch runs on every tick after the start, so atStart is called
                        // about once per second, not just once.
                        if (callBack != null) {
                            callBack.atStart();
                        }
                        rootLayout.setVisibility(INVISIBLE);
                        doingText.setVisibility(VISIBLE);
                        doingText.setText(R.string.doing);
                    }
                }

                @Override
                public void onFinish() {
                    // The timer has reached the end of the window, which gives the same outcome as
                    // the past-end branch below.
                    if (repeat) {
                        if (callBack != null) {
                            callBack.atEnd();
                        }
                    } else {
                        rootLayout.setVisibility(INVISIBLE);
                        doingText.setVisibility(VISIBLE);
                        doingText.setText(R.string.expired);
                    }
                }
            };
            timer.start();

        } else if (currentTime <= this.endTime) {
            // Inside the window, the timer runs to the end and the cards count the elapsed time
            // upward instead of down.
            doingText.setVisibility(INVISIBLE);
            rootLayout.setVisibility(VISIBLE);
            final long nowMillis = this.endTime - currentTime;
            timer = new CountDownTimer(nowMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (millisUntilFinished > 0) {
                        // duration minus remaining time is the time since the start. For example,
                        // 60 000 − 45 000 = 15 000 ms elapsed.
                        long[] ms = ComnUtil.convertDoingTime(duration - millisUntilFinished);
                        for (int i = 0; i < cardViews.length; i++) {
                            cardViews[i].setFlipNum(ms[i]);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.atStart();
                        }
                        rootLayout.setVisibility(INVISIBLE);
                        doingText.setVisibility(VISIBLE);
                        doingText.setText(R.string.doing);
                    }
                }

                @Override
                public void onFinish() {
                    if (repeat) {
                        if (callBack != null) {
                            callBack.atEnd();
                        }
                    } else {
                        rootLayout.setVisibility(INVISIBLE);
                        doingText.setVisibility(VISIBLE);
                        doingText.setText(R.string.expired);
                    }
                }
            };
            timer.start();
        } else {
            // Already past the end: no timer is scheduled.
            if (repeat) {
                if (callBack != null) {
                    callBack.atEnd();
                }
            } else {
                rootLayout.setVisibility(INVISIBLE);
                doingText.setVisibility(VISIBLE);
                doingText.setText(R.string.expired);
            }
        }
    }
}
