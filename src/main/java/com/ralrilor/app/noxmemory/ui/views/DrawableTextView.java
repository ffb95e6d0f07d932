/*
 * A text view whose four compound drawables can be sized from XML attributes and tapped
 * separately. Construction reads the drawables and sizes, then routes them through the overridden
 * setCompoundDrawables, which applies the stored sizes via ComnUtil.setDrawBound before passing
 * them to the framework. onTouchEvent adds the padding to each drawable's bounds to find which
 * edge was pressed, then calls the listener registered for that edge.
 */
package com.ralrilor.app.noxmemory.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.utils.ComnUtil;

public class DrawableTextView extends AppCompatTextView {

    /**
     * Sizes default to -1 when the attribute is absent. They are passed to ComnUtil.setDrawBound
     * with the drawable on each setCompoundDrawables call, so changing them takes effect only on
     * the next such call.
     */
    public Drawable drawLeft;
    public int leftWidth;
    public int leftHeight;
    public Drawable drawTop;
    public int topWidth;
    public int topHeight;
    public Drawable drawRight;
    public int rightWidth;
    public int rightHeight;
    public Drawable drawBottom;
    public int bottomWidth;
    public int bottomHeight;

    /**
     * Each listener fires only if its drawable is also present; they are set through the
     * setDraw...ClickListener methods.
     */
    public OnClickListener topClickListener;
    public OnClickListener leftClickListener;
    public OnClickListener rightClickListener;
    public OnClickListener bottomClickListener;

    public DrawableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public DrawableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    public final void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = null;
        try {
            // Values are read by fixed index into the styleable array, so each index must match
            // that attribute's position in the declared styleable.
            typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
            drawLeft = typedArray.getDrawable(3);
            leftWidth = (int) typedArray.getDimension(5, -1);
            leftHeight = (int) typedArray.getDimension(4, -1);
            drawTop = typedArray.getDrawable(9);
            topWidth = (int) typedArray.getDimension(11, -1);
            topHeight = (int) typedArray.getDimension(10, -1);
            drawRight = typedArray.getDrawable(6);
            rightWidth = (int) typedArray.getDimension(8, -1);
            rightHeight = (int) typedArray.getDimension(7, -1);
            drawBottom = typedArray.getDrawable(0);
            bottomWidth = (int) typedArray.getDimension(2, -1);
            bottomHeight = (int) typedArray.getDimension(1, -1);
        } finally {
            // Recycled in finally, so the array is released even if a read throws.
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
        // The sizes are read above before this call because the overridden setCompoundDrawables
        // takes them from the fields.
        setCompoundDrawables(drawLeft, drawTop, drawRight, drawBottom);
    }

    public Drawable getDrawBottom() {
        return drawBottom;
    }

    public Drawable getDrawLeft() {
        return drawLeft;
    }

    public Drawable getDrawRight() {
        return drawRight;
    }

    public Drawable getDrawTop() {
        return drawTop;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 0 is MotionEvent.ACTION_DOWN, so the listeners fire when the finger goes down, not when
        // it is lifted.
        if (event.getAction() == 0) {
            if (leftClickListener != null && drawLeft != null) {
                // The hit zone runs from the view's left edge across the left padding plus the
                // drawable's bound width, at any height.
                if (event.getX() <= getPaddingLeft() + drawLeft.getBounds().width()) {
                    leftClickListener.onClick(this);
                }
            }

            // The checks are independent, so a press in a corner such as the top-left can call
            // both the left and the top listeners.
            if (topClickListener != null && drawTop != null) {
                if (event.getY() <= getPaddingTop() + drawTop.getBounds().height()) {
                    topClickListener.onClick(this);
                }
            }

            if (rightClickListener != null && drawRight != null) {
                if (event.getX() >= getWidth() - getPaddingRight() - drawRight.getBounds().width()) {
                    rightClickListener.onClick(this);
                }
            }

            if (bottomClickListener != null && drawBottom != null) {
                if (event.getY() >= getHeight() - getPaddingBottom() - drawBottom.getBounds().height()) {
                    bottomClickListener.onClick(this);
                }
            }
        }
        // The event always goes on to the normal TextView handling, so an ordinary click listener
        // also runs.
        return super.onTouchEvent(event);
    }

    @Override
    public void setCompoundDrawables(Drawable drawLeft, Drawable drawTop, Drawable drawRight, Drawable drawBottom) {
        // The fields hold whatever setDrawBound returns, and the hit tests in onTouchEvent read
        // their bounds from these fields.
        this.drawLeft = ComnUtil.setDrawBound(drawLeft, leftWidth, leftHeight);
        this.drawTop = ComnUtil.setDrawBound(drawTop, topWidth, topHeight);
        this.drawRight = ComnUtil.setDrawBound(drawRight, rightWidth, rightHeight);
        this.drawBottom = ComnUtil.setDrawBound(drawBottom, bottomWidth, bottomHeight);

        super.setCompoundDrawables(drawLeft, drawTop, drawRight, drawBottom);
    }

    public void setDrawLeftClickListener(OnClickListener listener) {
        this.leftClickListener = listener;
    }

    public void setDrawTopClickListener(OnClickListener listener) {
        this.topClickListener = listener;
    }

    public void setDrawRightClickListener(OnClickListener listener) {
        this.rightClickListener = listener;
    }

    public void setDrawBottomClickListener(OnClickListener listener) {
        this.bottomClickListener = listener;
    }
}
