/*
 * Static helpers over one private SharedPreferences file, "video_prefs": each getter and setter
 * opens it through sp, and each getter returns the given default when the key is absent.
 */
package com.evdanix.video.utils;

import android.content.Context;

/** The video module's preferences ("video_prefs"). */
public class PrefUtils {
    private static android.content.SharedPreferences sp(Context context) {
        return context.getSharedPreferences("video_prefs", Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // later getString sees the value even before the write finishes.
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return sp(context).getBoolean(key, def);
    }

    public static long getLong(Context context, String key, long def) {
        return sp(context).getLong(key, def);
    }
}
