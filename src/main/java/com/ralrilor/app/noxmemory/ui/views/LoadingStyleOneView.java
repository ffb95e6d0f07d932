/*
 * Draws a looping loading indicator: the canvas is rotated by an animated angle, a center disc's
 * radius pulses from one quarter turn to the next, and a small dot orbits with the rotation.
 * startAnimation builds one AnimatorSet that runs a 0 to 360 angle and a color fade side by side
 * over animationDuration with a linear interpolator. The angle listener sets rotationAngle and
 * phase and requests a redraw. The color listener only stores currentColor for onDraw to pick up.
 * The constructor starts the set, and attaching to or detaching from a window restarts or cancels
 * it.
 */
package com.ralrilor.app.noxmemory.ui.views;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.ralrilor.app.noxmemory.R;

public class LoadingStyleOneView extends View {

    /**
     * Each phase value is a whole quarter turn of rotationAngle, since phase is rotationAngle /
     * 90: STATUS_ONE covers 0 to 89 degrees and STATUS_FOUR covers 270 to 359.
     */
    public static final int STATUS_ONE = 0;

    public static final int STATUS_TWO = 1;

    public static final int STATUS_THREE = 2;

    public static final int STATUS_FOUR = 3;

    public int animationDuration = 2000;

    public Paint colorPaint;

    public Paint circlePaint;

    public Paint indicatorPaint;

    public int phase = STATUS_ONE;

    public int rotationAngle = 0;

    public int currentColor = 0;

    /**
     * Also serves as the center coordinate and as half the measured side, so every circle and the
     * rotation pivot sit at the view's center.
     */
    public int outerRadius = ConvertUtils.dp2px(35);

    public int innerRadius = ConvertUtils.dp2px(13);

    public int middleRadius = ConvertUtils.dp2px(16);

    public int largeRadius = ConvertUtils.dp2px(23);

    public int dotRadius = ConvertUtils.dp2px(4);

    private AnimatorSet animatorSet;

    public LoadingStyleOneView(Context context) {
        this(context, null);
    }

    public LoadingStyleOneView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingStyleOneView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        currentColor = ContextCompat.getColor(context, R.color.white_3);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(ContextCompat.getColor(context, R.color.white_3));

        colorPaint = new Paint();
        colorPaint.setAntiAlias(true);
        colorPaint.setColor(currentColor);

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.white_3));

        startAnimation();
    }

    public final void startAnimation() {
        animatorSet = new AnimatorSet();
        // Both animators repeat 9999 times and take their 2000 ms duration from the set, so the
        // angle restarts at 0 every two seconds. When the angle reaches exactly 360 the phase is
        // 4, which matches no branch in onDraw, so only the dot is drawn for that frame.
        ValueAnimator anim_Rotate = ObjectAnimator.ofInt(0, 360);

        anim_Rotate.addUpdateListener(animation -> {
            int currentValue = (int) animation.getAnimatedValue();
            rotationAngle = currentValue;
            phase = rotationAngle / 90;
            postInvalidate();
        });
        anim_Rotate.setRepeatCount(9999);

        // The first two stops are equal, so the color holds for the first half of each cycle and
        // blends toward the third resource over the last half. That half lines up with phases 2
        // and 3, the only phases that copy currentColor into colorPaint.
        ValueAnimator anim_color =

                ObjectAnimator.ofObject(new ArgbEvaluator(), ContextCompat.getColor(getContext(), R.color.white_3),
                        ContextCompat.getColor(getContext(), R.color.white_3),
                        ContextCompat.getColor(getContext(), R.color.white_22_percentage));

        anim_color.addUpdateListener(animation -> {
            int currentValue = (int) animation.getAnimatedValue();
            currentColor = currentValue;
        });

        anim_color.setRepeatCount(9999);
        animatorSet.playTogether(anim_Rotate, anim_color);
        animatorSet.setDuration(animationDuration);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        // 阶段0：内圆保持innerRadius
        //     1：内圆由innerRadius扩大到middleRadius
        //     2：内圆由middleRadius缩回innerRadius，外圆由middleRadius向largeRadius扩大
        //     3：外圆继续扩大到largeRadius，内圆保持innerRadius

        canvas.rotate(rotationAngle, outerRadius, outerRadius);

        if (phase == STATUS_ONE) {
            canvas.drawCircle(outerRadius, outerRadius, 0, colorPaint);
            canvas.drawCircle(outerRadius, outerRadius, innerRadius, circlePaint);
        } else if (phase == STATUS_TWO) {
            // Grows linearly across the quarter: at 135 degrees the radius is halfway from
            // innerRadius to middleRadius, and it reaches middleRadius at 180.
            float radius = innerRadius + (middleRadius - innerRadius) * (rotationAngle - 90) / 90.0F;
            canvas.drawCircle(outerRadius, outerRadius, 0, colorPaint);
            canvas.drawCircle(outerRadius, outerRadius, radius, circlePaint);
        } else if (phase == STATUS_THREE) {
            float radius = middleRadius - (middleRadius - innerRadius) * (rotationAngle - 180) / 90.0F;
            colorPaint.setColor(currentColor);
            // Spread over half a turn, not a quarter: at 270 degrees the outer disc is only
            // halfway from middleRadius to largeRadius. Phase 3 carries the same formula on, so it
            // reaches largeRadius at 360.
            float elasticRadius = middleRadius + (largeRadius - middleRadius) * (rotationAngle - 180) / 180.0F;
            canvas.drawCircle(outerRadius, outerRadius, elasticRadius, colorPaint);
            canvas.drawCircle(outerRadius, outerRadius, radius, circlePaint);
        } else if (phase == STATUS_FOUR) {
            colorPaint.setColor(currentColor);
            float radius = middleRadius + (largeRadius - middleRadius) * (rotationAngle - 180) / 180.0F;
            canvas.drawCircle(outerRadius, outerRadius, radius, colorPaint);
            canvas.drawCircle(outerRadius, outerRadius, innerRadius, circlePaint);
        }

        // Drawn at the top center in rotated coordinates, so the dot circles the center once per
        // cycle.
        canvas.drawCircle(outerRadius, dotRadius, dotRadius, indicatorPaint);
        canvas.restore();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only restarts a set that was cancelled on detach; the constructor has already started it
        // for the first attach.
        if (animatorSet != null && !animatorSet.isStarted()) {
            animatorSet.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever the measure specs asked for, so the view is always a square of side
        // outerRadius * 2.
        setMeasuredDimension(outerRadius * 2, outerRadius * 2);
    }
}
