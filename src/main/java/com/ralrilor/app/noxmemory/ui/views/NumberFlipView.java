/*
 * Shows the time left until a target moment on four cards and counts it down once per second with
 * a CountDownTimer. startJump replaces any running countdown, show writes one value to the cards,
 * and cancel stops the timer, which also happens when the view leaves the window.
 */
package com.ralrilor.app.noxmemory.ui.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DateUtils;

/**
 * Countdown to a moment on four flip cards (days, hours, minutes, seconds), sized by the
 * numberFlipStyle attributes. The end callback runs when a running countdown reaches zero, not for
 * a moment already past.
 */
public class NumberFlipView extends LinearLayout {
    public NumberFlipCardView[] cardViews = new NumberFlipCardView[4];
    public CountDownTimer timer;

    public NumberFlipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < cardViews.length; i++) {
            cardViews[i] = new NumberFlipCardView(context, attrs);
            // Width 0 with weight 1 gives the four cards equal shares of the row.
            addView(cardViews[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void startJump(long time, Runnable endCallback) {
        // Cancelling first keeps at most one timer alive, so an earlier countdown can no longer
        // change the cards or call its callback.
        cancel();
        long ms = Math.max(time - DateUtils.getCurrentData().getTime(), 0);
        // Cards are filled at once rather than after the first tick; a target in the past shows
        // all zeros and starts no timer.
        show(ms);
        if (ms == 0) return;
        timer = new CountDownTimer(ms, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                show(0);
                if (endCallback != null) endCallback.run();
            }
        }.start();
    }

    public final void show(long ms) {
        long[] parts = ComnUtil.convertTime(ms);
        // Card i shows parts[i] from ComnUtil.convertTime, so that array's order must match the
        // cards' order.
        for (int i = 0; i < cardViews.length; i++) cardViews[i].setFlipNum(parts[i]);
    }

    public void cancel() {
        if (timer != null) timer.cancel();
        timer = null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancel();
    }
}
