package com.evdanix.tool_core.helper;

/** The current time. */
public class TimeHelper {
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
