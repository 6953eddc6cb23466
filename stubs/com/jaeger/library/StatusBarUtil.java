/*
 * Stand-in for StatusBarUtil 1.5.1 (com.jaeger.library), which no registry serves: colours the
 * status bar and lets the content draw under it.
 */
package com.jaeger.library;

import android.app.Activity;
import android.view.View;

public class StatusBarUtil {
    public static void setColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static void setTransparent(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
