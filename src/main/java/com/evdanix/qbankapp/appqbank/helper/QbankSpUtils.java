/*
 * Reads and writes ints, strings and booleans in one private preferences file, "qbank_sp". Every
 * call goes through the application context, so a short-lived activity context is not held. Writes
 * use apply, which saves to disk in the background, while a read straight after sees the new
 * value.
 */
package com.evdanix.qbankapp.appqbank.helper;

import android.content.Context;
import android.content.SharedPreferences;

/** The question bank shell's settings. */
public class QbankSpUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("qbank_sp", Context.MODE_PRIVATE);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * Returns defValue when the key is absent. A key saved as a different type throws
     * ClassCastException.
     */
    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * A null defValue gives null for a key that was never saved.
     */
    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }
}
