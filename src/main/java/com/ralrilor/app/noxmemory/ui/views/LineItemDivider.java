/*
 * RecyclerView decoration that reserves room after each item and paints the given drawable there.
 * The room is to the right of items in a horizontal LinearLayoutManager list and below them in a
 * vertical one. The orientation is looked up in getItemOffsets and cached. onDraw uses the cached
 * value and draws between attached children, skipping the last one and any before startPosition.
 */
package com.ralrilor.app.noxmemory.ui.views;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 的 ItemDecoration，对recyclerview的每项内容进行间隔，绘制分割线
 * 使用：recyclerView.addItemDecoration(new LineItemDivider(drawable));
 *
 */
public class LineItemDivider extends RecyclerView.ItemDecoration {
    /**
     * 分割线drawable
     */
    public final Drawable divider;

    /**
     * 列表的方向
     */
    public int orientation = -1;


    /**
     * 从第几个位置开始绘制分割线，默认所有位置都绘制
     */
    public int startPosition = 0;


    public LineItemDivider(Drawable divider) {
        this.divider = divider;
    }

    /**
     * Reads the orientation from the layout manager only while the field is still -1; afterwards
     * the cached value is returned even if the layout manager changes. With a layout manager that
     * is not a LinearLayoutManager, the field stays -1.
     */
    public final int resolveOrientation(RecyclerView parent) {
        if (orientation == -1) {
            final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            }
        }
        return orientation;
    }

    /**
     * 根据列表方向，在每项的右侧或底部预留分割线的宽或高
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Every item gets the extra right or bottom space, including the last one and those before
        // startPosition; while orientation is -1, no offset is added.
        if (resolveOrientation(parent) == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else if (resolveOrientation(parent) == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Uses the field directly, so nothing is drawn until getItemOffsets has resolved the
        // orientation.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            drawVerticalDividers(c, parent, state);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontalDividers(c, parent, state);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

    }

    /**
     * Returns this for chaining. The value is compared with a child's index among the currently
     * attached children, not with its adapter position.
     */
    public LineItemDivider setStartPos(int startPos) {
        this.startPosition = startPos;
        return this;
    }


    public final void drawVerticalDividers(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        // Stops one short of childCount, so no divider follows the last attached child. For
        // example, startPosition 1 with 5 children draws after children 1, 2 and 3.
        for (int i = 0; i < childCount - 1; i++) {
            if (i < startPosition) {
                continue;
            }

            final View child = parent.getChildAt(i);

            // Each divider starts at the child's right edge, is the drawable's intrinsic width
            // wide and spans the child's height.
            final int left = child.getRight();
            final int top = child.getTop();
            final int right = left + divider.getIntrinsicWidth();
            final int bottom = child.getBottom();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }


    public final void drawHorizontalDividers(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            if (i < startPosition) {
                continue;
            }
            final View child = parent.getChildAt(i);

            final int left = child.getLeft();
            // Each divider sits below the child's bottom edge, is the drawable's intrinsic height
            // tall and matches the child's horizontal extent.
            final int top = child.getBottom();
            final int right = child.getRight();
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
