/*
 * Reads and writes booleans in a private SharedPreferences file named by the caller.
 */
package com.evdanix.ai_class.common.utils.sp

import android.content.Context

/** Values kept in a named SharedPreferences file. */
class SpHelper(context: Context?, name: String) {
    /**
     * A null context falls back to the application context, so callers without one still reach the
     * same file.
     */
    private val prefs = (context ?: com.evdanix.tool_core.helper.AppContextHelper.getContext())
            .getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }
}
