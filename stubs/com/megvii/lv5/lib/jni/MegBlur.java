// Stands in for the liveness SDK's native blur library: no native model is loaded, so nothing is drawn.
package com.megvii.lv5.lib.jni;

public class MegBlur {
    public static void nativeSetColorContour(long handle, int r, int g, int b) {
    }

    public static void nativeSetBlendStrength(long handle, float strength) {
    }
}
