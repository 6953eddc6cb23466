/*
 * Static helpers that other utility classes forward to. They cover a connectivity check, the
 * screen width, two precompiled patterns for checking e-mail and names, and hiding the soft
 * keyboard. Several methods are aliases that only call another method here.
 */
package com.example.duia.olqbank.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.regex.Pattern;

/**
 * The older question bank's checks of the network and of what the user typed, and the keyboard.
 */
public class CommonUtils {

    /**
     * Needs a local part, an @, one or more dot-separated domain labels, and a last label of two
     * or more letters. A value with no dot after the @ fails.
     */
    private static final Pattern EMAIL =
            Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /**
     * Matches any one character outside ASCII letters, digits, the underscore and the range U+4E00
     * to U+9FA5, so a space or any punctuation counts as special.
     */
    private static final Pattern SPECIAL = Pattern.compile("[^A-Za-z0-9_\\u4e00-\\u9fa5]");

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and the lack of an active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isValidEmail(String email) {
        // matches() needs the whole string to fit the pattern; null gives false.
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isEmail(String email) {
        return isValidEmail(email);
    }

    /** Whether a name holds characters other than letters, digits, "_" and Chinese characters. */
    public static boolean containsSpecialChars(String text) {
        // find() reports one offending character anywhere in the text; null and the empty string
        // give false.
        return text != null && SPECIAL.matcher(text).find();
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager manager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to pass to the input manager, so nothing
        // is hidden.
        if (focus != null && manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }
}
