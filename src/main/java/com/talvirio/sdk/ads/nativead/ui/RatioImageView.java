/*
 * An ImageView that derives one dimension from the other using ratio, taken as width divided by
 * height. ratio comes from the ratio XML attribute or from setRatio. Padding is subtracted before
 * the calculation and added back into the new spec, so the ratio applies to the content area. A
 * ratio of 0 leaves measurement unchanged.
 */
package com.talvirio.sdk.ads.nativead.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.talvirio.sdk.R;
import com.talvirio.sdk.logging.Logger;

public class RatioImageView extends ImageView {
    public Context context;
    public float ratio = 0f;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        applyAttributes(attrs);

        // Set after the superclass constructor has read XML attributes, so FIT_XY replaces any
        // scaleType given in layout XML and stretches the image to fill the computed size.
        setScaleType(ScaleType.FIT_XY);
    }

    public final void applyAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);

        ratio = typedArray.getFloat(R.styleable.RatioImageView_ratio, 0);
        Logger.log("RatioImageView", "initAttrs-----ratio:" + ratio);

        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        Logger.log("RatioImageView", "before width:" + width + "---height:" + height + "----mode  widthmode:" + modeWidth + "---heightmode:" + modeHeight);
        // Example: exact width 300, wrap height, ratio 1.5 and no padding give a height of 200
        // with an exact spec of 200.
        if (modeWidth == MeasureSpec.EXACTLY && modeHeight != MeasureSpec.EXACTLY && ratio != 0) {//宽度精确，高度不精确
            height = (int) (width / ratio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
            Logger.log("RatioImageView", "width exactly---width:" + width + "---height:" + height);
        } else if (modeWidth != MeasureSpec.EXACTLY && modeHeight == MeasureSpec.EXACTLY && ratio != 0) {//高度精确，宽度不精确
            width = (int) (height * ratio);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width + getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY);
            Logger.log("RatioImageView", "height exactly---width:" + width + "---height:" + height);
        } else if (modeWidth == MeasureSpec.EXACTLY && modeHeight == MeasureSpec.EXACTLY && ratio != 0) {
            if (height != 0) {
                if (width > height) {
                    width = (int) (height * ratio);
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(width + getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY);
                } else if (width <= height) {
                    height = (int) (width / ratio);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
                }
            } else {
                height = (int) (width / ratio);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Logger.log("RatioImageView", "final width:" + width + "---height:" + height + "---widthMeasureSpec:" + widthMeasureSpec + "---heightMeasureSpec:" + heightMeasureSpec);
    }

    public void setRatio(float ratio) {
        // Negative values are ignored. 0 is accepted and turns off all ratio sizing. The stored
        // value is read on the next onMeasure.
        if (ratio < 0) return;
        this.ratio = ratio;

        invalidate();
    }
}
