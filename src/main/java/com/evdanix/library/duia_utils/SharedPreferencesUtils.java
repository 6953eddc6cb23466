/*
 * Reads and writes int and boolean values by key in a private SharedPreferences file that each
 * call chooses by name, opening that file anew on every call.
 */
package com.evdanix.library.duia_utils;

import android.content.Context;

/** Values kept in a named SharedPreferences file. */
public final class SharedPreferencesUtils {

    private SharedPreferencesUtils() {
    }

    /**
     * apply() makes the value visible to a following getInt at once and writes it to disk in the
     * background, reporting no failure.
     */
    public static void putInt(Context context, String name, String key, int value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String name, String key, int defValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String name, String key, boolean defValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}
