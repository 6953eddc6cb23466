// Stand-in for ExpectAnim (com.github.florent37:expectanim 1.0.8, not served): views animated
// from their state when toAnimation() is called to the expected one, stepped by setPercent.
package com.github.florent37.expectanim;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ExpectAnim {

    final List<ViewExpectation> expectations = new ArrayList<>();
    private final List<com.github.florent37.expectanim.listener.AnimationStartListener> startListeners = new ArrayList<>();
    private long duration = 300;
    private android.animation.ValueAnimator animator;

    public ViewExpectation expect(View view) {
        ViewExpectation expectation = new ViewExpectation(this, view);
        expectations.add(expectation);
        return expectation;
    }

    /** Takes each view's present state as the start of the animation. */
    public ExpectAnim toAnimation() {
        for (ViewExpectation expectation : expectations) {
            expectation.captureStart();
        }
        return this;
    }

    /** Puts each view at the fraction (0 start, 1 end) of its way. */
    public void setPercent(float percent) {
        for (ViewExpectation expectation : expectations) {
            expectation.apply(percent);
        }
    }

    public ExpectAnim setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ExpectAnim addStartListener(com.github.florent37.expectanim.listener.AnimationStartListener listener) {
        startListeners.add(listener);
        return this;
    }

    /** Animates the views from their start to the expected state over the duration. */
    public void start() {
        if (animator != null) {
            animator.cancel();
        }
        animator = android.animation.ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                setPercent((Float) animation.getAnimatedValue());
            }
        });
        for (com.github.florent37.expectanim.listener.AnimationStartListener listener : startListeners) {
            listener.onAnimationStart(this);
        }
        animator.start();
    }

    /** Puts the views back at their start. */
    public void reset() {
        if (animator != null) {
            animator.cancel();
        }
        setPercent(0f);
    }
}
