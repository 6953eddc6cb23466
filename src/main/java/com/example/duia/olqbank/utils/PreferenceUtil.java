package com.example.duia.olqbank.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The older question bank's settings file.
 */
public class PreferenceUtil {

    private static final String FILE_NAME = "olqbank_preference";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static int get(Context context, String key, int defValue) {
        return preferences(context).getInt(key, defValue);
    }

    public static String get(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    public static boolean get(Context context, String key, boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }

    public static void put(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).commit();
    }

    public static void put(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).commit();
    }

    public static void put(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        put(context, key, value);
    }

    public static long getLong(Context context, String key, long defValue) {
        return preferences(context).getLong(key, defValue);
    }
}
