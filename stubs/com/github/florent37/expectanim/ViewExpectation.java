// Stand-in for ExpectAnim's ViewExpectation (not served): what one view is expected to become.
package com.github.florent37.expectanim;

import android.view.View;

import com.github.florent37.expectanim.core.AnimExpectation;

import java.util.ArrayList;
import java.util.List;

/**
 * Records one view's expected targets, snapshots its alpha, translation and scale in
 * captureStart(), then apply(percent) moves each property a target sets linearly from that
 * snapshot toward it; captureStart() must run before apply().
 */
public class ViewExpectation {

    private final ExpectAnim anim;
    private final View view;
    private final List<AnimExpectation> targets = new ArrayList<>();
    private float startAlpha;
    private float startTranslationY;
    private float startTranslationX;
    private float startScaleX;
    private float startScaleY;

    ViewExpectation(ExpectAnim anim, View view) {
        this.anim = anim;
        this.view = view;
    }

    public ViewExpectation toBe(AnimExpectation... expectations) {
        for (AnimExpectation expectation : expectations) {
            targets.add(expectation);
        }
        return this;
    }

    public ViewExpectation expect(View other) {
        return anim.expect(other);
    }

    public ExpectAnim toAnimation() {
        return anim.toAnimation();
    }

    void captureStart() {
        startAlpha = view.getAlpha();
        startTranslationY = view.getTranslationY();
        startTranslationX = view.getTranslationX();
        startScaleX = view.getScaleX();
        startScaleY = view.getScaleY();
    }

    void apply(float percent) {
        for (AnimExpectation target : targets) {
            Float alpha = target.getAlpha();
            if (alpha != null) {
                view.setAlpha(startAlpha + (alpha - startAlpha) * percent);
            }
            float[] scale = target.getScale();
            if (scale != null) {
                view.setScaleX(startScaleX + (scale[0] - startScaleX) * percent);
                view.setScaleY(startScaleY + (scale[1] - startScaleY) * percent);
            }
            Float dy = target.getTranslationY(view);
            if (dy != null) {
                view.setTranslationY(startTranslationY + (dy - startTranslationY) * percent);
            }
            Float dx = target.getTranslationX(view);
            if (dx != null) {
                view.setTranslationX(startTranslationX + (dx - startTranslationX) * percent);
            }
        }
    }
}
