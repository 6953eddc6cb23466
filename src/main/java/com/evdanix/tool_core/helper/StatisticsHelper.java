package com.evdanix.tool_core.helper;

import android.util.Log;

/** Reports a user action of a page to the statistics log. */
public final class StatisticsHelper {

    private StatisticsHelper() {
    }

    public static void report(String page, String action) {
        Log.i("StatisticsHelper", page + " " + action);
    }

    public static void bannerClick(String scene, String name) {
        Log.i("Statistics", "banner click scene=" + scene + " name=" + name);
    }

    public static void livingClick(String scene, String type) {
        Log.i("Statistics", "living click scene=" + scene + " type=" + type);
    }

    /** The electronic textbook entry of a class of the SKU was clicked. */
    public static void onTextbookClick(String skuName) {
        report("textbook", "click " + skuName);
    }

    // issue 6 (p6c)
    public static void reportEvent(String page, String action) {
        report(page, action);
    }
}
