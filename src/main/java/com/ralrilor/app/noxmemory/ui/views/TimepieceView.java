/*
 * Draws a circular progress ring driven by a fraction rather than a time. It shows a faint full
 * ring, a solid arc with round ends starting at twelve o'clock, and a rounded cap at each end of
 * the arc. Although it is a ViewGroup, its own onDraw does all the drawing. initAttributes reads
 * the styled attributes and builds the paints; onMeasure stores width and height for onDraw and
 * measures each child; setProgress stores the fraction and schedules a redraw. The colour setters
 * update the cap paints and colour array but do not redraw by themselves.
 */
package com.ralrilor.app.noxmemory.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.ralrilor.app.noxmemory.R;

public class TimepieceView extends ViewGroup {

    /**
     * Fraction of a full turn: 0.25 draws a quarter arc and 1 a full circle. The value is used as
     * given, with no clamping.
     */
    public float progress;
    public int width;
    public int height;

    /**
     * Pixel gap between the width and the ring diameter, half on each side; it is fixed at 22dp in
     * initAttributes.
     */
    public float arcInset;
    public Paint backgroundPaint;

    public Paint sweepPaint;
    public float arcStrokeWidth = 0;
    public int startColor = 0;
    public int endColor = 0;

    public RectF capRect;
    public Paint capPaint;
    public Paint startCapPaint;
    public Paint endCapPaint;
    public float ringStrokeWidth = 0;
    public int ringColor = 0;
    public float capWidth = 0;
    public float capHeight = 0;
    public float capRadius = 0;

    public RectF arcRect;
    public int[] sweepColors = new int[4];
    public float[] sweepPositions = new float[4];

    public TimepieceView(Context context) {
        this(context, null);
    }

    public TimepieceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimepieceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, @Nullable AttributeSet attrs) {
        // Each attribute is read by its index in the TimepieceView styleable, with a dp default
        // converted to pixels, and the array is then recycled.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TimepieceView);
        if (a != null) {
            arcStrokeWidth = a.getDimension(8, ConvertUtils.dp2px(10));
            startColor = a.getColor(7, ContextCompat.getColor(context, R.color.white));
            endColor = a.getColor(5, ContextCompat.getColor(context, R.color.white));
            a.getBoolean(6, false);

            ringStrokeWidth = a.getDimension(1, ConvertUtils.dp2px(6));
            ringColor = a.getColor(0, ContextCompat.getColor(context, R.color.color_3DFFFFFF));

            capWidth = a.getDimension(4, ConvertUtils.dp2px(4));
            capHeight = a.getDimension(2, ConvertUtils.dp2px(14));
            capRadius = a.getDimension(3, ConvertUtils.dp2px(2));

            a.getDimension(10, ConvertUtils.sp2px(24));
            a.getColor(9, ContextCompat.getColor(context, R.color.white));
            a.recycle();
        }

        arcInset = ConvertUtils.dp2px(22);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(ringColor);
        backgroundPaint.setStrokeWidth(ringStrokeWidth);
        backgroundPaint.setStyle(Paint.Style.STROKE);

        sweepPaint = new Paint();
        sweepPaint.setAntiAlias(true);
        // The arc is drawn in one solid colour, the end colour, with round stroke ends; no shader
        // is set on this paint.
        sweepPaint.setColor(endColor);
        sweepPaint.setStrokeWidth(arcStrokeWidth);
        sweepPaint.setStyle(Paint.Style.STROKE);
        sweepPaint.setStrokeCap(Paint.Cap.ROUND);

        capPaint = new Paint();
        capPaint.setAntiAlias(true);
        capPaint.setStrokeWidth(arcStrokeWidth);
        capPaint.setStyle(Paint.Style.STROKE);
        capPaint.setStrokeCap(Paint.Cap.ROUND);

        startCapPaint = new Paint();
        startCapPaint.setAntiAlias(true);
        startCapPaint.setColor(startColor);

        endCapPaint = new Paint();
        endCapPaint.setAntiAlias(true);
        endCapPaint.setColor(endColor);

        capRect = new RectF();
        arcRect = new RectF();

        sweepColors[0] = startColor;
        sweepColors[1] = endColor;

        // A ViewGroup skips its own onDraw unless it has something to draw; giving it a
        // transparent background makes the framework call onDraw, where all the drawing happens.
        setBackgroundResource(R.color.color_transparent);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The ring radius (width - arcInset)/2 equals the half-width of the arc rectangle below,
        // so the arc lies over the ring.
        canvas.drawCircle(width / 2f, height / 2f, (width - arcInset) / 2, backgroundPaint);

        sweepPositions[0] = 0;
        sweepPositions[1] = progress;

        // Converts the fraction to degrees: 0.25 gives 90, a quarter turn clockwise.
        float endAngle = progress * 360;

        canvas.save();
        // Rotating by -90 moves the arc's zero angle from three o'clock to twelve o'clock; restore
        // undoes this before the caps are drawn.
        canvas.rotate(-90, width / 2f, height / 2f);
        // Width is used for both axes, so the arc matches the ring centred at height/2 only on a
        // square view.
        arcRect.set(arcInset / 2, arcInset / 2, width - arcInset / 2, width - arcInset / 2);
        canvas.drawArc(arcRect, 0, endAngle, false, sweepPaint);
        canvas.restore();


        // Centred horizontally and on the ring line at the top, marking the arc's start.
        capRect.set((width - capWidth) / 2f, (arcInset - capHeight) / 2f, (width + capWidth) / 2f, (arcInset + capHeight) / 2f);
        canvas.drawRoundRect(capRect, capRadius, capRadius, startCapPaint);
        canvas.save();
        // Turning by the same endAngle moves the cap to the arc's tip; at progress 0.5 it lands at
        // six o'clock.
        canvas.rotate(endAngle, width / 2f, height / 2f);
        canvas.drawRoundRect(capRect, capRadius, capRadius, endCapPaint);
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an EXACTLY spec each side falls back to 500 pixels; the results go into width
        // and height for onDraw.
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

        // Every child is measured against this view's own incoming specs.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {//测量子控件
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    /**
     * postInvalidate lets this be called from any thread.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        postInvalidate();
    }

    /**
     * The int argument is used as the ring colour on the ring paint; no redraw is requested.
     */
    public void setTsvBackgroundColor(int ringStrokeWidth) {
        this.ringColor = ringStrokeWidth;
        backgroundPaint.setColor(ringStrokeWidth);
    }

    /**
     * The start cap colour and colour slot 0 change together; the change shows on the next redraw.
     */
    public void setSweepStartColor(int progressStartColor) {
        this.startColor = progressStartColor;
        startCapPaint.setColor(progressStartColor);
        sweepColors[0] = progressStartColor;
    }

    /**
     * Only the end cap paint and slot 1 change; the arc keeps the colour sweepPaint received in
     * initAttributes.
     */
    public void setSweepEndColor(int progressEndColor) {
        this.endColor = progressEndColor;
        endCapPaint.setColor(progressEndColor);
        sweepColors[1] = progressEndColor;
    }

    /**
     * The blur radius is two thirds of arcInset minus the stroke width, 8dp with the defaults of
     * 22dp and 10dp; passing false removes the blur.
     */
    public void setSweepHasShadow(boolean hasShadow) {
        if (hasShadow) {
            sweepPaint.setMaskFilter(new BlurMaskFilter((arcInset - arcStrokeWidth) * 2 / 3, BlurMaskFilter.Blur.SOLID));
        } else {
            sweepPaint.setMaskFilter(null);
        }
    }
}
