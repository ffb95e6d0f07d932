/*
 * A NestedScrollView whose constructors and touch-interception override all defer to the parent,
 * so scrolling and event interception behave exactly as in NestedScrollView.
 */
package com.ralrilor.app.noxmemory.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class ConflictNestedScrollView extends NestedScrollView {
    public ConflictNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public ConflictNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ConflictNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Delegates directly, so NestedScrollView alone decides which gestures this view takes from
     * its children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
}
