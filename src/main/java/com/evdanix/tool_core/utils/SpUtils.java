/*
 * Opens one private SharedPreferences file by name in the constructor; only boolean reads are
 * offered, with the caller's default for absent keys.
 */
package com.evdanix.tool_core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** A named preferences file. */
public class SpUtils {
    private final SharedPreferences preferences;

    public SpUtils(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }
}
