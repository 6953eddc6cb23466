package com.evdanix.tool_core.helper;

/** The time now, in milliseconds. */
public final class TimeHelper {

    private TimeHelper() {
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
