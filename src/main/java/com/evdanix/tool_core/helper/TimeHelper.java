package com.evdanix.tool_core.helper;

/** The current time in milliseconds. */
public final class TimeHelper {

    private TimeHelper() {
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
