/*
 * Fills the whole view with a rounded rectangle whose corner radius is half the view's height. It
 * starts in a default colour, which setBgColor replaces and getBgColor reads back.
 */
package com.evdanix.ai_class.ui_new.course_home.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** The class home title's left patch: a rounded block in a colour the header's collapse blends. */
public class CourseHomeLeftView extends View {

    /**
     * Anti-aliasing smooths the curved ends.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public CourseHomeLeftView(Context context) {
        this(context, null);
    }

    public CourseHomeLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF13110F);
    }

    public void setBgColor(int color) {
        // Without invalidate the new colour would not be drawn until something else redraws the
        // view.
        paint.setColor(color);
        invalidate();
    }

    public int getBgColor() {
        return paint.getColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        rect.set(0, 0, getWidth(), getHeight());
        // For a view 120 wide and 40 high, the radius is 20, which gives semicircular ends.
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
