/*
 * Opens one private SharedPreferences file by name in the constructor and offers int values only.
 */
package com.evdanix.tool_core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** A named preferences file. */
public class SpStore {
    private final SharedPreferences sp;

    public SpStore(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public void putInt(String key, int value) {
        // Saved through apply(), which reports no failure.
        sp.edit().putInt(key, value).apply();
    }
}
