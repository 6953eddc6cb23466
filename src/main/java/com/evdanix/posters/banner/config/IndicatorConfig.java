/*
 * Holds an indicator's four margins, which Banner.setIndicatorMargins copies into the indicator's
 * layout parameters in left, top, right, bottom order.
 */
package com.evdanix.posters.banner.config;

/** Where a banner's indicator stands. */
public class IndicatorConfig {
    /**
     * Values are pixels, as setMargins takes them, and cannot change once built.
     */
    public static class Margins {
        public final int leftMargin;
        public final int topMargin;
        public final int rightMargin;
        public final int bottomMargin;

        public Margins(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
            this.leftMargin = leftMargin;
            this.topMargin = topMargin;
            this.rightMargin = rightMargin;
            this.bottomMargin = bottomMargin;
        }
    }
}
