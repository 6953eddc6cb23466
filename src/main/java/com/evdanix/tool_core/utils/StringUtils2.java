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

    /** A name of Chinese characters, letters and middle dots only. */
    public static boolean isValidName(String name) {
        return name != null && name.matches("[\\u4e00-\\u9fa5A-Za-z·]+");
    }

    public static void hideSoftKeyboard(android.app.Activity activity) {
        android.view.View focus = activity.getCurrentFocus();
        android.view.inputmethod.InputMethodManager manager = (android.view.inputmethod.InputMethodManager)
                activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (focus != null && manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static boolean hasItems(java.util.Collection<?> items) {
        return items != null && !items.isEmpty();
    }

    /** Digits only. */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("\\d+");
    }

    /** Equal texts, two nulls included. */
    public static boolean isSame(String a, String b) {
        return isEqual(a, b);
    }

    /** A file's full address: a path is put under the file host. */
    public static String formatUrl(String url) {
        return UrlUtils.getFileUrl(url);
    }
}
