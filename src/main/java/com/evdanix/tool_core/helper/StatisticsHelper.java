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

    /** The class home's clicks: its textbooks, videos, question bank and community squares, its services. */
    public static void textbookClick(String skuName) {
        Log.i("Statistics", "textbook click sku=" + skuName);
    }

    public static void videoListClick(String skuName) {
        Log.i("Statistics", "video list click sku=" + skuName);
    }

    public static void qbankClick(String skuName) {
        Log.i("Statistics", "qbank click sku=" + skuName);
    }

    public static void communityClick(String skuName) {
        Log.i("Statistics", "community click sku=" + skuName);
    }

    public static void switchClassClick() {
        Log.i("Statistics", "switch class click");
    }

    public static void restudyClick() {
        Log.i("Statistics", "restudy click");
    }

    public static void dropoutClick() {
        Log.i("Statistics", "dropout click");
    }

    /** The electronic textbook entry of a class of the SKU was clicked. */
    public static void onTextbookClick(String skuName) {
        report("textbook", "click " + skuName);
    }

    public static void reportEvent(String page, String action) {
        report(page, action);
    }
}
