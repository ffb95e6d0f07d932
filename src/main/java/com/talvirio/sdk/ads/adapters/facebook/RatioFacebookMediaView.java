/*
 * A Facebook MediaView whose measurement keeps width divided by height equal to ratio, 1.91 by
 * default. In onMeasure, a dimension that is not EXACTLY is recomputed from the other as an
 * EXACTLY spec, and the result goes to MediaView's own measuring. The feed card and video
 * templates look this class up for their media views.
 */
package com.talvirio.sdk.ads.adapters.facebook;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.ads.MediaView;

public class RatioFacebookMediaView extends MediaView{

    /**
     * Width divided by height; 0 disables resizing and leaves both specs as received.
     */
    public float ratio = 1.91f;
    public RatioFacebookMediaView(Context context) {
        super(context);
    }

    public RatioFacebookMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioFacebookMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // Padding comes off the packed spec before the size is read, so an EXACTLY 320 spec with
        // 10 padding on each side gives 300.
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec - this.getPaddingLeft() - this.getPaddingRight());
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec - this.getPaddingTop() - this.getPaddingBottom());


        // Derive the unconstrained dimension from the constrained one using the aspect ratio.
        if (modeWidth == MeasureSpec.EXACTLY && modeHeight != MeasureSpec.EXACTLY && ratio != 0) {
            // A fixed width of 300 at ratio 1.91 gives 157.07, truncated to an exact height of
            // 157.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (sizeWidth / ratio), MeasureSpec.EXACTLY);
        } else if (modeWidth != MeasureSpec.EXACTLY && modeHeight == MeasureSpec.EXACTLY && ratio != 0) {
            // A fixed height of 100 at ratio 1.91 gives an exact width of 191.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (sizeHeight * ratio), MeasureSpec.EXACTLY);
        } else if (modeWidth != MeasureSpec.EXACTLY && modeHeight != MeasureSpec.EXACTLY && ratio != 0) {
            // With no height to fit against, the height is computed from the width.
            if (sizeHeight == 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (sizeWidth / ratio), MeasureSpec.EXACTLY);
            } else {
                // When width is the larger side, width becomes height times ratio; otherwise
                // AT_MOST 300 by AT_MOST 600 makes height exactly 157.
                if (sizeWidth > sizeHeight) {
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (sizeHeight * ratio), MeasureSpec.EXACTLY);
                } else if (sizeWidth <= sizeHeight) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (sizeWidth / ratio), MeasureSpec.EXACTLY);
                }
            }
        }

        // When both specs are EXACTLY or ratio is 0, the original specs arrive unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
