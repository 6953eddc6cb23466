package com.evdanix.tool_core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates as text. */
public class DateUtils {

    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** The time as "yyyy-MM-dd HH:mm". */
    public static String format(long time) {
        return formatDate(time, "yyyy-MM-dd HH:mm");
    }
}
