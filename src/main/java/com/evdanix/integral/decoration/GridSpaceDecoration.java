/*
 * Spaces grid cells through RecyclerView item offsets, using a fixed space and the column count.
 */
package com.evdanix.integral.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Equal space on both sides of each cell of a grid of spanCount columns. */
public class GridSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int spanCount;

    public GridSpaceDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        // Only items past the first row get top space. With spanCount 3, positions 0 to 2 get none
        // and positions 3 onward get space. Side offsets add up, so neighbouring cells sit 2 ×
        // space apart.
        if (parent.getChildAdapterPosition(view) >= spanCount) {
            outRect.top = space;
        }
    }
}
