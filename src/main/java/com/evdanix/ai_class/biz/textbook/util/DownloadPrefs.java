/*
 * Reads and writes int values in a private SharedPreferences file whose name the caller picks, so
 * screens that use the same name share values.
 */
package com.evdanix.ai_class.biz.textbook.util;

import android.content.Context;
import android.content.SharedPreferences;

/** A named preferences file of the download screens. */
public class DownloadPrefs {
    private final SharedPreferences prefs;

    public DownloadPrefs(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void putInt(String key, int value) {
        // apply() writes to disk in the background, but a later getInt on this file already sees
        // the new value.
        prefs.edit().putInt(key, value).apply();
    }
}
