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

    /** Fully shown (alpha 1). */
    public static AnimExpectation visible() {
        return alpha(1f);
    }

    /** Not seen (alpha 0). */
    public static AnimExpectation invisible() {
        return alpha(0f);
    }

    public static PositionAnimExpectation atItsOriginalPosition() {
        return new PositionAnimExpectation();
    }
}
