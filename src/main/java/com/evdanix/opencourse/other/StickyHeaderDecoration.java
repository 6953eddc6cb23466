/*
 * RecyclerView decoration that paints a light-grey bar 40dp tall across the top of the list after
 * the rows are drawn. The bar carries the header text of the first child's adapter position. The
 * provider maps any position to its text. Nothing is drawn for an empty list, a child without a
 * position, or a null or empty header.
 */
package com.evdanix.opencourse.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Draws the header of the list's first visible row over the top of the list. */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    /** The header text of a row. */
    public interface HeaderTextProvider {
        String getHeaderText(int position);
    }

    private final HeaderTextProvider provider;
    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float height;

    public StickyHeaderDecoration(Context context, HeaderTextProvider provider) {
        this.provider = provider;
        background.setColor(0xFFF5F5F5);
        text.setColor(Color.DKGRAY);
        text.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
        height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        String header = provider.getHeaderText(position);
        if (header == null || header.isEmpty()) {
            return;
        }
        canvas.drawRect(0, 0, parent.getWidth(), height, background);
        // The text starts height/2 from the left, and its baseline sits half the text size below
        // the bar's middle: a 40px bar with 14px text puts the baseline at 20 + 7 = 27px.
        canvas.drawText(header, height / 2, height / 2 + text.getTextSize() / 2, text);
    }
}
