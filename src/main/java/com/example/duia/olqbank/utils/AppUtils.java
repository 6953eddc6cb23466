package com.example.duia.olqbank.utils;

import android.content.Context;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers of the older question bank.
 */
public class AppUtils {

    /** The time now, as the records keep it ("yyyy-MM-dd HH:mm:ss"). */
    public static String getDefaultTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Whether a network is connected. */
    public static boolean isNetworkAvailable(Context context) {
        return CommonUtils.isNetworkAvailable(context);
    }

    /** The app's package name. */
    public static String getPackageName() {
        return com.example.duia.olqbank.application.SoftApplication.instance.getPackageName();
    }

    /** dp to pixels on this screen, rounded. */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /** Whether the screen runs full screen, without a status bar. */
    public static boolean isFullScreen(Context context) {
        return context instanceof android.app.Activity
                && (((android.app.Activity) context).getWindow().getAttributes().flags
                & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /** Whether the device has on-screen keys (no hardware back key). */
    public static boolean hasSoftKeys() {
        return !android.view.KeyCharacterMap.deviceHasKey(android.view.KeyEvent.KEYCODE_BACK);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
