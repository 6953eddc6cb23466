package com.evdanix.library.duia_utils;

import android.content.Context;
import android.util.TypedValue;

public final class DpUtils {

    private DpUtils() {
    }

    public static float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
