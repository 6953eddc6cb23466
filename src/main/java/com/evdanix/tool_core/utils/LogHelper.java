/*
 * Writes messages to Android's debug log under the one tag "LogHelper".
 */
package com.evdanix.tool_core.utils;

import android.util.Log;

/** The app's debug log. */
public final class LogHelper {

    private LogHelper() {
    }

    public static void debug(String message) {
        Log.d("LogHelper", message);
    }
}
