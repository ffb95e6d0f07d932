/*
 * Adds even spacing between grid items laid out in spanCount columns and skips the first
 * headerCount adapter positions. Column gaps come from thirds of horizontalSpacing, and every row
 * after the first gets verticalSpacing on top.
 */
package com.ralrilor.app.noxmemory.ui.views;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int verticalSpacing;
    public int horizontalSpacing;
    public int headerCount;

    public GridSpaceItemDecoration(int spanCount, int verticalSpacing, int horizontalSpacing, int headerCount) {
        this.spanCount = spanCount;
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childLayoutPosition = parent.getChildAdapterPosition(view);
        if (childLayoutPosition < headerCount) {
            return;
        }
        // Positions are counted from the first item after the headers, so the columns line up as
        // if the headers were absent.
        childLayoutPosition -= headerCount;

        //计算是第几列
        int leftRight = horizontalSpacing / 3;
        //第一列
        if (childLayoutPosition % spanCount == 0) {
            // For example, horizontalSpacing 30 gives thirds of 10: the first column gets right
            // 20, middle columns get 10 on each side and the last column gets left 20, so every
            // gap adds up to 30. Integer division rounds down, so a spacing of 10 gives 3 and gaps
            // of 9.
            outRect.right = leftRight * 2;
        }
        //最后一列
        else if (childLayoutPosition % spanCount == spanCount - 1) {
            outRect.left = leftRight * 2;
        } else {
            outRect.right = leftRight;
            outRect.left = leftRight;
        }
        //第一行不要加顶部间距
        if (childLayoutPosition >= spanCount) {
            outRect.top = verticalSpacing;
        }

    }

    // 此构造不保存任何参数，所有字段保持为 0
    public GridSpaceItemDecoration(int spanCount, int verticalSpacing, int horizontalSpacing, int headerCount, int footerCount) {}
}
