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

    /** The text encrypted with the RSA public key (Base64, X.509), as Base64; "" when it fails. */
    public static String encrypt(String text, String publicKeyBase64) {
        try {
            java.security.PublicKey key = java.security.KeyFactory.getInstance("RSA").generatePublic(
                    new java.security.spec.X509EncodedKeySpec(android.util.Base64.decode(publicKeyBase64, android.util.Base64.DEFAULT)));
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, key);
            byte[] out = cipher.doFinal((text == null ? "" : text).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return android.util.Base64.encodeToString(out, android.util.Base64.NO_WRAP);
        } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }
}
