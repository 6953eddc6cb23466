package com.evdanix.tool_core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Times in milliseconds written as dates. */
public final class DateUtils {

    private DateUtils() {
    }

    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** The day of the time, as yyyy-MM-dd. */
    public static String formatDate(long time) {
        return formatDate(time, "yyyy-MM-dd");
    }

    public static String formatTime(long time, String pattern) {
        return formatDate(time, pattern);
    }
}
