/*
 * Draws a circular progress dial for an elapsed number of seconds. It shows a faint full ring, a
 * gradient arc running clockwise from twelve o'clock, a rounded cap at each end of the arc, and
 * the elapsed time as text in the centre. initAttributes reads the styled attributes once and
 * builds the paints, and onMeasure stores width and height, which onDraw uses for all geometry.
 * Callers feed seconds through setProceedTime, which clamps the value to maxTime, refreshes the
 * text and schedules a redraw; the arc covers progressTime over maxTime of a full turn. The colour
 * setters update the paints and the gradient colour array, but only setTextColor and
 * setProceedTime request a redraw.
 */
package com.ralrilor.app.noxmemory.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.utils.ComnUtil;

public class TimeScheduleView extends View {

    public int width;
    public int height;

    /**
     * Pixel gap between the view's width and the ring diameter, with half on each side, so the
     * ring line runs arcInset/2 from the left edge.
     */
    public float arcInset;
    public Paint backgroundPaint;

    public Paint sweepPaint;
    public float sweepStrokeWidth = 0;
    public int sweepStartColor = 0;
    public int sweepEndColor = 0;

    public RectF startCapRect;
    public Paint startCapPaint;
    public Paint endCapPaint;
    public float ringStrokeWidth = 0;
    public int ringColor = 0;
    public float capWidth = 0;
    public float capHeight = 0;
    public float capRadius = 0;

    public Paint.FontMetrics fontMetrics;
    public Paint textPaint;
    public float textSize = 0;
    public int textColor = 0;

    /**
     * Elapsed seconds; when set through setProceedTime it is never above maxTime.
     */
    public long progressTime;
    /**
     * Seconds that make one full turn, 86400 by default; the arc closes into a full circle when
     * progressTime reaches this value.
     */
    public long maxTime = 24 * 60 * 60;

    public RectF arcRect;
    /**
     * Slot 0 holds the start colour and slot 1 the end colour; the colour setters below keep them
     * in step with the cap paints.
     */
    public int[] sweepColors = new int[4];
    public float[] sweepPositions = new float[4];
    public SweepGradient sweepGradient;
    public float textBaselineOffset;
    /**
     * -1 marks the text baseline as not yet computed; onDraw fills it on the first draw and reuses
     * it after that.
     */
    public float textY = -1;

    public String timeText = "00:00:00";

    public TimeScheduleView(Context context) {
        this(context, null);
    }

