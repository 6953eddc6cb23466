package com.evdanix.tool_core.helper;

import android.util.Log;

/** Reports a user action of a page to the statistics log. */
public final class StatisticsHelper {

    private StatisticsHelper() {
    }

    public static void report(String page, String action) {
        Log.i("StatisticsHelper", page + " " + action);
    }
}
