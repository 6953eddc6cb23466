package com.evdanix.tool_core.utils;

import java.util.Calendar;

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

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** "HH:mm" or "HH:mm:ss" in seconds after midnight; 0 for a text that is none. */
    public static long timeToSeconds(String time) {
        if (time == null || time.trim().isEmpty()) {
            return 0;
        }
        String[] parts = time.trim().split(":");
        long seconds = 0;
        try {
            for (int i = 0; i < 3; i++) {
                seconds = seconds * 60 + (i < parts.length ? Long.parseLong(parts[i].trim()) : 0);
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds;
    }

    /** The start (midnight) of the day of the time. */
    public static long getDayStart(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Whether the two times fall on one calendar day. */
    public static boolean isSameDay(long time1, long time2) {
        return getDayStart(time1) == getDayStart(time2);
    }

    /** "HH:mm" in seconds after midnight, as an int. */
    public static int parseTime(String time) {
        return (int) timeToSeconds(time);
    }

    /** The time as "yyyy-MM-dd HH:mm". */
    public static String format(long time) {
        return formatDate(time, "yyyy-MM-dd HH:mm");
    }

    /** Whole days from today's start to the day of the time (negative for a past day). */
    public static int daysFromToday(long time) {
        long day = 24L * 60 * 60 * 1000;
        return (int) Math.floorDiv(getDayStart(time) - getDayStart(System.currentTimeMillis()), day);
    }

    /** A time (milliseconds) as "yyyy.MM.dd HH:mm". */
    public static String formatTime(long time) {
        return formatDate(time, "yyyy.MM.dd HH:mm");
    }

    public static String formatWithPattern(long time, String pattern) {
        return formatDate(time, pattern);
    }

    /** The day as "yyyy年MM月dd日". */
    public static String formatDay(long time) {
        return formatDate(time, "yyyy年MM月dd日");
    }

    /** The time of the day (its "HH:mm") on the day of dayTime; the day's start for a bad time. */
    public static long combineDateTime(long dayTime, String hourMinute) {
        long seconds = 0;
        if (hourMinute != null && hourMinute.matches("\\d{1,2}:\\d{2}")) {
            String[] parts = hourMinute.split(":");
            seconds = Integer.parseInt(parts[0]) * 3600L + Integer.parseInt(parts[1]) * 60L;
        }
        return getDayStart(dayTime) + seconds * 1000;
    }

    /** Whether the time falls in this year. */
    public static boolean isThisYear(long time) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        return then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }

    /** Seconds (a count, as a lesson's progress) as mm:ss, or HH:mm:ss from an hour on. */
    public static String formatTime(int seconds) {
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(java.util.Locale.US, "%02d:%02d:%02d", h, m, s)
                : String.format(java.util.Locale.US, "%02d:%02d", m, s);
    }

    /** The time of a date written in the pattern, 0 when it can't be read. */
    public static long parseToMillis(String date, String pattern) {
        try {
            return new java.text.SimpleDateFormat(pattern, java.util.Locale.US).parse(date).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    public static String convertDate(long time, String pattern) {
        return formatDate(time, pattern);
    }

    public static String getFormatDate(long time, String pattern) {
        return formatDate(time, pattern);
    }

    /** A lesson's day and hours, as "MM月dd日 HH:mm-HH:mm". */
    public static String getTimeRange(long start, long end) {
        return formatDate(start, "MM月dd日 HH:mm") + "-" + formatDate(end, "HH:mm");
    }

    /** A length written "mm:ss" or "hh:mm:ss" in seconds, 0 when it is not one. */
    public static int toSeconds(String time) {
        if (time == null || time.trim().isEmpty()) {
            return 0;
        }
        int seconds = 0;
        try {
            for (String part : time.trim().split(":")) {
                seconds = seconds * 60 + Integer.parseInt(part.trim());
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds;
    }
}
