/*
 * Gives each grid cell its share of the spacing based on the cell's column, so that every gap
 * between cells and, optionally, the edges add up to exactly space. The headers and the layout
 * manager's span count decide each cell's column.
 */
package com.ralrilor.app.noxmemory.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal spacing between the cells of a grid (span count from its GridLayoutManager, 1 for other
 * managers), after the header items; with includeEdge the outer edges get the spacing too. For a
 * horizontal orientation the roles of rows and columns swap.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int headerCount;
    private final boolean includeEdge;
    private final int orientation;

    public SpaceItemDecoration(int space, int headerCount, boolean includeEdge, int orientation) {
        this.space = space;
        this.headerCount = headerCount;
        this.includeEdge = includeEdge;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Header items, and views with no adapter position (NO_POSITION is -1), come out negative
        // and get no offset.
        int position = parent.getChildAdapterPosition(view) - headerCount;
        if (position < 0) return;
        int span = parent.getLayoutManager() instanceof GridLayoutManager ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int column = position % span;
        int start, end, before = 0, after = 0;
        if (includeEdge) {
            // With edges, space 30 and span 3, columns get start/end 30/10, 20/20 and 10/30. Each
            // inner gap is 10+20=30 and each outer edge is 30.
            start = space - column * space / span;
            end = (column + 1) * space / span;
            // The first row gets the leading space; every cell gets the trailing one, so the last
            // row also has an edge.
            if (position < span) before = space;
            after = space;
        } else {
            // Without edges, the same space 30 and span 3 give 0/20, 10/10 and 20/0, so the outer
            // columns touch the edges and each inner gap is still 30.
            start = column * space / span;
            end = space - (column + 1) * space / span;
            if (position >= span) before = space;
        }
        // In a vertical list, start/end are the left/right insets and before/after the top/bottom
        // insets. In a horizontal list they swap axes.
        if (orientation == RecyclerView.VERTICAL) outRect.set(start, before, end, after);
        else outRect.set(before, start, after, end);
    }
}
