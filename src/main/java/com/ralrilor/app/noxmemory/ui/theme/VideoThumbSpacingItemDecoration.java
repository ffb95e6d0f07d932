/*
 * Sets left and right spacing for each thumbnail in a RecyclerView strip, from a fixed pixel size
 * and the expected item count.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space between the thumbnails of the trim strip: before every thumbnail, and after the last of
 * thumbnailsCount.
 */
public class VideoThumbSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int thumbnailsCount;

    public VideoThumbSpacingItemDecoration(int space, int thumbnailsCount) {
        this.space = space;
        this.thumbnailsCount = thumbnailsCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With space 10 and 5 thumbnails, positions 0 to 3 get left 10 and right 0, and position 4
        // gets left 10 and right 10. Only position thumbnailsCount - 1 gets the right edge,
        // whatever the adapter's real size.
        outRect.set(space, 0, position == thumbnailsCount - 1 ? space : 0, 0);
    }
}
