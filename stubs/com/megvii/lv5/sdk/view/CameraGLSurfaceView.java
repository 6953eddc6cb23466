// Stands in for the liveness SDK's camera preview GL view: no GL here, so queued events run on the main thread and nothing is drawn.
package com.megvii.lv5.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import liveness.core.detect.flash.camera.CameraManager;
import liveness.core.detect.flash.preview.PreviewFrameCallback;

public class CameraGLSurfaceView extends View {
    public PreviewFrameCallback previewCallback;
    public CameraManager cameraManager;

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void queueEvent(Runnable event) {
        post(event);
    }

    public void onPause() {
    }

    public void setCameraPreview(CameraManager cameraManager, PreviewFrameCallback.PreviewFrame frame) {
        this.cameraManager = cameraManager;
    }
}
