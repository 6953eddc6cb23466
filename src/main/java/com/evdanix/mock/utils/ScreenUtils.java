/*
 * Reads the display's width in pixels from the system resources' display metrics.
 */
package com.evdanix.mock.utils;

import android.content.res.Resources;

/** The screen's size. */
public class ScreenUtils {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
