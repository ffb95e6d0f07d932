/*
 * Draws a circular countdown badge, a white ring with the remaining seconds centred inside it,
 * driven by an Android CountDownTimer. startCountDown creates the timer, and each tick lowers
 * leftTime, updates timeText and calls invalidate so that onDraw repaints. onFinish shows 0, sets
 * isFinish and notifies the CountdownFinish callback. pauseCount cancels the timer after copying
 * leftTime into pauseTime, and resumeCount restarts from that value unless the countdown has
 * already finished. All sizes are raw pixel counts, which onMeasure turns into a fixed size when
 * the parent imposes none.
 */
package com.talvirio.sdk.ads.adapters.admob;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class TimeCountdownView extends View {
    public static final String TAG = "TimeCountdownView";

    public Paint bgPaint; // 画圆环的画笔

    public Paint progressPaint;

    public Paint textPaint;

    public Paint innerCirclePaint; // 画内层圆形的画笔

    public int bgCircleWidth = 2; // 圆环宽度

    public int bgCircleRadius = 20; // 圆环半径

    public int progressCircleWidth = 4;

    /**
     * Inset applied on both axes in onDraw, so that the stroke, which is centred on the circle's
     * edge, is not clipped at the view's top and left.
     */
    public int centerOffset = 5; // 中心点偏移量 保证圆环完全显示

    public float textSize = 14;

    public String timeText = "0";

    public long leftTime = 0;

    public float angle = 0;

    public float startAngle = -90f;

    public CountdownFinish callback;

    public CountDownTimer countDownTimer;

    public boolean isFinish = false;

    public long pauseTime = 0;

    public float pauseAngle = 1.0f;

    public TimeCountdownView(Context context) {
        this(context, null);
    }

    public TimeCountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeCountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setDither(true); // 防抖动
        bgPaint.setStyle(Paint.Style.STROKE); // 设置空心
        // The ring's stroke width comes from progressCircleWidth (4), not from bgCircleWidth.
        bgPaint.setStrokeWidth(progressCircleWidth);
        bgPaint.setColor(Color.WHITE);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 抗锯齿
        textPaint.setDither(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(sp2px(getContext(), textSize));
    }

    /**
     * Rounds to the nearest pixel: 14sp at scaledDensity 3.0 gives 42.5, which truncates to 42.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * dp转px
     */
    public static float dip2px(Context context, double dpVal) {
        // Adds 0.5 but keeps the fraction: 10dp at density 2.0 gives 20.5, built as text and
        // parsed back to a float.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Float.parseFloat(dpVal * dm.density + 0.5 + "");
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With the defaults the bounds run from 5 to 45 on both axes, a 40px circle centred at
        // (25, 25).
        RectF oval1 = new RectF(centerOffset, centerOffset, bgCircleRadius * 2 + centerOffset, bgCircleRadius * 2
                + centerOffset); // 用于定义的圆弧的形状和大小的界限
        // A sweep of -360 starting at -90 degrees draws a full ring, beginning at the top and
        // going counter-clockwise.
        canvas.drawArc(oval1, startAngle, -360, false, bgPaint);

        float timeTextW = textPaint.measureText(timeText);

        // ascent is negative, so this average is the offset from the baseline to the glyphs'
        // vertical middle; subtracting it below puts that middle on the circle's centre.
        float baseY = (textPaint.descent() + textPaint.ascent()) / 2;

        canvas.drawText(timeText, centerOffset + bgCircleRadius - timeTextW / 2, centerOffset + bgCircleRadius - baseY,
                textPaint);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int maxWidth = Math.max(bgCircleWidth, progressCircleWidth);

        // For AT_MOST or UNSPECIFIED the view asks for the ring's diameter plus stroke, padding
        // and offset: with the defaults and no padding that is 40 + 4 + 5 = 49px on each side.
        if (widthMode != MeasureSpec.EXACTLY) { // wrap_content处理

            widthMeasureSpec = MeasureSpec.makeMeasureSpec(bgCircleRadius * 2 + maxWidth + getPaddingLeft()
                    + getPaddingRight() + centerOffset, MeasureSpec.EXACTLY);
        }

        if (heightMode != MeasureSpec.EXACTLY) { // wrap_content处理

            heightMeasureSpec = MeasureSpec.makeMeasureSpec(bgCircleRadius * 2 + maxWidth + getPaddingTop()
                    + getPaddingBottom() + centerOffset, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 暂停倒计时
     */
    public void pauseCount() {
        pauseTime = leftTime;

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 恢复倒计时
     */
    public void resumeCount() {
        // Does nothing when pauseCount has not run or found no time left. Once isFinish is set,
        // the countdown never restarts here, because startCountDown does not clear that flag.
        if (pauseTime > 0) {
            leftTime = pauseTime + 1;
            if (!isFinish) {
                // startCountDown takes seconds
                startCountDown(leftTime);
            }
        }
    }

    public void setOnCountdownFinishListener(CountdownFinish callback) {
        this.callback = callback;
    }

    public void setRadius(int radius) {
        this.bgCircleRadius = radius;
    }

    public void startCountDown(long time) {

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Example: a time of 5 sets leftTime to 6 and starts a 6000ms timer. Each onTick lowers
        // leftTime by one, so the first tick shows 5.
        leftTime = time + 1;
        // One extra second is allotted so that the value 0 can also be shown before onFinish. Any
        // previous timer is cancelled above before being replaced here.
        countDownTimer = new CountDownTimer(1000 + time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                leftTime = leftTime - 1;

                // Clamps at 0 so that extra ticks never display a negative number.
                if(leftTime <= 0){
                    timeText = "0";
                }else{
                    timeText = String.valueOf(leftTime);
                }

                invalidate();

            }

            @Override
            public void onFinish() {
                timeText = "0";
                isFinish = true;
                invalidate();
                if (callback != null) {
                    callback.onFinish();
                }
            }
        }.start();
    }
}
