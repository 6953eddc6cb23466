// Stands in for the liveness SDK's native flash detector: no native model is loaded, so it packs nothing.
package com.megvii.lv5.lib.jni;

public class MegFlashLiveDetector {
    private static final MegFlashLiveDetector INSTANCE = new MegFlashLiveDetector();

    public static MegFlashLiveDetector getInstance() {
        return INSTANCE;
    }

    public void nativeFlashDetectReset(long handle) {
    }

    public String getFlashDeltaInfo(long handle, String delta, boolean success, String records, String extra,
                                    byte[] clientData, byte[] hiddenData, byte[] frame, int rotation, int version) {
        return "";
    }
}
