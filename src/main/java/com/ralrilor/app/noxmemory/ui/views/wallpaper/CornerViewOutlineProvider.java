/*
 * Clips a view to a rounded rectangle that covers its full width and height, with a corner radius
 * given in dp and converted to pixels once, at construction.
 */
package com.ralrilor.app.noxmemory.ui.views.wallpaper;

import android.annotation.SuppressLint;
import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.blankj.utilcode.util.ConvertUtils;

@SuppressLint("NewApi")
public class CornerViewOutlineProvider extends ViewOutlineProvider {

    public float radius;

    public CornerViewOutlineProvider(float radius) {
        int px = ConvertUtils.dp2px(radius);
        // If the dp value converts to zero or fewer pixels, a radius of 1 pixel is used instead,
        // so the radius stays positive.
        this.radius = px <=0?1:px;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        Rect globalVisibleRect = new Rect(0, 0, view.getWidth(), view.getHeight());
        outline.setRoundRect(globalVisibleRect, radius);
    }
}
