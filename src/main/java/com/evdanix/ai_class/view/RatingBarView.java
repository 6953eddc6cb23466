/*
 * A touch view whose star count lives in one field. Touches on down and up set it from the x
 * position and redraw, the listener hears only real changes, and drawing reads the same field.
 */
package com.evdanix.ai_class.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Five stars; a touch selects the stars up to it and reports the count (0 based) to the listener. */
public class RatingBarView extends View {

    private static final int STARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts with all five stars lit, so a first touch on the last star reports nothing.
     */
    private float mSelectedNumber = STARS;
    private OnStarChangeListener listener;

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getmSelectedNumber() {
        return mSelectedNumber;
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_DOWN) {
            int width = Math.max(getWidth(), 1);
            // Star from the x position, clamped to 1..5: width 500 and x 230 give 230*5/500 = 2.3,
            // cut to 2, plus 1, so 3; an x past either edge gives 1 or 5.
            int selected = Math.min(STARS, Math.max(1, (int) (event.getX() * STARS / width) + 1));
            if (selected != mSelectedNumber) {
                mSelectedNumber = selected;
                invalidate();
                if (listener != null) {
                    listener.onStarChange(selected, selected - 1);
                }
            }
            // Returning true on down is what lets the view receive the later up.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = getWidth() / (float) STARS;
        for (int i = 0; i < STARS; i++) {
            paint.setColor(i < mSelectedNumber ? Color.rgb(0xFF, 0xB4, 0x00) : Color.LTGRAY);
            // Each star is a circle centred in its fifth of the width: width 500 and height 60
            // give centres 50, 150 and so on, with radius 20.
            canvas.drawCircle(size * i + size / 2, getHeight() / 2f, Math.min(size, getHeight()) / 3f, paint);
        }
    }

    public interface OnStarChangeListener {
        void onStarChange(float starNums, int selectedNum);
    }
}
