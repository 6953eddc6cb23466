/*
 * Each call reads the display metrics of the app's context from AppContextHelper.
 */
package com.evdanix.tool_core.utils;

import com.evdanix.tool_core.helper.AppContextHelper;

/** The screen's size, and dp in pixels. */
public class ScreenUtils {
    public static int getScreenWidth() {
        return AppContextHelper.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppContextHelper.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The added 0.5 rounds to the nearest pixel before truncation: 10 dp at density 2.75 is 27.5,
     * plus 0.5, giving 28.
     */
    public static int dip2px(float dp) {
        return (int) (dp * AppContextHelper.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
