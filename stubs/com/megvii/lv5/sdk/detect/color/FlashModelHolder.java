// Stands in for the liveness SDK's native flash detector model: its handle stays 0, as no native model is loaded here.
package com.megvii.lv5.sdk.detect.color;

public class FlashModelHolder {
    public long handle;
}
