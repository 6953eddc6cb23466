/*
 * Adds blank space above each row whose adapter position is a key in the title map, then paints a
 * shaded band with the title into that space. Both passes look up the same map, which is held by
 * reference, so the caller's later changes to it show on the next layout and draw.
 */
package com.evdanix.ai_class.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

/** Draws a section title (a day) over the rows that begin a section, by their positions. */
public class HeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final Map<Integer, String> titles;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backPaint = new Paint();
    private final int height;

    public HeaderItemDecoration(Map<Integer, String> titles) {
        this.titles = titles;
        float density = android.content.res.Resources.getSystem().getDisplayMetrics().density;
        // Band height in pixels from 30 dp: at density 2 it is 60 px with 26 px text, which starts
        // 30 px in from the left padding with its baseline 20 px above the row's top.
        height = (int) (30 * density);
        textPaint.setColor(Color.parseColor("#806242"));
        textPaint.setTextSize(13 * density);
        backPaint.setColor(Color.parseColor("#F7F7F7"));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position gives -1, which gets no space unless the map has that
        // key.
        outRect.top = titles.containsKey(position) ? height : 0;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            String title = titles.get(parent.getChildAdapterPosition(child));
            if (title != null) {
                int bottom = child.getTop();
                c.drawRect(parent.getPaddingLeft(), bottom - height, parent.getWidth() - parent.getPaddingRight(), bottom, backPaint);
                c.drawText(title, parent.getPaddingLeft() + height / 2f, bottom - height / 3f, textPaint);
            }
        }
    }

    /** The title drawn over a position, null when none begins there. */
    public String getTitle(int position) {
        return titles.get(position);
    }
}
