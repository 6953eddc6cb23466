/*
 * Stores and reads int, String and boolean values by key in a private SharedPreferences file named
 * by the caller. Each put uses apply(), so the change is visible at once and saved to disk later.
 */
package com.evdanix.library.duia_utils;

import android.content.Context;

/** Values kept in a named SharedPreferences file. */
public class SharedPrefsUtils {
    public static int getInt(Context context, String file, String key, int defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void putInt(Context context, String file, String key, int value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    /**
     * Returns defValue when the key is absent; a key stored under another type makes getString
     * throw ClassCastException.
     */
    public static String getString(Context context, String file, String key, String defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
    }

    /**
     * Putting a null value removes the key, so a later getString returns defValue.
     */
    public static void putString(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String file, String key, boolean defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
