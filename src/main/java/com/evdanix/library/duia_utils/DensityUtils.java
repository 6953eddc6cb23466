/*
 * Converts dp to pixels with the display density, rounded or not.
 */
package com.evdanix.library.duia_utils;

import android.content.Context;

/** dp in pixels of a context's display. */
public class DensityUtils {
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.75 is 27.5, which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float dpToPx(Context context, float dp) {
        // Unrounded result, e.g. 10 dp at density 1.5 gives 15.0.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
