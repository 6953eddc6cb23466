package com.evdanix.ai_class.business.devicecheck.util;

import android.hardware.Camera;

/** The device's cameras by the way they face. */
public final class CameraHelper {

    private CameraHelper() {
    }

    public static int findFrontCameraId() {
        return find(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public static int findBackCameraId() {
        return find(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    /** The id of the first camera facing so, -1 when there is none. */
    private static int find(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return id;
            }
        }
        return -1;
    }
}
