package com.evdanix.tool_core.utils;

import android.content.Intent;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.evdanix.tool_core.helper.ApplicationHelper;

/** The device's network and keyboard, and small view helpers of the login screens. */
public class DeviceUtils {

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) ApplicationHelper.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Activity activity) {
        hideSoftKeyboard(activity);
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftKeyboard(activity);
    }

    /** A password of letters and digits, with at least one of each. */
    public static boolean isPasswordValid(String password) {
        return password != null && password.matches("[A-Za-z0-9]+")
                && password.matches(".*[A-Za-z].*") && password.matches(".*[0-9].*");
    }

    /** A phone number with its middle four digits hidden: "138****5678"; null gives "". */
    public static String maskPhone(String phone) {
        if (phone == null) {
            return "";
        }
        String digits = phone.replace(" ", "");
        return digits.length() == 11 ? digits.substring(0, 3) + "****" + digits.substring(7) : digits;
    }

    /** A phone number in 3-4-4 groups: "13812345678" gives "138 1234 5678"; null gives "". */
    public static String formatPhoneNumber(String phone) {
        if (phone == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(phone.replace(" ", ""));
        if (sb.length() > 7) {
            sb.insert(7, ' ');
        }
        if (sb.length() > 3) {
            sb.insert(3, ' ');
        }
        return sb.toString();
    }

    public static String formatPhone(String phone) {
        return formatPhoneNumber(phone);
    }

    /** A rounded rectangle filled with the colour fillRes, its edge strokeWidth px of strokeRes. */
    public static GradientDrawable getRoundRectDrawable(int radiusDp, int strokeWidth, int fillRes, int strokeRes) {
        Context context = ApplicationHelper.getContext();
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radiusDp * context.getResources().getDisplayMetrics().density);
        drawable.setColor(ContextCompat.getColor(context, fillRes));
        drawable.setStroke(strokeWidth, ContextCompat.getColor(context, strokeRes));
        return drawable;
    }

    /** A link a page may open: not empty and not a script or local file. */
    public static boolean isLegalUrl(String url) {
        if (url == null || url.trim().isEmpty()) return false;
        String lower = url.trim().toLowerCase();
        return !lower.startsWith("javascript:") && !lower.startsWith("file:");
    }

    /** Whether an app on the device handles the intent. */
    public static boolean isIntentAvailable(Intent intent) {
        return !ApplicationHelper.getApplication().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /** dp in pixels of the app's display. */
    public static int dp2px(float dp) {
        return (int) (dp * ApplicationHelper.getApplication().getResources().getDisplayMetrics().density + 0.5f);
    }
}
