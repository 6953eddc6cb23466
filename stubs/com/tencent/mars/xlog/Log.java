/*
 * Stand-in for Mars xlog (com.tencent.mars.xlog.Log): writes to Android's log; there is no log
 * file appender to close.
 */
package com.tencent.mars.xlog;

public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void appenderClose() {
    }

    public static void appenderFlush(boolean isSync) {
    }
}
