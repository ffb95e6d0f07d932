/*
 * Builds a three-slot title bar by inflating a layout into this FrameLayout and keeping its left,
 * middle and right DrawableTextView slots in public fields. When the bar is inflated from XML,
 * initView reads the ComnTitle styleable once, recycles it, then passes each value through the
 * chainable setters, which all return this. The text, image, color and size setters each skip
 * their unset value (null text, resource id 0, color -1, size 0, null color list), so a missing
 * attribute leaves the inflated layout's default in place. The text and image setters only ever
 * make a slot visible and never hide it.
 */
package com.ralrilor.app.noxmemory.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.ralrilor.app.noxmemory.R;

public class ComnTitle extends FrameLayout {

    public DrawableTextView headLeft;
    public DrawableTextView headMiddle;
    public DrawableTextView headRight;

    public ComnTitle(@NonNull Context context) {
        super(context);
        initView(null);
    }

    public ComnTitle(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public ComnTitle(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    /**
     * Every constructor calls this; with null attrs, as from the one-argument constructor, only
     * inflation, the background and the slot lookup happen.
     */
    public final void initView(AttributeSet attrs) {
        // Passing this as root attaches the layout, so the returned view is this ComnTitle itself
        // and the background below applies to the whole bar.
        View view = View.inflate(getContext(), R.layout.wrap_comn_title, this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setBackgroundResource(R.drawable.item_ripple);
        } else {
            view.setBackground(null);
        }

        headLeft = findViewById(R.id.left);
        headMiddle = findViewById(R.id.middle);
        headRight = findViewById(R.id.right);

        if (attrs != null) {
            TypedArray typedArray = null;
            int leftImageId;
            String leftText;
            int rightImageId;
            String rightText;
            String middleText;
            ColorStateList leftTextColor;
            ColorStateList middleTextColor;
            ColorStateList rightTextColor;
            float leftTextSize;
            float middleTextSize;
            float rightTextSize;
            // All values are copied into locals inside the try, so the TypedArray is recycled in
            // finally before any view is touched.
            try {
                typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ComnTitle);

                // indices into R.styleable.ComnTitle
                leftImageId = typedArray.getResourceId(6, 0);
                leftText = typedArray.getString(4);
                rightImageId = typedArray.getResourceId(9, 0);
                rightText = typedArray.getString(7);
                middleText = typedArray.getString(10);

                leftTextColor =
                        typedArray.getColorStateList(5);

                middleTextColor =
                        typedArray.getColorStateList(3);

                rightTextColor =
                        typedArray.getColorStateList(8);

                // getDimension returns pixels, and dividing by scaledDensity gives sp: 36px at
                // scaledDensity 3 yields 12sp. A missing attribute gives 0, which setTextSize then
                // ignores.
                leftTextSize =
                        typedArray.getDimension(0, 0) / getResources().getDisplayMetrics().scaledDensity;

                middleTextSize =
                        typedArray.getDimension(2, 0) / getResources().getDisplayMetrics().scaledDensity;

                rightTextSize =
                        typedArray.getDimension(1, 0) / getResources().getDisplayMetrics().scaledDensity;
            } finally {
                if (typedArray != null)
                    typedArray.recycle();
            }

            // Image positions 0 and 2 select the left and right slots in TextView's left, top,
            // right, bottom compound-drawable order.
            setHeadImage(getHeadLeft(), leftImageId, 0)
                    .setHeadText(getHeadLeft(), leftText)
                    .setHeadImage(getHeadRight(), rightImageId, 2)
                    .setHeadText(getHeadRight(), rightText)
                    .setHeadText(getHeadMiddle(), middleText)
                    .setTextColor(getHeadLeft(), leftTextColor)
                    .setTextColor(getHeadMiddle(), middleTextColor)
                    .setTextColor(getHeadRight(), rightTextColor)
                    .setTextSize(getHeadLeft(), leftTextSize)
                    .setTextSize(getHeadMiddle(), middleTextSize)
                    .setTextSize(getHeadRight(), rightTextSize);
        }
    }

    public DrawableTextView getHeadLeft() {
        return headLeft;
    }

    public DrawableTextView getHeadMiddle() {
        return headMiddle;
    }

    public DrawableTextView getHeadRight() {
        return headRight;
    }

    /**
     * Null text is ignored and leaves the slot's visibility and text unchanged, while an empty
     * string still makes the slot visible.
     */
    public ComnTitle setHeadText(TextView textView, String text) {
        if (text != null) {
            textView.setVisibility(VISIBLE);
            textView.setText(text);
        }
        return this;
    }

    public ComnTitle setClickable(TextView textView, boolean clickable) {
        textView.setClickable(clickable);
        return this;
    }

    /**
     * Reads the current compound drawables first, so only the one at pos is replaced and the other
     * three are kept. A pos outside 0 to 3 throws only when imageId is nonzero.
     */
    public ComnTitle setHeadImage(DrawableTextView textView, @DrawableRes int imageId, int pos) {
        if (imageId != 0) {
            textView.setVisibility(VISIBLE);
            if (pos >= 0 && pos <= 3) {
                Drawable[] drawables = textView.getCompoundDrawables();
                drawables[pos] = getResources().getDrawable(imageId);
                textView.setCompoundDrawables(drawables[0],
                        drawables[1], drawables[2], drawables[3]);
            } else {
                throw new RuntimeException("pos must around 0-3");
            }
        }
        return this;
    }

    /**
     * Follows the same rule as the String overload, with 0 as the unset string resource id.
     */
    public ComnTitle setHeadText(TextView textView, @StringRes int textId) {
        if (textId != 0) {
            textView.setVisibility(VISIBLE);
            textView.setText(textId);
        }
        return this;
    }

    /**
     * For a raw color int, -1 counts as unset and leaves the current color.
     */
    public ComnTitle setTextColor(TextView textView, int color) {
        if (-0x1 != color)
            textView.setTextColor(color);
        return this;
    }

    /**
     * The size goes through TextView.setTextSize(float), which takes sp. The XML value comes from
     * getDimension in pixels and is converted to sp before it reaches here.
     */
    public ComnTitle setTextSize(TextView textView, float textSize) {
        if (0 != textSize) {
            textView.setTextSize(textSize);
        }
        return this;
    }

    public ComnTitle setTextColor(TextView textView, ColorStateList color) {
        if (null != color)
            textView.setTextColor(color);
        return this;
    }
}
