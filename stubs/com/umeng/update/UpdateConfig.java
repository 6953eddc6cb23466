/*
 * Stand-in for the analytics vendor's update SDK settings (com.umeng.update.UpdateConfig), which
 * no registry serves: keeps the debug switch the app sets.
 */
package com.umeng.update;

public class UpdateConfig {

    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }
}
