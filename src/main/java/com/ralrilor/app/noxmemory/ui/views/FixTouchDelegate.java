/*
 * A touch delegate that, on each down event, uses reflection to set the superclass field
 * mDelegateTargeted to false before TouchDelegate handles the event.
 */
package com.ralrilor.app.noxmemory.ui.views;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import com.blankj.utilcode.util.ReflectUtils;

/**
 *
 * 改变默认的点击传入父控件的问题
 */

public class FixTouchDelegate extends TouchDelegate{
    public FixTouchDelegate(Rect bounds, View delegateView) {
        super(bounds, delegateView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ReflectUtils reflectUtils = ReflectUtils.reflect(this);
            reflectUtils.field("mDelegateTargeted", false);
        }
        return super.onTouchEvent(event);
    }


}
