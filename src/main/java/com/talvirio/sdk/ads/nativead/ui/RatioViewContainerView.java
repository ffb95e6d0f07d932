/*
 * Sizes a frame so that its width-to-height proportion follows ratio, which is 1.91 by default,
 * and shows one image child at a time. initViews builds both children once. getImageView, setImage
 * and getRatioImageView each clear the frame and attach their own child, so only the child from
 * the last of these calls is shown. onMeasure turns whichever side is not fixed into an exact size
 * taken from the other side and ratio, and only then lets the frame measure its children.
 */
package com.talvirio.sdk.ads.nativead.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RatioViewContainerView extends FrameLayout {

    /**
     * Built once in initViews and reused. It receives the ratio only when getRatioImageView is
     * called.
     */
    public RatioImageView ratioImageView;
    public ImageView imageView;
    /**
     * Width divided by height. setRatio only stores this value, so a change takes effect at the
     * next measure pass. A value of 0 turns off all resizing in onMeasure.
     */
    public float ratio = 1.91f;

    public RatioViewContainerView(@NonNull Context context) {
        this(context, null);
    }

    public RatioViewContainerView(
            @NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioViewContainerView(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        imageView = new ImageView(getContext());
        ratioImageView = new RatioImageView(getContext());
    }

    /**
     * Attaches imageView so it fills the frame, removes any other child, and returns imageView for
     * the caller to fill.
     */
    public ImageView getImageView() {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        removeAllViews();
        addView(imageView, params);
        return imageView;
    }

    public RatioImageView getRatioImageView() {
        ratioImageView.setRatio(ratio);
        removeAllViews();
        addView(ratioImageView);
        return ratioImageView;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec - getPaddingLeft() - getPaddingRight());
        int height = MeasureSpec.getSize(heightMeasureSpec - getPaddingTop() - getPaddingBottom());
        // derive the side that is not fixed from the other one and the ratio
        if ((widthMode == MeasureSpec.EXACTLY) &&
                (heightMode != MeasureSpec.EXACTLY) && ratio != 0) {
            // Width is fixed and height is free: with ratio 1.91, an exact width of 382 gives an
            // exact height of 200.
            height = (int) (width / ratio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else if ((widthMode != MeasureSpec.EXACTLY) &&
                (heightMode == MeasureSpec.EXACTLY) && ratio != 0) {
            // Height is fixed and width is free: an exact height of 200 gives a width of 382.
            width = (int) (height * ratio);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        } else if ((widthMode != MeasureSpec.EXACTLY) &&
                (heightMode != MeasureSpec.EXACTLY) && ratio != 0) {

            // Neither side fixed: the derived side comes from the bound that is tighter for the
            // ratio, so the result fits inside both limits.
            if (height != 0) {
                // Example with ratio 1.91. With limits of 1000 by 300, 1000 exceeds 573, so width
                // shrinks to 573. With limits of 400 by 300 it does not, so height becomes 209.
                if (width > height * ratio) {
                    width = (int) (height * ratio);
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                } else if (width <= height * ratio) {
                    height = (int) (width / ratio);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                }
            } else {
                // A height limit of 0 cannot bound anything, so height is derived from width
                // alone.
                height = (int) (width / ratio);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        // When both sides are exact, the specs pass through unchanged and the ratio is not
        // applied.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setImage(Drawable drawable) {
        imageView.setImageDrawable(drawable);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        removeAllViews();
        addView(imageView, params);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
