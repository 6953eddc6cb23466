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

    /** Scaled to the factors. */
    public static AnimExpectation scale(final float scaleX, final float scaleY) {
        return new AnimExpectation() {
            @Override
            public float[] getScale() {
                return new float[]{scaleX, scaleY};
            }
        };
    }

    /** Moved out of the screen past its edge of the gravity (Gravity.TOP: above the screen). */
    public static AnimExpectation outOfScreen(final int gravity) {
        return new AnimExpectation() {
            @Override
            public Float getTranslationY(android.view.View view) {
                return gravity == android.view.Gravity.TOP ? (float) -view.getBottom() : null;
            }
        };
    }

    /** Its top at the other view's top, plus the margin. */
    public static PositionAnimExpectation alignTop(final android.view.View other) {
        return new PositionAnimExpectation() {
            @Override
            public Float getTranslationY(android.view.View view) {
                return other.getTop() - view.getTop() + getMarginPx(view);
            }
        };
    }

    /** Its top at the other view's bottom, plus the margin. */
    public static PositionAnimExpectation belowOf(final android.view.View other) {
        return new PositionAnimExpectation() {
            @Override
            public Float getTranslationY(android.view.View view) {
                return other.getBottom() - view.getTop() + getMarginPx(view);
            }
        };
    }

    /** Its left at its parent's left, plus the margin. */
    public static PositionAnimExpectation leftOfParent() {
        return new Across() {
            @Override
            public Float getTranslationX(android.view.View view) {
                return -view.getLeft() + getMarginPx(view);
            }
        };
    }

    /** Its left at the other view's right, plus the margin. */
    public static PositionAnimExpectation toRightOf(final android.view.View other) {
        return new Across() {
            @Override
            public Float getTranslationX(android.view.View view) {
                return other.getRight() - view.getLeft() + getMarginPx(view);
            }
        };
    }

    /** A move across, which leaves the vertical place. */
    private abstract static class Across extends PositionAnimExpectation {
        @Override
        public Float getTranslationY(android.view.View view) {
            return null;
        }
    }

    /** Moved up or down so that its vertical centre is the other view's. */
    public static AnimExpectation sameCenterVerticalAs(final android.view.View other) {
        return new AnimExpectation() {
            @Override
            public Float getTranslationY(android.view.View view) {
                return (other.getTop() + other.getHeight() / 2f) - (view.getTop() + view.getHeight() / 2f);
            }
        };
    }
}
