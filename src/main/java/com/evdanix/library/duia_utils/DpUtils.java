package com.evdanix.library.duia_utils;

import android.content.Context;
import android.util.TypedValue;

public final class DpUtils {

    private DpUtils() {
    }

    public static float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** The display's height in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** dp in whole pixels of the context's display, rounded. */
    public static int dip2px(Context context, float dp) {
        return Math.round(dp2px(context, dp));
    }

    /** The status bar's height in pixels, 0 when the system names none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Whole dp in whole pixels. */
    public static int dp2px(Context context, int dp) {
        return (int) dp2px(context, (float) dp);
    }

    /** sp in whole pixels of the context's display, rounded. */
    public static int sp2px(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
    }

    /** The display's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