    public TimeScheduleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeScheduleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, @Nullable AttributeSet attrs) {
        // Each attribute is read by its index in the TimeScheduleView styleable, with a dp or sp
        // default converted to pixels by ConvertUtils; the array is recycled once the values are
        // copied into fields.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeScheduleView);
        if (typedArray != null) {
            sweepStrokeWidth = typedArray.getDimension(8, ConvertUtils.dp2px(10));
            sweepStartColor = typedArray.getColor(7, ContextCompat.getColor(context, R.color.white));
            sweepEndColor = typedArray.getColor(5, ContextCompat.getColor(context, R.color.white));
            typedArray.getBoolean(6, false);

            ringStrokeWidth = typedArray.getDimension(1, ConvertUtils.dp2px(6));
            ringColor = typedArray.getColor(0, ContextCompat.getColor(context, R.color.color_3DFFFFFF));

            capWidth = typedArray.getDimension(4, ConvertUtils.dp2px(4));
            capHeight = typedArray.getDimension(2, ConvertUtils.dp2px(14));
            capRadius = typedArray.getDimension(3, ConvertUtils.dp2px(2));

            textSize = typedArray.getDimension(10, ConvertUtils.sp2px(24));
            textColor = typedArray.getColor(9, ContextCompat.getColor(context, R.color.white));
            typedArray.recycle();
        }

        // Fixed at 22dp whatever the attributes say; the ring radius, arc rectangle, cap position
        // and shadow blur all derive from it.
        arcInset = ConvertUtils.dp2px(22);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(ringColor);
        backgroundPaint.setStrokeWidth(ringStrokeWidth);
        backgroundPaint.setStyle(Paint.Style.STROKE);

        sweepPaint = new Paint();
        sweepPaint.setAntiAlias(true);
        sweepPaint.setStrokeWidth(sweepStrokeWidth);
        sweepPaint.setStyle(Paint.Style.STROKE);

        startCapPaint = new Paint();
        startCapPaint.setAntiAlias(true);
        startCapPaint.setColor(sweepStartColor);

        endCapPaint = new Paint();
        endCapPaint.setAntiAlias(true);
        endCapPaint.setColor(sweepEndColor);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        //水平居中对齐
        textPaint.setTextAlign(Paint.Align.CENTER);

        startCapRect = new RectF();
        arcRect = new RectF();
        // These arrays are shared with onDraw, which rebuilds the SweepGradient from them on every
        // frame.
        sweepColors[0] = sweepStartColor;
        sweepColors[1] = sweepEndColor;

        // Worked case for the offset computed below: top -30 and bottom 8 give -8 + 38/2 = 11, so
        // the baseline goes 11px under the vertical centre.
        fontMetrics = textPaint.getFontMetrics();
        //fm.top为负，fm.bottom为正，由此算出文字垂直居中时基线相对中心的偏移量
        textBaselineOffset = -fontMetrics.bottom + (-fontMetrics.top + fontMetrics.bottom) / 2;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring radius (width - arcInset)/2 matches the arc rectangle below, which is inset by
        // arcInset/2 on each side, so the arc is drawn over the ring.
        canvas.drawCircle(width / 2f, height / 2f, (width - arcInset) / 2, backgroundPaint);

        sweepPositions[0] = 0;
        // Example: progressTime 21600 with maxTime 86400 gives 0.25, so the gradient reaches the
        // end colour a quarter turn in, exactly where the arc stops.
        sweepPositions[1] = 1f * progressTime / (float) maxTime * 1.f;
        // Rebuilt each frame because the end position moves with progress; the shader centre
        // matches the rotation centre used for the arc.
        sweepGradient = new SweepGradient(width / 2f, height / 2f, sweepColors, sweepPositions);
        sweepPaint.setShader(sweepGradient);
        // The same ratio scaled to degrees: 21600 of 86400 seconds gives 90, a quarter turn.
        // maxTime must be positive, or the float division yields an infinite or NaN angle.
        float endAngle = 360 * progressTime * 1.f / (float) maxTime * 1.f;

        canvas.save();
        // Drawing angles start at three o'clock, so rotating by -90 about the centre makes the arc
        // and gradient start at twelve o'clock; save and restore keep this rotation away from the
        // caps and text.
        canvas.rotate(-90, width / 2f, height / 2f);
        // The rectangle uses width for both axes, so it lines up with the ring drawn at height/2
        // only when the view is square.
        arcRect.set(arcInset / 2, arcInset / 2, width - arcInset / 2, width - arcInset / 2);
        canvas.drawArc(arcRect, 0, endAngle, false, sweepPaint);
        canvas.restore();


        // A capWidth by capHeight rectangle centred horizontally and on the ring line at the top,
        // marking the arc's start at twelve o'clock.
        startCapRect.set((width - capWidth) / 2f, (arcInset - capHeight) / 2f, (width + capWidth) / 2f, (arcInset + capHeight) / 2f);
        canvas.drawRoundRect(startCapRect, capRadius, capRadius, startCapPaint);
        canvas.save();
        // Rotating by the sweep angle carries the same rectangle round to the arc's end, for
        // example to three o'clock at 90 degrees, where it is drawn in the end colour.
        canvas.rotate(endAngle, width / 2f, height / 2f);

        canvas.drawRoundRect(startCapRect, capRadius, capRadius, endCapPaint);
        canvas.restore();


        if (textY == -1) {
            // Computed on the first draw only, from the arc centre plus the font's baseline
            // offset, so the text sits vertically centred in the ring.
            textY = arcRect.centerY() + textBaselineOffset;
        }
        canvas.drawText(timeText, arcRect.centerX(), textY, textPaint);

    }

    /**
     * Without an EXACTLY spec each side falls back to 500 pixels; the chosen sizes are kept in
     * width and height for onDraw and replace what super.onMeasure set.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width_sepc_size = View.MeasureSpec.getSize(widthMeasureSpec);
        int height_sepc_size = View.MeasureSpec.getSize(heightMeasureSpec);
        int width_sepc_mode = View.MeasureSpec.getMode(widthMeasureSpec);
        int height_sepc_mode = View.MeasureSpec.getMode(heightMeasureSpec);
        //AT_MOST 或 UNSPECIFIED 时使用默认尺寸 500，EXACTLY 时使用给定尺寸
        if (View.MeasureSpec.AT_MOST == width_sepc_mode || View.MeasureSpec.UNSPECIFIED == width_sepc_mode) {
            width = 500;
        } else if (View.MeasureSpec.EXACTLY == width_sepc_mode) {
            width = width_sepc_size;
        }
        if (View.MeasureSpec.AT_MOST == height_sepc_mode || View.MeasureSpec.UNSPECIFIED == height_sepc_mode) {
            height = 500;
        } else if (View.MeasureSpec.EXACTLY == height_sepc_mode) {
            height = height_sepc_size;
        }
        setMeasuredDimension(width, height);
    }


    /**
     * Values above maxTime are held at maxTime, so 90000 with the default 86400 shows a full arc
     * and the text for 86400 seconds. The text is formatted before progressTime changes, and
     * postInvalidate lets this be called off the UI thread.
     */
    public void setProceedTime(long proceedTime) {
        if (proceedTime > maxTime) {
            proceedTime = maxTime;
        }

        updateTimeText(proceedTime);

        progressTime = proceedTime;
        postInvalidate();
    }

    /**
     * Changes the full-turn length for later draws, without re-clamping the current progress or
     * requesting a redraw.
     */
    public void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }

    /**
     * The int argument is applied as the ring colour, both stored and set on the ring paint; no
     * redraw is requested.
     */
    public void setTsvBackgroundColor(int ringStrokeWidth) {
        this.ringColor = ringStrokeWidth;
        backgroundPaint.setColor(ringStrokeWidth);
    }

    /**
     * Keeps the start cap and gradient slot 0 in the same colour; the change shows on the next
     * redraw.
     */
    public void setSweepStartColor(int progressStartColor) {
        this.sweepStartColor = progressStartColor;
        startCapPaint.setColor(progressStartColor);
        sweepColors[0] = progressStartColor;
    }

    public void setSweepEndColor(int progressEndColor) {
        this.sweepEndColor = progressEndColor;
        endCapPaint.setColor(progressEndColor);
        sweepColors[1] = progressEndColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
        postInvalidate();
    }

    /**
     * The blur radius is two thirds of the gap between arcInset and the stroke width, so the
     * defaults of 22dp and 10dp give 8dp. SOLID keeps the stroke opaque and adds the blur outside
     * it.
     */
    public void setSweepHasShadow(boolean hasShadow) {
        if (hasShadow) {
            sweepPaint.setMaskFilter(new BlurMaskFilter((arcInset - sweepStrokeWidth) * 2 / 3, BlurMaskFilter.Blur.SOLID));
        } else {
            sweepPaint.setMaskFilter(null);
        }

    }

    /**
     * Splits seconds into hours, minutes and seconds: 3725 gives 1, 2 and 5, each passed through
     * ComnUtil.fixZero and joined with colons. Hours do not wrap at 24, so 86400 gives hour 24. If
     * formatting throws, the stack trace is printed and the previous text stays.
     */
    public final void updateTimeText(long proceedTime) {
        try {
            long hour = proceedTime / 3600;
            long minute = proceedTime % 3600 / 60;
            long second = proceedTime % 60;
            timeText = ComnUtil.fixZero(hour) + ":" + ComnUtil.fixZero(minute) + ":" + ComnUtil.fixZero(second);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
