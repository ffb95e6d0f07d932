/*
 * Shows a small countdown to a start moment on four flip cards, labelled day, hour, minute and
 * second, and then swaps the cards for a status text. startJump stores the time window and the
 * callback, then picks one of three states from the current time. A CountDownTimer updates the
 * cards each second until the start; after that the callback is posted to run 1.5 s past the end.
 * cancel stops the timer and the pending post, and runs on detach, on the host's ON_STOP and
 * before every restart. ON_START replays startJump with the stored values.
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

public class NumberFlipRootPreView extends FrameLayout {

    public NumberFlipCardView[] cardViews;
    public FrameLayout[] containers;

    public TextView doingText;
    public View rootLayout;

    /**
     * Assigned only in the before-start branch of startJump; cancel stops it and sets it back to
     * null.
     */
    public CountDownTimer timer;

    public long startTime;
    public long endTime;

    /**
     * Posted to this view's message queue near the end of the window. cancel removes it by
     * identity, so the field must still hold the posted object when cancel runs.
     */
    public Runnable callback;

    public NumberFlipRootPreView(Context context) {
        super(context);
        initViews();
    }

    public NumberFlipRootPreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NumberFlipRootPreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Does nothing harmful when nothing is scheduled: a null timer is skipped.
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        this.removeCallbacks(callback);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancel();
    }

    /**
     * Every constructor calls this before any startJump, because startJump reads doingText,
     * rootLayout and cardViews. Card slots 0 to 3 are day, hour, minute and second, which is the
     * order the tick loop fills from ComnUtil.convertTime.
     */
    public final void initViews() {
        cardViews = new NumberFlipCardView[4];
        containers = new FrameLayout[4];

        inflate(getContext(), R.layout.merge_top_card_preview, this);

        doingText = findViewById(R.id.tv_doing);
        doingText.setTextSize(9);
        rootLayout = findViewById(R.id.root);

        containers[0] = rootLayout.findViewById(R.id.day);
        cardViews[0] = containers[0].findViewById(R.id.nfv_view);
        TextView dayText = containers[0].findViewById(R.id.tv_unit);
        dayText.setText(R.string.flip_day);
        dayText.setTextSize(8);

        containers[1] = rootLayout.findViewById(R.id.hour);
        cardViews[1] = containers[1].findViewById(R.id.nfv_view);
        TextView hourText = containers[1].findViewById(R.id.tv_unit);
        hourText.setText(R.string.flip_hour);
        hourText.setTextSize(8);

        containers[2] = rootLayout.findViewById(R.id.minute);
        cardViews[2] = containers[2].findViewById(R.id.nfv_view);
        TextView minuteText = containers[2].findViewById(R.id.tv_unit);
        minuteText.setText(R.string.flip_min);
        minuteText.setTextSize(8);

        containers[3] = rootLayout.findViewById(R.id.second);
        cardViews[3] = containers[3].findViewById(R.id.nfv_view);
        TextView secondText = containers[3].findViewById(R.id.tv_unit);
        secondText.setTextSize(8);
        secondText.setText(R.string.flip_second);

        // Automatic pause and resume only happen when the context is a LifecycleOwner; other hosts
        // must call cancel and startJump themselves. Before any startJump, both times are 0, so an
        // ON_START replay takes the expired branch.
        if (getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) getContext()).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (source == getContext()) {
                        if (event == Lifecycle.Event.ON_STOP) {
                            cancel();
                        } else if (event == Lifecycle.Event.ON_START) {
                            startJump(startTime, endTime, callback);
                        }
                    }
                }
            });
        }
    }

    /**
     * Example: start is 10 000 ms away and end is 60 000 ms after start. The cards count down 10
     * s, then the doing text appears and the callback runs 61 500 ms later.
     */
    public void startJump(long startTime, long endTime, Runnable endCallback) {
        this.startTime = startTime;
        // cancel runs before callback is replaced, so it removes the Runnable posted by the
        // previous call and not the new one.
        cancel();
        this.callback = endCallback;
        this.endTime = endTime;
        long currentTime = DateUtils.getCurrentData().getTime();
        // Clamped to zero, but this branch is only reached when the start is still in the future,
        // so ms is positive there.
        long ms = Math.max(startTime - DateUtils.getCurrentData().getTime(), 0);
        if (currentTime < startTime) {
            doingText.setVisibility(View.INVISIBLE);
            rootLayout.setVisibility(View.VISIBLE);
            timer = new CountDownTimer(ms, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The first cardViews.length entries of the converted array go to day, hour,
                    // minute and second in that order.
                    long[] ms = ComnUtil.convertTime(millisUntilFinished);
                    for (int i = 0; i < cardViews.length; i++) {
                        cardViews[i].setFlipNum(ms[i]);
                    }
                }

                @Override
                public void onFinish() {
                    rootLayout.setVisibility(INVISIBLE);
                    doingText.setVisibility(VISIBLE);
                    doingText.setText(R.string.doing);

                    // This delay is counted from onFinish, which fires at the start. A 60 000 ms
                    // window gives a post 61 500 ms later, which is 1.5 s after the end.
                    postDelayedCallback(NumberFlipRootPreView.this.endTime - startTime + 1500L);
                }
            };
            timer.start();

        } else if (currentTime <= this.endTime) {
            // Already inside the window: the delay is the time left to the end plus 1.5 s. For an
            // end 20 000 ms away, that is 21 500 ms.
            rootLayout.setVisibility(INVISIBLE);
            doingText.setVisibility(VISIBLE);
            doingText.setText(R.string.doing);

            postDelayedCallback(this.endTime - currentTime + 1500L);
        } else {
            // Past the end: no timer is started and no callback is posted.
            rootLayout.setVisibility(INVISIBLE);
            doingText.setVisibility(VISIBLE);
            doingText.setText(R.string.expired);
        }
    }

    /**
     * A null callback posts nothing, so startJump accepts null.
     */
    public final void postDelayedCallback(long delay) {
        if (callback != null) {
            postDelayed(callback, delay);
        }
    }
}
