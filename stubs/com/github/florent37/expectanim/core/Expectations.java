// Stand-in for ExpectAnim's Expectations (not served): the expectations the app builds.
package com.github.florent37.expectanim.core;

import com.github.florent37.expectanim.core.position.PositionAnimExpectation;

public final class Expectations {

    private Expectations() {
    }

    public static AnimExpectation alpha(final float alpha) {
        return new AnimExpectation() {
            @Override
            public Float getAlpha() {
                return alpha;
            }
        };
    }

    public static PositionAnimExpectation atItsOriginalPosition() {
        return new PositionAnimExpectation();
    }
}
