/*
 * A Facebook MediaView whose measurement keeps width divided by height equal to ratio, which is
 * square by default. In onMeasure, a dimension that is not EXACTLY is recomputed from the other as
 * an EXACTLY spec, and the result goes to MediaView's own measuring.
 */
package com.talvirio.sdk.ads.adapters.facebook;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.ads.MediaView;

public class RatioFacebookAdIconView extends MediaView {

    /**
     * Width divided by height; 0 turns the adjustment off and the specs pass through untouched.
     */
    public float ratio = 1.0f;
    public RatioFacebookAdIconView(Context context) {
        super(context);
    }

    public RatioFacebookAdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioFacebookAdIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // Padding is taken off the packed spec before the size is read: a width spec EXACTLY 300
        // with 10 padding on each side gives sizeWidth 280.
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec - this.getPaddingLeft() - this.getPaddingRight());
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec - this.getPaddingTop() - this.getPaddingBottom());


        // Derive the unconstrained dimension from the constrained one using the aspect ratio.
        if (modeWidth == MeasureSpec.EXACTLY && modeHeight != MeasureSpec.EXACTLY && ratio != 0) {
            // Width is fixed, so height follows: 280 wide at ratio 1.0 gives an exact height of
            // 280; the int cast truncates any fraction.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (sizeWidth / ratio), MeasureSpec.EXACTLY);
        } else if (modeWidth != MeasureSpec.EXACTLY && modeHeight == MeasureSpec.EXACTLY && ratio != 0) {
            // Height is fixed, so width follows: 200 high at ratio 1.0 gives an exact width of
            // 200.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (sizeHeight * ratio), MeasureSpec.EXACTLY);
        } else if (modeWidth != MeasureSpec.EXACTLY && modeHeight != MeasureSpec.EXACTLY && ratio != 0) {
            // A height size of 0 gives nothing to fit against, so height is derived from width.
            if (sizeHeight == 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (sizeWidth / ratio), MeasureSpec.EXACTLY);
            } else {
                // The smaller side drives: AT_MOST 500 by AT_MOST 400 at ratio 1.0 makes width
                // exactly 400 and leaves height as given.
                if (sizeWidth > sizeHeight) {
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (sizeHeight * ratio), MeasureSpec.EXACTLY);
                } else if (sizeWidth <= sizeHeight) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (sizeWidth / ratio), MeasureSpec.EXACTLY);
                }
            }
        }

        // Both EXACTLY, or ratio 0, reaches here with the original specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
