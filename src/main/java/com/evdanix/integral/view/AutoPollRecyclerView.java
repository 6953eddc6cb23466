/*
 * Scrolls a RecyclerView down 2 pixels every 16 ms while running, by reposting one Runnable on the
 * view's queue. start and stop share the running flag and the pending callback, and detaching from
 * the window stops it.
 */
package com.evdanix.integral.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/** A list that scrolls itself slowly while started, until it leaves the window. */
public class AutoPollRecyclerView extends RecyclerView {

    /**
     * 16 ms between steps, about one frame at 60 Hz, so 2 pixels a step gives roughly 125 pixels a
     * second.
     */
    private static final long TIME_AUTO_POLL = 16;
    private boolean running;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (running) {
                scrollBy(0, 2);
                postDelayed(this, TIME_AUTO_POLL);
            }
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Clears any pending post first, so calling start twice does not run two loops at double
        // speed.
        stop();
        running = true;
        postDelayed(poll, TIME_AUTO_POLL);
    }

    public void stop() {
        running = false;
        removeCallbacks(poll);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so it does not keep scrolling a view that is no longer in a window.
        stop();
        super.onDetachedFromWindow();
    }
}
