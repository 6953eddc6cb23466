package com.evdanix.integral.utils;

import android.animation.ObjectAnimator;
import android.view.View;

/** Slides a view sideways: out of the way while a list scrolls (type 2), back when it rests (type 1). */
public final class SlideHelper {

    private static final long DURATION_BACK = 300;
    private static final long DURATION_OUT = 200;

    private SlideHelper() {
    }

    public static void slide(View view, int fromX, int toX, int type) {
        if (view == null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", fromX, toX);
        animator.setDuration(type == 1 ? DURATION_BACK : DURATION_OUT);
        animator.start();
    }
}
