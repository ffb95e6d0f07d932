/*
 * Reserves and paints divider gaps between the cells of a RecyclerView grid laid out by
 * GridLayoutManager or StaggeredGridLayoutManager. getItemOffsets uses getSpanCount2, isLastRow
 * and isLastColumn to tell whether an item sits on the bottom or right edge. It leaves a right gap
 * of the divider's intrinsic width and a bottom gap of its intrinsic height everywhere else.
 * onDraw then paints the same drawable below and to the right of every attached child. The
 * reserved gaps and the painted strips match only because both read the drawable's intrinsic
 * dimensions.
 */
package com.ralrilor.app.noxmemory.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {


    /**
     * Loaded once in the constructor and reused for every child; its intrinsic width and height
     * set both the reserved gaps and the painted strip sizes.
     */
    public Drawable divider;

    public DividerGridItemDecoration(Context context, int dividerID) {
        super();
        divider = ContextCompat.getDrawable(context, dividerID);
    }

    /**
     * @return 得到 列数
     */
    public final int getSpanCount2(RecyclerView parent) {
        // Stays -1 for any other layout manager, since only the two grid managers report a span
        // count here.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }

    /**
     * @param spanCount 列数
     * @param childCount  Adapter中的元素的数目
     */
    public final boolean isLastRow(RecyclerView parent, int position, int spanCount,
                              int childCount) {

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Counts the items in complete rows, treating every item as one cell. With 10 items in
            // 3 columns this gives 9, and 10 % 3 != 0, so only position 9 is in the last row. With
            // 9 items the count is also 9, but the remainder is 0, so the threshold drops one row
            // to 6 and positions 6, 7 and 8 count.
            int fullRowsCount = childCount / spanCount * spanCount;
            //如果是最后一行，则不需要绘制底部
            if (position >= (childCount % spanCount == 0 ? fullRowsCount - spanCount : fullRowsCount))
                return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            //瀑布流布局
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            // A vertical staggered grid takes the items after the last full group of spanCount as
            // the last row. A horizontal one swaps the axes, so an item counts when (position + 1)
            // is a multiple of spanCount.
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                //如果是最后一行，则不需要绘制底部
                childCount = childCount - childCount % spanCount;
                if (position >= childCount) {

                    return true;
                }
            } else {
                if ((position + 1) % spanCount == 0)
                    return true;
            }
        }
        return false;

    }

    public final boolean isLastColumn(RecyclerView parent, int position,
                                 int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // A grid item closes its row when (position + 1) is a multiple of spanCount; with 3
        // columns that is positions 2, 5 and 8.
        if (layoutManager instanceof GridLayoutManager) {
            //如果是最后一列，则不需要绘制右边
            if ((position + 1) % spanCount == 0) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                //如果是最后一列，则不需要绘制右边
                if ((position + 1) % spanCount == 0) {
                    return true;
                }
            } else {
                // Horizontal staggered grids swap the axes, so the right-hand edge holds the items
                // after the last full group of spanCount.
                childCount = childCount - childCount % spanCount;
                // 如果是最后一列，则不需要绘制右边
                if (position >= childCount) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Paints a strip under each attached child, from its left margin to past its right margin by
     * the divider width, so the strip also covers the corner where it meets the vertical strip
     * beside it.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin
                    + divider.getIntrinsicWidth();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * Paints a strip to the right of each attached child, spanning its height including the top
     * and bottom margins.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        int spanCount = getSpanCount2(parent);
        //  Adapter中的元素的数目
        int childCount = parent.getAdapter().getItemCount();
        // Uses the view's layout position against the adapter's item count; the adapter must be
        // set, or reading the count throws.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        //如果是最后一行，则不需要绘制底部
        boolean lastRow = isLastRow(parent, position, spanCount, childCount);
        //如果是最后一列，则不需要绘制右边
        boolean lastColumn = isLastColumn(parent, position, spanCount, childCount);
        int right = divider.getIntrinsicWidth();
        int botoom = divider.getIntrinsicHeight();
        // Example in a 3-column grid of 10 items: position 5 ends a row, so it gets only a bottom
        // gap. Position 9 is in the last row but not the last column, so it gets only a right gap.
        // Position 4 gets both gaps.
        outRect.set(0, 0, lastColumn ? 0 : right, lastRow ? 0 : botoom);
    }

    @Override
    public void onDraw(Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        // Horizontal strips go first and vertical strips are painted over them. Both loops run
        // over every attached child, including edge items that got no gap.
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }
}
