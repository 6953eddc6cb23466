package com.evdanix.integral.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A number that counts up from 0 to its text's value when told to dance. */
public class DancingNumberView extends AppCompatTextView {

    private static final long DURATION = 800;

    public DancingNumberView(Context context) {
        super(context);
    }

    public DancingNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Counts up to the number now shown; text that is no whole number stays as it is. */
    public void dance() {
        final int target;
        try {
            target = Integer.parseInt(getText().toString().trim());
        } catch (NumberFormatException e) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(0, target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> setText(String.valueOf(animation.getAnimatedValue())));
        animator.start();
    }
}
