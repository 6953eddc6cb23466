// Stands in for the liveness SDK's native progress ring library: no native model is loaded, so nothing is drawn.
package com.megvii.lv5.lib.jni;

public class MegSnake {
    public static void nativeSetProgress(long handle, float progress) {
    }

    public static void nativeSetMode(long handle, int mode) {
    }

    public static void nativeSetLineColor(long handle, int r, int g, int b, int a) {
    }
}
