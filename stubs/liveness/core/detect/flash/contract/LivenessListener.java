// Stands in for the liveness SDK's flash check view contract: what its presenter tells the screen.
package liveness.core.detect.flash.contract;

import com.megvii.lv5.sdk.config.DetectConfig;

import liveness.core.detect.flash.camera.CameraManager;
import liveness.core.detect.flash.preview.PreviewFrameCallback;

public interface LivenessListener {
    void onDetectReset();

    int getVerticalDetection();

    void onBlendReset();

    void onStepProgress(int step, float progress, int[] color);

    void onPreviewReady(CameraManager cameraManager, PreviewFrameCallback.PreviewFrame frame);

    void onQualityResult(int step, int result);

    void onDeviceChecked(boolean quality);

    void onUploadResult(boolean success);

    void startProgressAnimation(long duration);

    String getVideoKey();

    DetectConfig getUserDetectConfig();

    void onDetectStop(int flag);
}
