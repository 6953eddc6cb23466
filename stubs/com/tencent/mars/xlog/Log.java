/*
 * Stand-in for com.tencent.mars.xlog.Log (the mars xlog SDK, not served): writes to android.util.Log
 * instead of the SDK's log files.
 */
package com.tencent.mars.xlog;

public final class Log {

    private Log() {
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    /** Logs the throwable's stack at error level, after the message (format and its values). */
    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... obj) {
        String msg = format == null ? "" : (obj == null || obj.length == 0 ? format : String.format(format, obj));
        android.util.Log.e(tag, msg, tr);
    }

    /** Closes the log file appender; the stand-in writes no file. */
    public static void appenderClose() {
    }
}
