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

    /** A text that holds something other than blanks. */
    public static boolean isValid(String text) {
        return text != null && text.trim().length() > 0;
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

    public static boolean isNetworkConnected() {
        return hasNetwork();
    }

    public static boolean isNotEmpty(java.util.Collection<?> list) {
        return list != null && !list.isEmpty();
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

    public static String getResString(int stringRes) {
        return getString(stringRes);
    }

    public static boolean hasText(CharSequence text) {
        return isNotEmpty(text);
    }

    public static boolean hasItems(java.util.Collection<?> list) {
        return isNotEmpty(list);
    }

    /**
     * The text encrypted with an RSA public key (Base64 of its X.509 form), as Base64; null text
     * gives "".
     */
    public static String encrypt(String text, String publicKey) {
        if (text == null) {
            return "";
        }
        try {
            java.security.PublicKey key = java.security.KeyFactory.getInstance("RSA").generatePublic(
                    new java.security.spec.X509EncodedKeySpec(android.util.Base64.decode(publicKey, android.util.Base64.NO_WRAP)));
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, key);
            byte[] bytes = cipher.doFinal(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalArgumentException("cannot encrypt with this key", e);
        }
    }

    /** True when the activity is gone or going: null, finishing or destroyed. */
    public static boolean isActivityInvalid(android.app.Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** The screen's width in pixels; withNavigationBar counts the whole display. */
    public static int getScreenWidth(android.content.Context context, boolean withNavigationBar) {
        android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
        android.view.WindowManager manager = (android.view.WindowManager) context.getSystemService(android.content.Context.WINDOW_SERVICE);
        if (withNavigationBar) {
            manager.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            manager.getDefaultDisplay().getMetrics(metrics);
        }
        return metrics.widthPixels;
    }

    /** True when the network is up: the servers are asked, not the cache ("Default" loaders). */
    public static boolean isEnabled() {
        return hasNetwork();
    }

    /** Writes the bytes to the file, replacing what it held. */
    public static void writeToFile(byte[] bytes, java.io.File file) {
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            out.write(bytes);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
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
    /** A mobile number with its middle four digits hidden: 13800000001 gives 138****0001. */
    public static String formatMobile(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            return mobile == null ? "" : mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    public static String formatUrl(String url) {
        return UrlUtils.getFileUrl(url);
    }

    /** A rectangle of the given corner radius (dp), stroke width (dp), fill and stroke colours (resources). */
    public static android.graphics.drawable.GradientDrawable createShapeDrawable(int radiusDp, int strokeWidthDp, int solidColorRes, int strokeColorRes) {
        android.content.Context context = com.blankj.utilcode.util.Utils.getApp();
        float density = context.getResources().getDisplayMetrics().density;
        android.graphics.drawable.GradientDrawable drawable = new android.graphics.drawable.GradientDrawable();
        drawable.setCornerRadius(radiusDp * density);
        drawable.setColor(androidx.core.content.ContextCompat.getColor(context, solidColorRes));
        drawable.setStroke((int) (strokeWidthDp * density), androidx.core.content.ContextCompat.getColor(context, strokeColorRes));
        return drawable;
    }

    public static int dpToPx(float dp) {
        return (int) dp2px(dp);
    }

    /** True when the list holds at least one item. */
    public static boolean hasData(java.util.Collection<?> list) {
        return isNotEmpty(list);
    }

    /** A picture's full address from the path the server gives. */
    public static String buildImageUrl(String path) {
        return com.evdanix.tool_core.utils.UrlUtils.getImageUrl(path);
    }

    /** The text, or "" for null. */
    public static String toSafeString(String text) {
        return text == null ? "" : text;
    }

    /** Whole dp in whole pixels of the system's display. */
    public static int dp2px(int dp) {
        return (int) dp2px((float) dp);
    }

    /** The screen's width in pixels. */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** The screen's height in pixels. */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** The status bar's height in pixels (0 when the system names none). */
    public static int getStatusBarHeight(android.content.Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean hasContent(String text) {
        return isNotEmpty(text);
    }

    /** The list, or an empty one for null. */
    public static <T> java.util.List<T> safeList(java.util.List<T> list) {
        return list == null ? new java.util.ArrayList<T>() : list;
    }

    /** Whether the list holds an item. */
    public static boolean isNotEmptyList(java.util.Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isNetworkAvailable() {
        return NetworkStateUtils.isNetworkAvailable();
    }

    /** A new list with the same items. */
    public static <T> java.util.List<T> copyList(java.util.List<T> list) {
        return list == null ? new java.util.ArrayList<T>() : new java.util.ArrayList<T>(list);
    }

    /** What identifies a file's address: its path without the host and query, "" for none. */
    public static String toUrlKey(String url) {
        if (url == null || url.trim().isEmpty()) {
            return "";
        }
        String key = url.trim();
        int query = key.indexOf('?');
        if (query >= 0) {
            key = key.substring(0, query);
        }
        int scheme = key.indexOf("://");
        if (scheme >= 0) {
            int path = key.indexOf('/', scheme + 3);
            key = path >= 0 ? key.substring(path) : "";
        }
        return key;
    }

    public static boolean isNotBlank(String text) {
        return text != null && text.trim().length() > 0;
    }
}
