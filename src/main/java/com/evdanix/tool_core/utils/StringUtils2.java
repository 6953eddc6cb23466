package com.evdanix.tool_core.utils;

import android.content.res.Resources;
import android.util.TypedValue;

public final class StringUtils2 {

    private StringUtils2() {
    }

    /** dp in pixels of the system's display. */
    public static float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
