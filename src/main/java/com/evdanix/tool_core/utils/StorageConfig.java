package com.evdanix.tool_core.utils;

/** Where downloads may be stored: the app's cache folder and, when there is one, the SD card. */
public class StorageConfig {
    public static boolean sdCardEnabled;
    public static int sdType;
    public static String sdPath = "";
    public static String cachePath = "";
}
