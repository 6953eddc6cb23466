// Stand-in for ExpectAnim's PositionAnimExpectation (not served): the view at its place, moved
// by a margin.
package com.github.florent37.expectanim.core.position;

import android.view.View;

import com.github.florent37.expectanim.core.AnimExpectation;

public class PositionAnimExpectation extends AnimExpectation {

    private float marginDp;

    public PositionAnimExpectation withMarginDp(float marginDp) {
        this.marginDp = marginDp;
        return this;
    }

    /** The margin in pixels. */
    protected float getMarginPx(View view) {
        return marginDp * view.getResources().getDisplayMetrics().density;
    }

    @Override
    public Float getTranslationY(View view) {
        return getMarginPx(view);
    }
}
