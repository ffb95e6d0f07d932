/*
 * Builds GradientDrawables filled with one colour; the rounded variant reuses the plain one and
 * only adds a corner radius.
 */
package com.ralrilor.app.noxmemory.utils;

import android.graphics.drawable.GradientDrawable;

import com.blankj.utilcode.util.ConvertUtils;

/** Plain colour drawables used as theme backgrounds and image placeholders. */
public class BitmapUtils {

    public static GradientDrawable getShape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        return drawable;
    }

    /** A colour with rounded corners of the given radius in dp. */
    public static GradientDrawable getCornerShape(int color, int radiusDp) {
        GradientDrawable drawable = getShape(color);
        // dp2px scales by the display density, so 8 dp becomes 24 px at density 3.
        drawable.setCornerRadius(ConvertUtils.dp2px(radiusDp));
        return drawable;
    }
}
