/*
 * Draws count small circles in a row, white for the current page and half-transparent white for
 * the rest, sized from the display density. Banner calls onPageChanged on each page change. That
 * call stores the values, hides the view for one page or fewer, and asks for a new measure and
 * redraw.
 */
package com.evdanix.posters.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** Dots under a banner, the current page's one filled. */
public class BezierIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int current;

    public BezierIndicator(Context context) {
        super(context);
    }

    public void onPageChanged(int count, int current) {
        this.count = count;
        this.current = current;
        // GONE for zero or one page, since a single dot would show nothing useful.
        setVisibility(count > 1 ? VISIBLE : GONE);
        requestLayout();
        invalidate();
    }

    public int getCurrent() {
        return current;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Each dot takes 12 dp of width: 5 pages at density 2 give 120 × 12 px.
        setMeasuredDimension((int) (count * 12 * d), (int) (6 * d));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? 0xFFFFFFFF : 0x80FFFFFF);
            // Centres sit 12 dp apart starting at 3 dp, with a 3 dp radius, so each dot is 6 dp
            // wide with a 6 dp gap after it.
            canvas.drawCircle((i * 12 + 3) * d, 3 * d, 3 * d, paint);
        }
    }
}
