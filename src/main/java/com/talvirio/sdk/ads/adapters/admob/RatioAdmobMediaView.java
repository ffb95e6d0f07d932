/*
 * MediaView that keeps a width-to-height ratio, 1.91 by default. onMeasure turns whichever side is
 * not fixed into an exact size computed from the other side. When neither side is fixed, the
 * smaller side sets the size of the other. MediaView then measures with the adjusted specs.
 */
package com.talvirio.sdk.ads.adapters.admob;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.ads.formats.MediaView;

public class RatioAdmobMediaView extends MediaView {
    public float ratio = 1.91f;

    public RatioAdmobMediaView(Context context) {
        this(context, null);
    }

    public RatioAdmobMediaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioAdmobMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Sizes are read with padding taken off: a 400 px width with 9 px padding on each side
        // yields 382.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec - getPaddingLeft() - getPaddingRight());
        int heightSize = MeasureSpec.getSize(heightMeasureSpec - getPaddingTop() - getPaddingBottom());

        // Width fixed: height = width / ratio, so 382 px wide gives 200 px. Height fixed: width =
        // height × ratio, so 100 px tall gives 191 px. If both sides are fixed or ratio is 0, the
        // specs stay unchanged.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && ratio != 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthSize / ratio),
                    MeasureSpec.EXACTLY);
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY && ratio != 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (heightSize * ratio),
                    MeasureSpec.EXACTLY);
        } else if (widthMode != MeasureSpec.EXACTLY
                && heightMode != MeasureSpec.EXACTLY
                && ratio != 0) {
            // A zero height size gives no height to work from, so the height comes from the width.
            // Otherwise the smaller side sets the other: 382 by 500 gives a height of 200.
            if (heightSize == 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthSize / ratio),
                        MeasureSpec.EXACTLY);
            } else if (widthSize > heightSize) {
                widthMeasureSpec = MeasureSpec
                        .makeMeasureSpec((int) (heightSize * ratio), MeasureSpec.EXACTLY);
            } else if (widthSize <= heightSize) {
                heightMeasureSpec = MeasureSpec
                        .makeMeasureSpec((int) (widthSize / ratio), MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
