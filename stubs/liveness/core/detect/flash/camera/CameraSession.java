// Stands in for the liveness SDK's camera session: there is no camera device here, so it holds none.
package liveness.core.detect.flash.camera;

import android.hardware.Camera;

public class CameraSession {
    public Camera camera;

    public boolean isValid(Camera camera) {
        return camera != null;
    }
}
