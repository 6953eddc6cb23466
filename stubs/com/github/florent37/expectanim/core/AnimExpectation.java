// Stand-in for ExpectAnim's AnimExpectation (not served): one expected property of a view.
package com.github.florent37.expectanim.core;

import android.view.View;

public class AnimExpectation {

    /** The expected alpha, or null when this expectation leaves it. */
    public Float getAlpha() {
        return null;
    }

    /** The expected vertical translation in pixels, or null when this expectation leaves it. */
    public Float getTranslationY(View view) {
        return null;
    }

    /** The expected horizontal translation in pixels, or null when this expectation leaves it. */
    public Float getTranslationX(View view) {
        return null;
    }

    /** The expected scale (x, y), or null when this expectation leaves it. */
    public float[] getScale() {
        return null;
    }
}
