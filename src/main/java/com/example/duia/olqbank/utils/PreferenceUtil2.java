/*
 * Wraps the private olqbank_preference2 file with boolean and string access. Writes use apply(),
 * which updates the in-memory values at once and writes to disk in the background.
 */
package com.example.duia.olqbank.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The question bank's second settings file: login state, chat and prompt switches.
 */
public class PreferenceUtil2 {

    /**
     * This is a separate file from PreferenceUtil's olqbank_preference, so the same key read
     * through the other class gives that file's value.
     */
    private static final String FILE_NAME = "olqbank_preference2";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    /**
     * The two put overloads only forward to putString and putBoolean.
     */
    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void put(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }
}
