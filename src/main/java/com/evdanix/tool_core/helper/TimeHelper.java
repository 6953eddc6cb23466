/*
 * Gives the current wall-clock time in milliseconds since the epoch. Every method ends in
 * System.currentTimeMillis, so all four always agree.
 */
package com.evdanix.tool_core.helper;

/** The current time, in milliseconds. */
public final class TimeHelper {

    private TimeHelper() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long getCurrentTime() {
        return currentTimeMillis();
    }

    public static long currentTime() {
        return currentTimeMillis();
    }

    public static long getTime() {
        return currentTimeMillis();
    }
}
