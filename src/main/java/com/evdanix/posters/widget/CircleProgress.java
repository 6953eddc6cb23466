/*
 * Draws a ring that shrinks from full to empty over three seconds, ticking every 100 ms on a
 * main-looper handler. Setting a callback resets the count and starts the ticks, and each tick
 * redraws. The last tick calls isCoolDown(true, null) once and posts no more. Detaching removes
 * pending ticks, so a view that is gone doesn't call back.
 */
package com.evdanix.posters.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.evdanix.posters.model.PosterBean;

/**
 * The splash's skip button: a ring that empties over the countdown (3 s); when it runs out it
 * tells its callback that the splash is over, with no poster.
 */
public class CircleProgress extends View {
    public interface CoolDownCallback {
        void isCoolDown(boolean coolDown, PosterBean poster);
    }

    private static final long DURATION = 3000;
    private static final long STEP = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CoolDownCallback callback;
    private long elapsed;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            elapsed += STEP;
            invalidate();
            // Example: the 30th tick brings elapsed to 3000, so the ring is drawn empty, the
            // callback fires once and nothing is reposted.
            if (elapsed >= DURATION) {
                if (callback != null) callback.isCoolDown(true, null);
            } else {
                handler.postDelayed(this, STEP);
            }
        }
    };

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(0xFF2FB37A);
    }

    /** Starts the countdown for the callback; null stops it. */
    public void setCoolDownCallback(CoolDownCallback callback) {
        this.callback = callback;
        // Removing a pending tick first keeps two chains from running at once when the callback is
        // replaced.
        handler.removeCallbacks(tick);
        if (callback != null) {
            elapsed = 0;
            handler.postDelayed(tick, STEP);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by the stroke width keeps the ring's stroke inside the view's bounds.
        float inset = paint.getStrokeWidth();
        RectF oval = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
        // The sweep starts at 12 o'clock (-90 degrees). At elapsed 1500 it is 360 * 1500 / 3000 =
        // 180 degrees.
        canvas.drawArc(oval, -90, 360f * (DURATION - elapsed) / DURATION, false, paint);
    }
}
