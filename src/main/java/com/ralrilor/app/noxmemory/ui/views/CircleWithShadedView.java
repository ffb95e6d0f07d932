/*
 * Draws one anti-aliased filled circle centred in the view, using either a checked paint with a
 * shadow layer or a plain unchecked paint, depending on checked. The radius is reduced by
 * shadowRadius so the blur fits inside the bounds, and onMeasure stores the width and height that
 * onDraw relies on.
 */
package com.ralrilor.app.noxmemory.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ralrilor.app.noxmemory.R;

public class CircleWithShadedView extends View {

    public int width;
    public int height;
    public int uncheckColor, checkedColor;
    public int shadowColor;
    public float shadowRadius;

    public boolean checked;

    public Paint checkedPaint, uncheckedPaint;

    public CircleWithShadedView(Context context) {
        this(context, null);
    }

    public CircleWithShadedView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleWithShadedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleWithShadedView);
        if (null != ta) {
            // Defaults are white for both fill colors, no shadow radius, and checked true; index 2
            // is read but its value is not kept.
            checkedColor = ta.getColor(0, ContextCompat.getColor(context, R.color.white));
            shadowColor = ta.getColor(3, -1);
            shadowRadius = ta.getDimension(4, 0);
            ta.getResourceId(2, 0);

            checked = ta.getBoolean(1, true);
            uncheckColor = ta.getColor(5, ContextCompat.getColor(context, R.color.white));

            ta.recycle();
        }

        // no shadow color given: use the checked color
        if (shadowColor == -1) {
            shadowColor = checkedColor;
        }

        checkedPaint = new Paint();
        checkedPaint.setAntiAlias(true);
        checkedPaint.setColor(checkedColor);
        checkedPaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);

        uncheckedPaint = new Paint();
        uncheckedPaint.setAntiAlias(true);
        uncheckedPaint.setColor(uncheckColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Shadow layers on shapes are not drawn by the hardware renderer before API 28, so the
        // view switches itself to a software layer on its first draw.
        if (getLayerType() != View.LAYER_TYPE_SOFTWARE) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        if (checked) {
            // The radius depends on width only: at width 100 and shadowRadius 10 it is (100 − 20)
            // / 2 = 40, leaving 10 px of room for the shadow on each side.
            canvas.drawCircle(width / 2, height / 2, (width - 2 * shadowRadius) / 2, checkedPaint);
        } else {
            canvas.drawCircle(width / 2, height / 2, (width - 2 * shadowRadius) / 2, uncheckedPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // With wrap_content (AT_MOST) the size is a fixed 100 px. UNSPECIFIED matches neither
        // branch and keeps the value from the previous measure, which is 0 the first time.
        if (MeasureSpec.AT_MOST == widthMode) {
            width = 100;
        } else if (MeasureSpec.EXACTLY == widthMode) {
            width = widthSize;
        }
        if (MeasureSpec.AT_MOST == heightMode) {
            height = 100;
        } else if (MeasureSpec.EXACTLY == heightMode) {
            height = heightSize;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * postInvalidate lets this be called from a thread other than the UI thread.
     */
    public void setCheck(boolean checked) {
        this.checked = checked;
        postInvalidate();
    }

    /**
     * Takes a color resource id and resolves it; the checked fill color is set to the same value
     * as the shadow, not just the shadow.
     */
    public void setShadowColor(int color) {
        shadowColor = ContextCompat.getColor(getContext(), color);
        if (null != checkedPaint) {
            checkedPaint.setColor(shadowColor);
            checkedPaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
        }
        invalidate();
    }

    /**
     * The field keeps the resource id as passed, while the paint gets the resolved color. No
     * redraw is requested, so the change shows at the next invalidate.
     */
    public void setUncheckColor(int color) {
        uncheckColor = color;
        if (null != uncheckedPaint) {
            uncheckedPaint.setColor(ContextCompat.getColor(getContext(), color));
        }
    }
}
