/*
 * Stand-in for xUtils 2's LogUtils (com.lidroid.xutils.util), which no registry serves: logs
 * through android.util.Log, each level only while its allow switch is on. The tag is the calling
 * class's simple name.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    public static boolean allowD = true;
    public static boolean allowE = true;
    public static boolean allowI = true;
    public static boolean allowV = true;
    public static boolean allowW = true;
    public static boolean allowWtf = true;

    public static void e(String content) {
        if (!allowE) return;
        Log.e(callerTag(), content);
    }

    private static String callerTag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        String className = stack.length > 2 ? stack[2].getClassName() : LogUtils.class.getName();
        return className.substring(className.lastIndexOf('.') + 1);
    }
}
