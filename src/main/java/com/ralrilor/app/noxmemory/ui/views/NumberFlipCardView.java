/*
 * Draws a zero-padded number as centered digits and animates each change as a vertical slide.
 * setFlipNum keeps the old text, formats the new value with ComnUtil.fixZero and starts two 500 ms
 * animators that move upperOffset and lowerOffset. onDraw splits both texts into single characters
 * and lays out the digits from right to left. A digit is drawn twice, old and new at the two
 * offsets, only where it differs from the matching digit of the old text. Glyph sizes are measured
 * per text size in init and setTvNumSizeAndTvNumSecondSize, and onMeasure derives the slide
 * distance and baseline from the view height.
 */
package com.ralrilor.app.noxmemory.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.utils.ComnUtil;

import java.util.ArrayList;
import java.util.List;

public class NumberFlipCardView extends View {

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DITHER_FLAG);
    public Rect textBounds = new Rect();
    /**
     * The new digit's vertical shift runs from flipDistance down to 0, so the new digit rises from
     * one view height below into place.
     */
    public float upperOffset;
    /**
     * The old digit's vertical shift runs from 0 to -flipDistance, so it ends one view height
     * above its place, outside the view.
     */
    public float lowerOffset;
    public int measuredHeight;
    public String currentText;
    public String previousText;
    /**
     * Width of the widest glyph among 0 to 9 at textSize, used as the slot width for every
     * full-size digit whichever digit is shown.
     */
    public int digitWidth;
    public int secondDigitWidth;
    public int digitHeight;
    public int spacing;
    public int textSize;
    public int textColor;
    /**
     * Half the spare height around the tallest digit; subtracting it from the view height gives a
     * baseline that centers the digit box vertically.
     */
    public int baselineOffset;
    public int secondTextSize;


    public float flipDistance;
    public List<String> currentDigits = new ArrayList<>();
    public List<String> previousDigits = new ArrayList<>();

    public NumberFlipCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.numberFlipStyle);
        // Attribute index 1 is the size of the smaller digits and index 0 is the main size. Both
        // are read in pixels; only the defaults are given in sp and passed through sp2px.
        secondTextSize = ta.getDimensionPixelSize(1, ConvertUtils.sp2px(20));
        textSize = ta.getDimensionPixelSize(0, ConvertUtils.sp2px(36));
        textColor = Color.WHITE;
        paint.setColor(textColor);
        // Measures every digit at both sizes and keeps the maxima; digitHeight is taken at the
        // main size only.
        for (int i = 0; i < 10; i++) {
            String tmp = String.valueOf(i);
            paint.setTextSize(textSize);
            paint.getTextBounds(tmp, 0, tmp.length(), textBounds);
            digitWidth = Math.max(digitWidth, textBounds.width());
            digitHeight = Math.max(digitHeight, textBounds.height());
            paint.setTextSize(secondTextSize);
            paint.getTextBounds(tmp, 0, tmp.length(), textBounds);
            secondDigitWidth = Math.max(secondDigitWidth, textBounds.width());
        }
        // Gives the first setFlipNum a previous text to slide from.
        currentText = "00";
        spacing = ConvertUtils.dp2px(1);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        currentDigits.clear();
        previousDigits.clear();
        if (previousText != null) {
            for (int i = 0; i < previousText.length(); i++) {
                previousDigits.add(String.valueOf(previousText.charAt(i)));
            }
        }
        for (int i = 0; i < currentText.length(); i++) {
            currentDigits.add(String.valueOf(currentText.charAt(i)));
        }
        // Four or more digits switch to mixed sizes: the leading digit is drawn at textSize and
        // the rest at secondTextSize. For "1234" the width is digitWidth + 3 * secondDigitWidth;
        // for "05" it is 2 * digitWidth.
        boolean isLarge = currentDigits.size() >= 4;
        int textWidth = isLarge ? digitWidth + secondDigitWidth * (currentDigits.size() - 1) : digitWidth * currentDigits.size();
        // Starts at the right edge of a block centered on the view, spacing included. The loop
        // moves left by each slot width plus spacing, with no spacing after the rightmost digit,
        // and ends at the block's left edge.
        int currX = getMeasuredWidth() / 2 + (textWidth + spacing * (currentText.length() - 1)) / 2;
        for (int i = currentDigits.size() - 1; i >= 0; i--) {
            String currStr = currentDigits.get(i);
            if (isLarge) {
                if (i > 0) {
                    paint.setTextSize(secondTextSize);
                }else{
                    paint.setTextSize(textSize);
                }
            }else{
                paint.setTextSize(textSize);
            }
            int w = digitWidth;
            if (isLarge && i != 0) {
                w = secondDigitWidth;
            }
            currX -= w + (i == currentDigits.size() - 1 ? 0 : spacing);
            String preStr;
            // Equal lengths compare digits by index; otherwise digits are matched from the right,
            // so going from "100" to "99" compares each 9 with a trailing 0. An index outside the
            // old text gives null, and that digit is drawn still.
            if (currentText.length() == previousDigits.size()) {
                preStr = getPreviousDigit(i);
            } else {
                preStr = getPreviousDigit(previousDigits.size() - (currentDigits.size() - i));
            }
            if (previousText != null && preStr != null && !preStr.equals(currStr)) {
                // With the paint's default left alignment, currX is the digit's left edge. Both
                // offsets are added to the same resting baseline.
                canvas.drawText(preStr, currX,  lowerOffset + getMeasuredHeight() - baselineOffset, paint);
                canvas.drawText(currStr, currX, upperOffset + getMeasuredHeight() - baselineOffset, paint);
            } else {
                canvas.drawText(currStr,currX, getMeasuredHeight() - baselineOffset, paint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = getMeasuredHeight();
        // Makes the slide cover exactly one view height.
        flipDistance = measuredHeight * 1 ;
        baselineOffset = (getMeasuredHeight() - digitHeight) / 2;
    }

    public void setColor(int color) {
        paint.setColor(color);
        postInvalidate();
    }

    public void setFlipNum(long decimal) {
        previousText = currentText;
        currentText = ComnUtil.fixZero(decimal);
        // Both animators start together with equal durations, and each update calls invalidate, so
        // setFlipNum has to run on the UI thread.
        ValueAnimator animator1 = ValueAnimator.ofFloat(flipDistance, 0);
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                upperOffset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator1.setDuration(500);
        animator1.start();

        ValueAnimator animator2 = ValueAnimator.ofFloat(0, -flipDistance);
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lowerOffset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator2.setDuration(500);
        animator2.start();
    }

    /**
     * The sizes are used as given in pixels, with no sp conversion. Glyph bounds are
     * measured again, but there is no relayout or redraw here.
     */
    public void setTvNumSizeAndTvNumSecondSize(int tvNumSize, int tvNumSecondSize){
        textSize = tvNumSize;
        secondTextSize = tvNumSecondSize;
        // The maxima are reset first because the loop only ever raises them.
        digitWidth = 0;
        digitHeight = 0;
        secondDigitWidth = 0;
        if(paint != null){
            for (int i = 0; i < 10; i++) {
                String tmp = String.valueOf(i);
                paint.setTextSize(textSize);
                paint.getTextBounds(tmp, 0, tmp.length(), textBounds);
                digitWidth = Math.max(digitWidth, textBounds.width());
                digitHeight = Math.max(digitHeight, textBounds.height());
                paint.setTextSize(secondTextSize);
                paint.getTextBounds(tmp, 0, tmp.length(), textBounds);
                secondDigitWidth = Math.max(secondDigitWidth, textBounds.width());
            }
        }
    }

    /**
     * Any index outside previousDigits, negative ones included, yields null instead of an
     * exception.
     */
    public final String getPreviousDigit(int index){
        String str = null;
        try {
            str = previousDigits.get(index);
        }catch (Exception e){
            str = null;
        }
        return str;
    }

}
