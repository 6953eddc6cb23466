package com.evdanix.video.utils;

import android.content.Context;

/** The video module's stored values, as PrefUtils keeps them. */
public class SpUtils {
    public static void putString(Context context, String key, String value) {
        PrefUtils.putString(context, key, value);
    }

    public static String getString(Context context, String key, String def) {
        return PrefUtils.getString(context, key, def);
    }
}
