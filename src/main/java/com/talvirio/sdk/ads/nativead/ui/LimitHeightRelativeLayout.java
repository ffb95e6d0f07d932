/*
 * A RelativeLayout that can cap a parent-imposed exact height. The cap is a computed 1.91:1
 * height, itself capped at 182.5dp, plus maxLimitHeight. maxLimitHeight comes from the
 * maxLimitHeight XML attribute or from setMaxLimitHeight. When the cap applies, only the height
 * spec is replaced; measurement otherwise passes straight to RelativeLayout.
 */
package com.talvirio.sdk.ads.nativead.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.talvirio.sdk.R;
import com.talvirio.sdk.util.DensityUtils;

public class LimitHeightRelativeLayout extends RelativeLayout {

    public Context context;
    /**
     * In pixels. 0 disables the cap entirely.
     */
    public int maxLimitHeight = 0;

    public LimitHeightRelativeLayout(Context context) {
        this(context, null);
    }

    public LimitHeightRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LimitHeightRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        applyAttributes(attrs);
    }

    public final void applyAttributes(AttributeSet attrs) {
        // When the view is built from code, attrs is null and the default of 0 is used. recycle
        // returns the TypedArray after the single read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LimitHeightRelativeLayout);
        maxLimitHeight = typedArray.getDimensionPixelSize(R.styleable.LimitHeightRelativeLayout_maxLimitHeight, 0);
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec - getPaddingTop() - getPaddingBottom());

        int width = MeasureSpec.getSize(widthMeasureSpec - getPaddingLeft() - getPaddingRight());
        // Example: for 400px usable width at density 1, width becomes 390 and height 390/1.91 =
        // 204; 204 exceeds 182, so height becomes 182.
        width = (int) (width - DensityUtils.dpToPx(getContext(), 10.0));
        int height = (int) (width / 1.91);
        int height1 = (int) DensityUtils.dpToPx(getContext(), 182.5);
        height = height > height1 ? height1 : height;

        // only shrink an exact height that exceeds the limit
        if (modeHeight == MeasureSpec.EXACTLY && maxLimitHeight != 0) {
            // Continuing the example above with maxLimitHeight at 100px, the limit is 282. An
            // exact height of 300 becomes 282, while 250 is left unchanged.
            int limitHeight = height + maxLimitHeight;
            if (heightSize > limitHeight) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(limitHeight, MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置最大高度
     */
    public void setMaxLimitHeight(double height) {
        // Converts dp to pixels and requests no relayout, so the new cap applies on the next
        // measure pass.
        maxLimitHeight = (int) DensityUtils.dpToPx(getContext(), height);
    }
}
