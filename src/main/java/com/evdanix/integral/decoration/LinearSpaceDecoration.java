package com.evdanix.integral.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Space between the items of a horizontal list: after each item, and before the first one. */
public class LinearSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int firstSpace;

    public LinearSpaceDecoration(int space, int firstSpace) {
        this.space = space;
        this.firstSpace = firstSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = firstSpace;
        }
        outRect.right = space;
    }
}
