// Stand-in for ExpectAnim (com.github.florent37:expectanim 1.0.8, not served): views animated
// from their state when toAnimation() is called to the expected one, stepped by setPercent.
package com.github.florent37.expectanim;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ExpectAnim {

    final List<ViewExpectation> expectations = new ArrayList<>();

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
}
