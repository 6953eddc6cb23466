package com.evdanix.tool_core.utils;

import android.content.res.Resources;
import android.util.TypedValue;

public final class StringUtils2 {

    private StringUtils2() {
    }

    /** Whether WeChat is installed. */
    public static boolean isWechatInstalled() {
        return isInstalled(com.evdanix.tool_core.helper.ApplicationHelper.getApplication(), "com.tencent.mm");
    }

    /** Whether QQ is installed. */
    public static boolean isQqInstalled(android.content.Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    private static boolean isInstalled(android.content.Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** dp in pixels of the system's display. */
    public static float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /** A colour of the app's resources. */
    public static int getColor(int colorRes) {
        return androidx.core.content.ContextCompat.getColor(com.blankj.utilcode.util.Utils.getApp(), colorRes);
    }

    public static String getString(int stringRes) {
        return com.blankj.utilcode.util.Utils.getApp().getString(stringRes);
    }

    /** True when a network is connected. */
    public static boolean hasNetwork() {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) com.blankj.utilcode.util.Utils.getApp()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isStringNotEmpty(CharSequence text) {
        return isNotEmpty(text);
    }

    public static boolean isListNotEmpty(java.util.List<?> list) {
        return list != null && !list.isEmpty();
    }

    /** Equal texts, two nulls included. */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
