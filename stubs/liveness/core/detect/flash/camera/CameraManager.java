// Stands in for the liveness SDK's camera manager: a session without a device, upright, no native version.
package liveness.core.detect.flash.camera;

public class CameraManager {
    public Object cameraImpl = new CameraSession();
    public int rotation;
    public int megVersion;
}
