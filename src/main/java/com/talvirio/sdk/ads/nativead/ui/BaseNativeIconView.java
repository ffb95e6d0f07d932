/*
 * Holds styling values for an icon-style native ad row: title text, background, icon margins, size
 * and corner, call-to-action margins, colors and text, and ad-flag size. Every setter only writes
 * a public field and triggers no redraw or relayout, so a subclass must read these fields when it
 * builds or refreshes its children. All constructors chain to the three-argument one, which stores
 * the context and then calls the initView hook. Because that hook runs inside the superclass
 * constructor, a subclass's own field initializers have not run yet when initView executes.
 */
package com.talvirio.sdk.ads.nativead.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BaseNativeIconView extends LinearLayout {

    public Context context;

    /**
     * Defaults: white title at size 12 on a transparent background.
     */
    public int titleColor = Color.WHITE;
    public float titleSize = 12f;
    public int backgroundColor = Color.TRANSPARENT;

    public float innerPadding = 0f;

    /**
     * Each side starts at 10. setNativeIconMargin overwrites all four sides, so call it before any
     * per-side setter whose value should survive.
     */
    public float iconLeftMargin = 10f;
    public float iconTopMargin = 10f;
    public float iconRightMargin = 10f;
    public float iconBottomMargin = 10f;

    /**
     * Both start at 0, and this class changes them only through their setters.
     */
    public float iconWidth = 0f;
    public int iconRoundCorner = 0;

    /**
     * Defaults to one line. setTitleLines stores any value without a range check.
     */
    public int titleLines = 1;

    public float iconCallToActionLeftMargin = 0f;
    public float iconCallToActionTopMargin = 0f;
    public float iconCallToActionRightMargin = 0f;
    public float iconCallToActionBottomMargin = 0f;

    /**
     * All call-to-action styling starts at Color.TRANSPARENT or 0 until a setter changes it.
     */
    public int iconCallToActionBackgroundColor = Color.TRANSPARENT;
    public float iconCallToActionTextSize = 0f;
    public int iconCallToActionTextColor = Color.TRANSPARENT;
    /**
     * Holds a drawable resource id, as stored by setCallToActionBackgoroundResource. Its
     * Color.TRANSPARENT default is the int 0, the same value as no resource id.
     */
    public int iconCallToActionBackgroundDrawable = Color.TRANSPARENT;

    /**
     * Both ad-flag dimensions start at 0 until set.
     */
    public float iconAdFlagWidth = 0f;
    public float iconAdFlagHeight = 0f;

    public BaseNativeIconView(@NonNull Context context) {
        this(context, null);
    }

    public BaseNativeIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseNativeIconView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The context is stored before initView runs, so an initView override may use
        // this.context.
        super(context, attrs, defStyleAttr);

        this.context = context;

        initView();
    }

    /**
     * Hook with no body here; it runs once per construction, after this.context is set.
     */
    public void initView() {

    }

    /**
     * 设置icon周围的偏移像素
     */
    public void setNativeIconMargin(float offset) {
        this.iconLeftMargin = offset;
        iconTopMargin = offset;
        iconRightMargin = offset;
        iconBottomMargin = offset;
    }

    /**
     * 设置icon距离左边的外边距像素
     */
    public void setNativeIconLeftMargin(float margin) {
        this.iconLeftMargin = margin;
    }

    /**
     * 设置icon距离上边的外边距像素
     */
    public void setNativeIconTopMargin(float margin) {
        this.iconTopMargin = margin;
    }

    /**
     * 设置icon距离右边的外边距像素
     */
    public void setNativeIconRightMargin(float margin) {
        this.iconRightMargin = margin;
    }

    /**
     * 设置icon距离下边的外边距像素
     */
    public void setNativeIconBottomMargin(float margin) {
        this.iconBottomMargin = margin;
    }

    /**
     * 设置Icon宽度像素
     */
    public void setNativeIconWidth(float width) {
        this.iconWidth = width;
    }

    /**
     * 设置Icon的圆角像素
     */
    public void setNativeIconRoundCorner(int corner) {
        iconRoundCorner = corner;
    }

    /**
     * 设置Icon和Title之间的间距像素
     */
    public void setNativeIconInnerViewPadding(float padding) {
        this.innerPadding = padding;
    }

    /**
     * 设置Title的字体大小
     */
    public void setNativeTitleSize(float textSize) {
        titleSize = textSize;
    }

    /**
     * 设置Title的字体的颜色
     */
    public void setNativeTitleColor(@ColorInt int color) {
        titleColor = color;
    }

    /**
     * 设置Title的最大行数
     */
    public void setTitleLines(int lines) {
        titleLines = lines;
    }

    /**
     * 设置整个区域的背景色
     */
    public void setNativeBackgoundColor(@ColorInt int color) {
        backgroundColor = color;
    }

    /**
     * 设置整个CallToAction的外边距
     */
    public void setCallToActionMargin(float margin) {
        // Like setNativeIconMargin, this overwrites all four call-to-action sides, so a later
        // per-side setter refines one side and an earlier one is lost.
        this.iconCallToActionLeftMargin = margin;
        iconCallToActionTopMargin = margin;
        iconCallToActionRightMargin = margin;
        iconCallToActionBottomMargin = margin;
    }

    /**
     * 设置左边CallToAction的外边距
     */
    public void setCallToActionLeftMargin(float margin) {
        iconCallToActionLeftMargin = margin;
    }

    /**
     * 设置Top的CallToAction的外边距
     */
    public void setCallToActionTopMargin(float margin) {
        iconCallToActionTopMargin = margin;
    }

    /**
     * 设置Right的CallToAction的外边距
     */
    public void setCallToActionRightMargin(float margin) {
        iconCallToActionRightMargin = margin;
    }

    /**
     * 设置Bottom的CallToAction的外边距
     */
    public void setCallToActionBottomMargin(float margin) {
        iconCallToActionBottomMargin = margin;
    }

    /**
     * 设置CallToAction的背景的颜色
     */
    public void setCallToActionBackgroundColor(@ColorInt int color) {
        iconCallToActionBackgroundColor = color;
    }

    /**
     * 设置CallToAction的字体的大小
     */
    public void setCallToActionTextSize(float size) {
        iconCallToActionTextSize = size;
    }

    /**
     * 设置CallToAction的字体的颜色
     */
    public void setCallToActionTextColor(@ColorInt int color) {
        iconCallToActionTextColor = color;
    }

    /**
     * 设置CallToAction的背景图片的资源id
     */
    public void setCallToActionBackgoroundResource(@DrawableRes int resId) {
        // Stores a resource id, not a color, despite the field's color-typed default.
        iconCallToActionBackgroundDrawable = resId;
    }

    /**
     * 设置AdFlag的宽度
     */
    public void setIconAdFlagWidth(float width) {
        iconAdFlagWidth = width;
    }

    /**
     * 设置AdFlag的高度
     */
    public void setIconAdFlagHeight(float height) {
        iconAdFlagHeight = height;
    }
}
