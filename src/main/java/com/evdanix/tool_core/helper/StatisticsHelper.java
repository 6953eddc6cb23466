package com.evdanix.tool_core.helper;

import android.util.Log;

/** Statistics of the user's clicks; written to the log here. */
public final class StatisticsHelper {

    private StatisticsHelper() {
    }

    public static void bannerClick(String scene, String name) {
        Log.i("Statistics", "banner click scene=" + scene + " name=" + name);
    }

    public static void livingClick(String scene, String type) {
        Log.i("Statistics", "living click scene=" + scene + " type=" + type);
    }
}
