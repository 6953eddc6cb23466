package com.evdanix.library.duia_utils;

import android.view.ViewGroup;

/** Reads a view's layout parameters. */
public class LayoutParamsUtils {

    /** The margins (left, top, right, bottom) of the parameters; zeros when they have none. */
    public static int[] getMargins(ViewGroup.LayoutParams params) {
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            return new int[]{margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin};
        }
        return new int[4];
    }
}
