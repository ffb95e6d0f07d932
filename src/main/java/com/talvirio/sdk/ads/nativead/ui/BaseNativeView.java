/*
 * A FrameLayout base that stores color and background-resource choices for a native ad layout. Its
 * setters only write public fields and trigger no redraw, so a subclass must read them when it
 * binds its views. Every color field starts as Color.TRANSPARENT, and backgroundDrawable starts at
 * 0.
 */
package com.talvirio.sdk.ads.nativead.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BaseNativeView extends FrameLayout {

    /**
     * Per its setter, this is the color of the bottom install area, not of the whole view.
     */
    public int backgroundColor = Color.TRANSPARENT;
    public int callToActionBgColor = Color.TRANSPARENT;
    public int callToActionTextColor = Color.TRANSPARENT;
    public int headlineTextColor = Color.TRANSPARENT;
    public int bodyTextColor = Color.TRANSPARENT;
    /**
     * Holds a drawable resource id, which setBottomInstallBackgroundDrawable stores even though
     * its parameter is named color.
     */
    public int backgroundDrawable = 0;

    public BaseNativeView(@NonNull Context context) {
        super(context);
    }

    public BaseNativeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseNativeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置底部整个区域的背景色
     */
    public void setBottomInstallViewBgColor(int color) {
        backgroundColor = color;
    }

    /**
     * 设置Button的字体的颜色
     */
    public void setCallToActionTextColor(int color) {
        callToActionTextColor = color;
    }

    /**
     * 设置Button的背景的颜色
     */
    public void setCallToActionBgColor(int color) {
        callToActionBgColor = color;
    }

    /**
     * 设置底部整个区域的背景资源id
     */
    public void setBottomInstallBackgroundDrawable(@DrawableRes int color) {
        backgroundDrawable = color;
    }


    /**
     * 设置Title的字体的颜色
     */
    public void setHeadlineTextColor(int color) {
        headlineTextColor = color;
    }


    /**
     * 设置描述文字的颜色
     */
    public void setBodyTextColor(int color) {
        bodyTextColor = color;
    }
}
