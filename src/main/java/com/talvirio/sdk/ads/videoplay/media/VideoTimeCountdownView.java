/*
 * Draws a circular countdown badge: a filled circle, an arc that shrinks from a full turn to
 * nothing, and the remaining seconds as centered text that becomes "skip" in mode 1 or "0"
 * otherwise. startProgressAnimation drives a linear ValueAnimator for the arc and a one-second
 * CountDownTimer for the text together. pauseCountDown saves the seconds and the arc fraction, and
 * resumeCountDown restarts both from them. The view is unclickable while the arc animates and
 * becomes clickable when the animation ends with remainingSeconds not negative.
 */
package com.talvirio.sdk.ads.videoplay.media;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.talvirio.sdk.R;
import com.talvirio.sdk.util.DensityUtils;
import com.talvirio.sdk.logging.Logger2;

public class VideoTimeCountdownView extends View {
    private static final String TAG = "VideoTimeCountdownView";

    /**
     * count down button stroke width
     */
    public int bgStrokeWidth = 2;

    /**
     * count down button radius
     */
    public int radius = 20;

    /**
     * count down button countdown stroke
     */
    public int circleStrokeWidth = 4;
    /**
     * Offset in raw pixels of the circle from the view's top-left, used both when drawing and when
     * measuring; radius and stroke widths are raw pixels too.
     */
    public int padding = 5;

    public Paint bgPaint;
    public Paint circlePaint;

    public Paint textPaint;
    /**
     * Given in dp and converted to pixels in initPaints.
     */
    public float textSize = 10;
    public String countdownText = "0";
    public long remainingSeconds = 0;
    public CountDownTimer countDownTimer;
    public ValueAnimator progressAnimator;
    /**
     * Fraction of a full turn the arc covers, animated from animationValue down to 0.
     */
    public float sweepProgress = 0;
    public float startAngle = -90;
    public Paint fillPaint;
    /**
     * Mode 1 shows "skip" and sets skipped when the count reaches zero; any other value shows "0".
     */
    public int countdownMode = 0;
    public boolean skipped = false;
    public boolean finished = false;
    public long pausedSeconds = 0;
    /**
     * Start fraction for the next arc animation: 1 on the first run, the saved fraction after a
     * pause.
     */
    public float animationValue = 1;

    public VideoTimeCountdownView(Context context) {
        this(context, null);
    }

    public VideoTimeCountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTimeCountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final void initPaints() {
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setDither(true);
        bgPaint.setStrokeWidth(bgStrokeWidth);
        bgPaint.setColor(getResources().getColor(R.color.video_count_down_bg));
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setDither(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(circleStrokeWidth);
        circlePaint.setColor(getResources().getColor(R.color.video_count_down_circle));
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setDither(true);
        fillPaint.setColor(getResources().getColor(R.color.video_count_down_bg));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setDither(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DensityUtils.toPx(getContext(), textSize));
    }

    /**
     * set count down mode
     *
     * @param mode:
     */
    public void setCountdownMode(int mode) {
        this.countdownMode = mode;
    }

    /**
     * start countdown
     *
     * @param time
     */
    public void startCountDown(long time) {
        // remainingSeconds starts one above time and the timer runs one extra second, because
        // CountDownTimer ticks once as soon as it starts. Example: time 5 gives a 6000 ms timer
        // whose first tick shows 5. It then counts down once per second until "0" or "skip" is
        // shown.
        remainingSeconds = time + 1;
        Logger2.log(TAG, "startCountDown----time:" + time);
        countDownTimer = new CountDownTimer(time * 1000 + 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingSeconds--;

                Logger2.log(TAG, "onTick------time : " + remainingSeconds);
                if (remainingSeconds <= 0) {
                    Logger2.log(TAG, "onTick------zero");
                    if (countdownMode == 1) {
                        skipped = true;
                        countdownText = "skip";
                        Logger2.log(TAG, "onTick------skip");
                    } else {
                        Logger2.log(TAG, "onTick------set zero");
                        countdownText = "0";
                    }
                } else {
                    countdownText = String.valueOf(remainingSeconds);
                }
                invalidate();
            }

            @Override
            public void onFinish() {
                // finished stops resumeCountDown from restarting a countdown that has already run
                // out.
                if (countdownMode == 1) {
                    skipped = true;
                    countdownText = "skip";
                    Logger2.log(TAG, "onFinish------skip");
                } else {
                    Logger2.log(TAG, "onFinish------zero");
                    countdownText = "0";
                }
                finished = true;
                invalidate();

            }
        };
        countDownTimer.start();
    }

    public boolean isSkipped() {
        return skipped;
    }

    public void pauseCountDown() {
        pausedSeconds = remainingSeconds;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (progressAnimator != null) {
            // The animator's current value is kept so a resumed arc continues from the same
            // fraction instead of a full circle.
            animationValue = (float) progressAnimator.getAnimatedValue();
            progressAnimator.cancel();
        }
    }

    public void resumeCountDown() {
        // With nothing saved (zero seconds) resume does nothing. Example: paused at 3 gives a
        // 4-second arc animation, and startCountDown then raises remainingSeconds to 5, so its
        // first tick shows 4.
        if (pausedSeconds > 0) {
            remainingSeconds = pausedSeconds + 1;
            if (!finished) {
                startProgressAnimation(remainingSeconds);
            }
        }
    }

    /**
     * @param time: countdown time
     */
    public void startProgressAnimation(long time) {
        // The arc runs linearly over time seconds, from animationValue to 0, alongside the text
        // countdown started at the end.
        setClickable(false);
        progressAnimator = ValueAnimator.ofFloat(animationValue, 0);
        progressAnimator.setDuration(time * 1000);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.setRepeatCount(0);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        progressAnimator.start();
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after a cancel, so pausing re-enables clicks
                // when remainingSeconds is not negative.
                if (remainingSeconds >= 0) {
                    setClickable(true);
                } else {
                    setClickable(false);
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        startCountDown(time);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle's center and the arc's bounds share padding + radius; the negative sweep
        // draws counter-clockwise from the top (-90 degrees). Example: radius 20 and padding 5
        // give center (25, 25) and bounds 5 to 45.
        float start = padding + radius;
        canvas.drawCircle(start, start, radius, bgPaint);
        canvas.drawArc(
            new RectF(padding, padding, radius * 2 + padding, radius * 2 + padding),
            startAngle, -(sweepProgress * 360), false, circlePaint);
        float textWidth = textPaint.measureText(countdownText);
        // ascent is negative, so subtracting half of descent + ascent moves the baseline down and
        // centers the glyphs vertically on the circle.
        float baseLine =
                radius - (textPaint.descent() + textPaint.ascent()) / 2 + padding;
        float textStart = radius - textWidth / 2 + padding;
        canvas.drawText(countdownText, textStart, baseLine, textPaint);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int afterWidthSize = widthMeasureSpec;
        int afterHeightSize = heightMeasureSpec;
        // Any side not fixed EXACTLY gets 2 * radius + the thicker stroke + view padding +
        // padding; the defaults give 40 + 4 + 0 + 5 = 49 px.
        int strokeWidth = Math.max(bgStrokeWidth, circleStrokeWidth);
        if (widthMode != MeasureSpec.EXACTLY) {
            int width = radius * 2 + strokeWidth + getPaddingLeft() + getPaddingRight() + padding;
            afterWidthSize = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            int height = radius * 2 + strokeWidth + getPaddingTop() + getPaddingBottom() + padding;
            afterHeightSize = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(afterWidthSize, afterHeightSize);
    }

    /**
     * Triggers no re-layout or redraw; the new radius is used at the next measure and draw.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

}
