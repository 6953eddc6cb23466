/*
 * Runs the camera step of a device check: on becoming visible it registers on the event bus, posts
 * status 2, binds a MySurfaceView and shows a no-permission layout with a link that requests
 * CAMERA at runtime. Once the surface exists and permission is held, openCamera opens the front
 * camera, or the back one when there is no front camera, starts a preview rotated by 90 degrees
 * and, on the first preview frame, starts a three-second countdown whose end posts status 5. Any
 * camera failure posts status 4. Status 110 from the bus holds back that result and 111 restarts a
 * one-second countdown; hiding the fragment cancels the timer and releases the camera.
 */
package com.evdanix.ai_class.ui.devicecheck.view;

import android.Manifest;
import android.hardware.Camera;
import android.os.CountDownTimer;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.business.devicecheck.event.CheckStatusEvent;
import com.evdanix.ai_class.business.devicecheck.util.CameraHelper;
import com.evdanix.ai_class.business.devicecheck.util.PermissionHelper;
import com.evdanix.tool_core.base.BaseLazyFragment;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoCheckFragment extends BaseLazyFragment implements SurfaceHolder.Callback {

    /**
     * Passed to setPreviewDisplay; surfaceDestroyed sets it and surfaceView to null, and initView
     * binds them again on the next showing.
     */
    private SurfaceHolder surfaceHolder;
    private MySurfaceView surfaceView;
    private RelativeLayout noPermissionLayout;
    private Camera camera;
    private String cameraPermission = Manifest.permission.CAMERA;
    /**
     * True from a status 110 event until a status 111 event; onFinish posts status 5 only while it
     * is false.
     */
    private boolean isSwitching = false;
    /**
     * Set by the first startCountdown and never cleared in this class, so status 111 restarts a
     * countdown only after a preview frame has arrived at least once.
     */
    private boolean timerStarted;
    /**
     * Only the latest timer is kept so that a new countdown can cancel the pending one and at most
     * one finish is outstanding.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.ai_fragment_video_check_layout;
    }


    /**
     * Giving the surface a click listener makes it clickable, so it consumes touches instead of
     * passing them to views behind it.
     */
    View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    /**
     * Called on every visible change, so this fragment is added as a surface callback again each
     * time the page is shown.
     */
    protected void initView() {
        TextView goSettingText = (TextView) FBIF(R.id.tv_go_video_setting);
        noPermissionLayout = (RelativeLayout) FBIF(R.id.rl_no_video_permission);
        surfaceView = (MySurfaceView) FBIF(R.id.surfaceView);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // Push-buffer type is the setting old Android releases need for a camera preview surface;
        // newer releases ignore it.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.setOnClickListener(emptyClickListener);
        // The no-permission layout covers the preview only while CAMERA is not granted.
        if (!PermissionHelper.hasPermission(getActivity(), cameraPermission)) {
            noPermissionLayout.setVisibility(View.VISIBLE);
        } else {
            noPermissionLayout.setVisibility(View.GONE);
        }
        goSettingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionRequest request = com.yanzhenjie.permission.AndPermission.with(getContext()).runtime()
                        .permission(com.yanzhenjie.permission.runtime.Permission.CAMERA);
                // On grant the camera opens at once; a denial leaves the layout in place.
                request.onGranted(new com.yanzhenjie.permission.Action() {
                    @Override
                    public void onAction(Object data) {
                        noPermissionLayout.setVisibility(View.GONE);
                        openCamera();
                    }
                });
                request.start();
            }
        });
    }

    /**
     * The camera opens only once a surface exists, so setPreviewDisplay always gets a created
     * surface on this path.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (PermissionHelper.hasPermission(getActivity(), cameraPermission)) {
            openCamera();
        }
    }

    /**
     * Any held camera is released first because Camera.open throws while a camera is still held;
     * returns true only when open succeeds, and false after an exception.
     */
    private boolean tryOpenCamera(int cameraId) {
        boolean result = false;
        try {
            releaseCamera();
            camera = Camera.open(cameraId);
            if (camera != null) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    /**
     * The preview cannot continue without its surface, so the camera is released here too.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        releaseCamera();
        if (this.surfaceHolder != null) {
            this.surfaceHolder = null;
        }
        if (surfaceView != null) {
            surfaceView = null;
        }
    }


    /**
     * With no camera open, the front camera id is used unless findFrontCameraId returns -1, in
     * which case the back camera id is tried; if a camera is already open, it switches to the
     * front camera instead, which posts status 4 when there is none.
     */
    private void openCamera() {
        if (camera == null) {
            // 优先使用前置摄像头，没有时使用后置摄像头
            if (tryOpenCamera(CameraHelper.findFrontCameraId() != -1
                    ? CameraHelper.findFrontCameraId() : CameraHelper.findBackCameraId())) {
                try {
                    // The fixed 90-degree rotation is applied whatever the device's sensor
                    // orientation is.
                    camera.setDisplayOrientation(90);
                    camera.setPreviewDisplay(surfaceHolder);
                    camera.startPreview();
                    // A one-shot callback fires for the first delivered frame only, so the
                    // three-second countdown starts once real frames arrive, not when startPreview
                    // returns.
                    camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                        @Override
                        public void onPreviewFrame(byte[] bytes, Camera camera) {
                            startCountdown(3);
                        }
                    });
                } catch (Exception e) {
                    // A failure after opening releases the camera so it is not left held, then
                    // reports status 4.
                    e.printStackTrace();
                    releaseCamera();
                    EventBusHelper.post(new CheckStatusEvent(4));
                }
            } else {
                EventBusHelper.post(new CheckStatusEvent(4));
            }
        } else {
            switchCamera(CameraHelper.findFrontCameraId());
        }
    }

    /**
     * Hiding cancels the timer before releasing the camera, so no status 5 can be posted after the
     * page is left.
     */
    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        if (isVisible) {
            EventBusHelper.register(this);
            EventBusHelper.post(new CheckStatusEvent(2));
            initView();
        } else {
            EventBusHelper.unregister(this);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            releaseCamera();
        }
    }

    /**
     * Example: a three-second countdown is running, status 110 arrives after two seconds, the
     * finish at three seconds is suppressed, and a later 111 starts a fresh one-second countdown,
     * so status 5 follows one second after 111.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSoundChange(CheckStatusEvent event) {
        int status = event.status;
        if (status == 110) {
            isSwitching = true;
        } else if (status == 111) {
            isSwitching = false;
            if (timerStarted) {
                startCountdown(1);
            }
        }
    }

    /**
     * 开始计时，或重新计时
     */
    private void startCountdown(int secs) {
        // Set before the timer is built so that a status 111 arriving during the countdown already
        // restarts it.
        timerStarted = true;
        // For secs 3 the timer runs 3000 ms with a tick each 1000 ms; onTick does nothing and only
        // onFinish matters.
        CountDownTimer timer = new CountDownTimer(secs * 1000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // isSwitching is read when the timer ends, not when it starts, so a 110 received
                // during the countdown still suppresses status 5.
                if (!isSwitching) {
                    EventBusHelper.post(new CheckStatusEvent(5));
                }
            }
        };
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = timer;
        timer.start();
    }

    /**
     * 关闭摄像头
     */
    private void releaseCamera() {
        // stopPreview comes before release, and the field is set to null so repeated calls do
        // nothing.
        try {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换摄像头
     */
    private void switchCamera(int newCameraId) {
        // An id of -1 or no open camera reports status 4 and leaves the current state untouched;
        // the old camera is released before the new one opens because only one may be held.
        try {
            if (newCameraId == -1 || camera == null) {
                EventBusHelper.post(new CheckStatusEvent(4));
                return;
            }
            camera.stopPreview();
            camera.release();
            camera = null;
            camera = Camera.open(newCameraId);
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
            EventBusHelper.post(new CheckStatusEvent(4));
        }
    }


}
