/*
 * A RelativeLayout that sizes itself to a width:height ratio, 1.91 by default. If exactly one side
 * is exact, the other side is derived from it. If neither is exact, the view fits the ratio inside
 * the offered bounds. If both are exact, the specs pass through unchanged. Sizes are read after
 * subtracting padding, and the new specs are built from those values without adding the padding
 * back.
 */
package com.talvirio.sdk.ads.nativead.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RatioRelativeContainerView extends RelativeLayout {

    public float ratio = 1.91f;

    public RatioRelativeContainerView(@NonNull Context context) {
        this(context, null);
    }

    public RatioRelativeContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioRelativeContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec - getPaddingLeft() - getPaddingRight());
        int height = MeasureSpec.getSize(heightMeasureSpec - getPaddingTop() - getPaddingBottom());
        // Example: exact width 382 with ratio 1.91 gives an exact height of 200.
        if (modeWidth == MeasureSpec.EXACTLY && modeHeight != MeasureSpec.EXACTLY && ratio != 0) {//宽度精确，高度不精确
            height = (int) (width / ratio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else if (modeWidth != MeasureSpec.EXACTLY && modeHeight == MeasureSpec.EXACTLY && ratio != 0) {//高度精确，宽度不精确
            width = (int) (height * ratio);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        } else if (modeWidth != MeasureSpec.EXACTLY
                && modeHeight != MeasureSpec.EXACTLY
                && ratio != 0) {
            if (height != 0) {
                // Example: AT_MOST 400x300 at ratio 1.91 gives 300*1.91 = 573. Since 400 <= 573,
                // the height becomes 209. With 700x300 instead, the width is cut to 573.
                if (width > height * ratio) {
                    width = (int) (height * ratio);
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                } else if (width <= height * ratio) {
                    height = (int) (width / ratio);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                }
            } else {
                height = (int) (width / ratio);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * No validation. 0 disables every branch, and the value is used on the next measure pass.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
