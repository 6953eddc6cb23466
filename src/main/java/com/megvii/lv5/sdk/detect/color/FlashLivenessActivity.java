/*
 * Runs the flash liveness detection screen: it lays out the camera preview and prompt views, turns
 * detection callbacks from a LivenessPresenter into UI updates, and packages and uploads the
 * result. Most presenter callbacks do not touch views themselves; they put their values in a
 * Bundle and post a numbered message that mHandler handles on the thread that built the activity.
 * onResume opens the camera and schedules overlay layout, onDeviceChecked starts detection, and
 * onDetectStop builds the native result payload, uploads it and posts the finishing message.
 * mDetectDone, mFirstIn and mIsReleased are the shared flags that gate back presses, pausing,
 * resuming and cleanup.
 */
package com.megvii.lv5.sdk.detect.color;

import liveness.core.base.lib.utils.helper.FileUtils;
import liveness.core.detect.render.effect.BlurRenderer;
import liveness.core.detect.render.effect.SnakeRenderer;
import liveness.core.detect.flash.constant.Constants;
import liveness.core.detect.flash.camera.CameraManager;
import liveness.core.detect.flash.camera.CameraSession;
import liveness.core.detect.flash.ui.GlRenderer;
import liveness.core.detect.flash.ui.OverlayLayout;
import liveness.core.detect.flash.contract.LivenessListener;
import liveness.core.detect.flash.contract.presenter.LivenessPresenter;
import liveness.core.detect.flash.contract.presenter.ProgressAnimatorListener;
import liveness.core.detect.flash.config.LivenessConfig;
import liveness.core.detect.flash.preview.PreviewFrameCallback;
import liveness.core.detect.flash.util.FailureType;
import liveness.core.detect.flash.util.FlashDataEncoder;
import liveness.core.detect.flash.util.LocaleTranslator;
import liveness.core.detect.flash.util.TrackingReporter;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.megvii.lv5.lib.jni.MegBlur;
import com.megvii.lv5.lib.jni.MegFlashLiveDetector;
import com.megvii.lv5.lib.jni.MegSnake;
import com.megvii.lv5.sdk.R;
import com.megvii.lv5.sdk.config.DetectConfig;
import com.megvii.lv5.sdk.base.DetectBaseActivity;
import com.megvii.lv5.sdk.base.BasePresenter;
import com.megvii.lv5.sdk.view.CameraGLSurfaceView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class FlashLivenessActivity extends DetectBaseActivity implements LivenessListener, View.OnClickListener {

    /**
     * Set in initViews; each LocaleTranslator lookup that picks a localized prompt uses this
     * context.
     */
    public Context mApplicationContext;
    /**
     * Read in initData; sent with every finish result and every tracking event.
     */
    public String mBizToken;
    /**
     * Taken from the "videoKey" intent extra and handed out unchanged by getVideoKey.
     */
    public String mVideoKey;

    public CameraGLSurfaceView mCameraView;

    public TextView mFlashTipsText;
    public TextView mFinishTipsText;
    public TextView mVerticalTipsText;
    public LinearLayout mCloseLayout;
    public ImageView mPoweredByLogo;
    public ImageView mHomePageBackGround;
    public ImageView mCloseIcon;
    public ImageView mBgColorShade;
    public ImageView mTopLeftCorner;
    public ImageView mBottomRightCorner;
    public ImageView mTopRightCorner;
    public ImageView mBottomLeftCorner;

    /**
     * Copied from DetectConfig in initData and served to the presenter through
     * getVerticalDetection.
     */
    public int mVerticalDetection;
    /**
     * Loaded in initData; its customTheme and hideEye flags decide which close icon steps 0 and 5
     * show.
     */
    public LivenessConfig mRemoteLivenessConfig;

    /**
     * Stays 1 until initData replaces it with the configured type; sent as the "liveness" property
     * of tracking events.
     */
    public int mLivenessType = 1;
    public String mTipMsg;
    /**
     * Set when step 6 is handled; the finishing paths subtract it from the current time so the
     * wait prompt stays up for at least 500 ms. If step 6 never ran it stays 0, the interval is
     * huge and the finish message goes out at once.
     */
    public long mStartTime = 0L;// 进入等待阶段的时间
    /**
     * Copied from the config's hideEye flag; when true, step 5 hides the four corner images and
     * uses the still colors for its prompt.
     */
    public boolean mIsHideEye = false;

    /**
     * Every message code used by this class is handled here, so view changes and native renderer
     * calls made from it run on one thread; the no-argument Handler binds to the looper of the
     * thread that creates the activity.
     */
    public Handler mHandler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Posted 2000 ms after startDetect in onDeviceChecked; if the presenter still has
                // no camera data by then, the run is stopped with flag 4 and the screen finishes
                // as DEVICE_NOT_SUPPORT.
                case 101:
                    if (((LivenessPresenter) getPresenter()).cameraData == null) {
                        //退出当前界面
                        onDetectStop(4);
                        finishWithType(FailureType.DEVICE_NOT_SUPPORT, mBizToken);
                    }
                    break;
                // Posted 200 ms after onResume opens the camera; moves the tip texts and the
                // vertical background to the positions held by the OverlayLayout singleton.
                case 100: {
                    OverlayLayout overlayLayout = OverlayLayout.INSTANCE;
                    float progressCenterY = overlayLayout.progressCenterY;
                    int imageSize = (int) getResources().getDimension(R.dimen.liveness_progress_maxsize);

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.setMargins(0, (int) (progressCenterY - imageSize / 2), 0, 0);

                    RelativeLayout.LayoutParams ivTipsParam =
                            (RelativeLayout.LayoutParams) mFlashTipsText.getLayoutParams();
                    // The overlay positions are floats; casting to int drops the fraction, so
                    // 120.7 becomes a 120 px top margin.
                    ivTipsParam.setMargins(0, (int) overlayLayout.tipsTop, 0, 0);
                    mFlashTipsText.setLayoutParams(ivTipsParam);
                    mFlashTipsText.setVisibility(View.VISIBLE);

                    RelativeLayout.LayoutParams ivTipsParam1 =
                            (RelativeLayout.LayoutParams) mFinishTipsText.getLayoutParams();
                    ivTipsParam1.setMargins(0, (int) overlayLayout.finishTipsTop, 0, 0);
                    mFinishTipsText.setLayoutParams(ivTipsParam1);
                    mFinishTipsText.setVisibility(View.VISIBLE);

                    // The background's margin, width and height all come from the overlay, so it
                    // stays aligned with the same geometry as the tips.
                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mHomePageBackGround.getLayoutParams();
                    param.topMargin = (int) overlayLayout.bgTop;
                    param.width = (int) overlayLayout.bgWidth;
                    param.height = (int) overlayLayout.bgHeight;
                    mHomePageBackGround.setLayoutParams(param);
                    break;
                }
                case 102:        // 初始化质量检测结果
                    // Sent by onQualityResult; only step 2 updates the UI, and a message with any
                    // other step falls through to break.
                    Bundle bundleLQuality = msg.getData();
                    int step = bundleLQuality.getInt("curStep");
                    int qualityTips = bundleLQuality.getInt("qualityResult");
                    if (step == 2) {
                        // 在垂直摆正的时候
                        if (qualityTips == 15) {
                            // 将底下提示文字修改成垂直摆正的文字
                            mVerticalTipsText.setText(getResources().getString(LocaleTranslator.getInstance(mApplicationContext).getResourceId(getString(R.string.key_livenessHomePromptVerticalText))));
                            mVerticalTipsText.setVisibility(View.VISIBLE);
                            mHomePageBackGround.setVisibility(View.VISIBLE);

                            // Switches the blur mask to state 3 while the vertical prompt is
                            // shown; the else branch puts it back to state 2 when the prompt is
                            // hidden.
                            BlurRenderer.BlurModelHolder.INSTANCE.setMaskState(3, 1.0f);
                        } else {  // 恢复检测

                            mVerticalTipsText.setVisibility(View.GONE);
                            mHomePageBackGround.setVisibility(View.GONE);
                            BlurRenderer.BlurModelHolder.INSTANCE.setMaskState(2, 1.0f);

                        }

                        // The prompt text comes from the inherited getQualityTip for this result
                        // code.
                        mTipMsg = getQualityTip(qualityTips);

                        // Color choice: while mFirstIn is true (until step 5 or message 105 clears
                        // it) every prompt uses the slow colors; afterwards code 14 gets the fast
                        // colors and any other code the normal ones. For example, after a reset a
                        // result of 14 turns both text and contour to the fast color.
                        if (mFirstIn) {     // 首次检测到
                            setTipText(mFlashTipsText, mTipMsg, getResources().getColor(mSlowTextColor));
                            // colorToRgba gives components in r, g, b, a order; only the first
                            // three go to the contour.
                            int[] lineColor = FileUtils.colorToRgba(getResources().getColor(mSlowLineColor));
                            long blurHandle = BlurRenderer.BlurModelHolder.INSTANCE.model.handle;
                            // A zero handle means no native blur model exists, so the call is
                            // skipped; every native call in this class checks its handle the same
                            // way.
                            if (blurHandle != 0L) {
                                MegBlur.nativeSetColorContour(blurHandle, lineColor[0], lineColor[1], lineColor[2]);
                            }

                        } else {
                            if (qualityTips == 14) {
                                setTipText(mFlashTipsText, mTipMsg, getResources().getColor(mFastTextColor));

                                int[] lineColor = FileUtils.colorToRgba(getResources().getColor(mFastLineColor));
                                long blurHandle = BlurRenderer.BlurModelHolder.INSTANCE.model.handle;
                                if (blurHandle != 0L) {
                                    MegBlur.nativeSetColorContour(blurHandle, lineColor[0], lineColor[1], lineColor[2]);
                                }
                            } else {
                                setTipText(mFlashTipsText, mTipMsg, getResources().getColor(mNormalTextColor));
                                int[] lineColor = FileUtils.colorToRgba(getResources().getColor(mNormalLineColor));
                                long blurHandle = BlurRenderer.BlurModelHolder.INSTANCE.model.handle;
                                if (blurHandle != 0L) {
                                    MegBlur.nativeSetColorContour(blurHandle, lineColor[0], lineColor[1], lineColor[2]);
                                }
                            }
                        }
                    }
                    break;
                // Sent by onStepProgress with the step, a progress value and an optional ring
                // color.
                case 103:  // 进度条相关

                    Bundle bundle = msg.getData();
                    int curStep = bundle.getInt("curStep");
                    // For every step except 5 and 6 the ring goes back to white and the snake
                    // progress to zero. The ring color is set through queueEvent, so it changes on
                    // the GL render thread.
                    if (curStep != 5 && curStep != 6) {
                        mCameraView.queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                int[] color = FileUtils.colorToRgba(Color.WHITE);
                                GlRenderer.INSTANCE.setRingColor(color[0], color[1], color[2]);
                            }
                        });
                        long snakeHandle = SnakeRenderer.SnakeModelHolder.INSTANCE.model.handle;
                        if (snakeHandle != 0L) {
                            MegSnake.nativeSetProgress(snakeHandle, 0.0f);
                        }
                    }

                    // The four corner images are hidden only in hide-eye mode during step 5; any
                    // other step shows them again.
                    if (mIsHideEye && curStep == 5) {
                        mTopLeftCorner.setVisibility(View.GONE);
                        mBottomRightCorner.setVisibility(View.GONE);
                        mTopRightCorner.setVisibility(View.GONE);
                        mBottomLeftCorner.setVisibility(View.GONE);
                    } else {
                        mTopLeftCorner.setVisibility(View.VISIBLE);
                        mBottomRightCorner.setVisibility(View.VISIBLE);
                        mTopRightCorner.setVisibility(View.VISIBLE);
                        mBottomLeftCorner.setVisibility(View.VISIBLE);
                    }
                    // Step 5 ends the initial phase: it clears mFirstIn, hides the vertical
                    // prompt, shows the stay-still text and drives the progress ring.
                    if (curStep == 5) {
                        mFirstIn = false;
                        mHomePageBackGround.setVisibility(View.GONE);

                        mVerticalTipsText.setVisibility(View.GONE);

                        if (mIsHideEye) {
                            setTipText(mFlashTipsText, getResources().getString(LocaleTranslator.getInstance(mApplicationContext).getResourceId(getString(R.string.key_liveness_home_promptStayStill_text))), getResources().getColor(mStillTextColor));
                            int color[] = FileUtils.colorToRgba(getResources().getColor(mStillLineColor));
                            long blurHandle = BlurRenderer.BlurModelHolder.INSTANCE.model.handle;
                            if (blurHandle != 0L) {
                                MegBlur.nativeSetColorContour(blurHandle, color[0], color[1], color[2]);
                            }
                        } else {
                            setTipText(mFlashTipsText, getResources().getString(LocaleTranslator.getInstance(mApplicationContext).getResourceId(getString(R.string.key_liveness_home_promptStayStill_text))), getResources().getColor(mFastTextColor));
                            int color[] = FileUtils.colorToRgba(getResources().getColor(mFastLineColor));
                            long blurHandle = BlurRenderer.BlurModelHolder.INSTANCE.model.handle;
                            if (blurHandle != 0L) {
                                MegBlur.nativeSetColorContour(blurHandle, color[0], color[1], color[2]);
                            }
                        }

                        // 若主题模式下修改返回按钮
                        if (mRemoteLivenessConfig.customTheme && mRemoteLivenessConfig.hideEye) {
                            mCloseIcon.setImageDrawable(getResources().getDrawable(mCloseIconThemeRes));
                        }

                        // Progress and color come straight from onStepProgress; a null color
                        // leaves the ring color unchanged.
                        float progress = bundle.getFloat("progress");
                        int[] color = bundle.getIntArray("color");
                        if (color != null) {

                            mCameraView.queueEvent(new Runnable() {
                                @Override
                                public void run() {
                                    GlRenderer.INSTANCE.setRingColor(color[0], color[1], color[2]);
                                }
                            });
                        }
                        GlRenderer glRenderer = GlRenderer.INSTANCE;
                        // The ring progress color depends on the renderer mode: mode 1 uses the
                        // no-air color, and any other mode uses the air color.
                        glRenderer.setProgressColor(glRenderer.mode == 1
                                ? getResources().getColor(mHigherGtNoAirLineColor)
                                : getResources().getColor(mHigherAirLineColor));
                        glRenderer.setProgress(progress);

                    } else if (curStep == 0) { //初始化
                        // Step 0 shows the tip text again, hides the finish text and, under a
                        // custom theme, restores the normal close icon that step 5 may have
                        // swapped out.
                        mFlashTipsText.setVisibility(View.VISIBLE);
                        mFinishTipsText.setVisibility(View.GONE);
                        //若主题模式下修改返回按钮
                        if (mRemoteLivenessConfig.customTheme) {
                            mCloseIcon.setImageDrawable(getResources().getDrawable(mCloseIconRes));
                        }
                    } else if (curStep == 3) {

                        // Step 3 shows the too-bright prompt, with the slow colors during the
                        // initial phase and the normal colors after it.
                        mFlashTipsText.setVisibility(View.VISIBLE);
                        mFinishTipsText.setVisibility(View.GONE);
                        int[] color;
                        if (mFirstIn) {
                            // 光线过强提示
                            setTipText(mFlashTipsText, getResources().getString(LocaleTranslator.getInstance(mApplicationContext).getResourceId(getString(R.string.key_liveness_too_bright_text))), getResources().getColor(mSlowTextColor));
                            color = FileUtils.colorToRgba(getResources().getColor(mSlowLineColor));

                        } else {
                            setTipText(mFlashTipsText, getResources().getString(LocaleTranslator.getInstance(mApplicationContext).getResourceId(getString(R.string.key_liveness_too_bright_text))), getResources().getColor(mNormalTextColor));
                            color = FileUtils.colorToRgba(getResources().getColor(mNormalLineColor));
                        }
                        long blurHandle = BlurRenderer.BlurModelHolder.INSTANCE.model.handle;
                        if (blurHandle != 0L) {
                            MegBlur.nativeSetColorContour(blurHandle, color[0], color[1], color[2]);
                        }
                    } else if (curStep == 6) { // 等待结果阶段
                        // Hiding the close layout removes the on-screen quit button. The back key
                        // still calls showQuitDialog, which returns at once because onStepProgress
                        // has already set mDetectDone for step 6.
                        mCloseLayout.setVisibility(View.GONE);
                        mFlashTipsText.setVisibility(View.GONE);
                        // The finish text appears 200 ms after the tip text is hidden.
                        mFinishTipsText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mFinishTipsText.setVisibility(View.VISIBLE);
                            }
                        }, 200);

                        // The snake is set to full progress, switched to mode 1 and given the
                        // circle line color with its alpha. The handle is read again before each
                        // native call.
                        SnakeRenderer snakeRenderer = SnakeRenderer.SnakeModelHolder.INSTANCE;
                        long snakeHandle = snakeRenderer.model.handle;
                        if (snakeHandle != 0L) {
                            MegSnake.nativeSetProgress(snakeHandle, 1f);
                        }
                        snakeHandle = snakeRenderer.model.handle;
                        if (snakeHandle != 0L) {
                            MegSnake.nativeSetMode(snakeHandle, 1);
                        }
                        int[] rgba = FileUtils.colorToRgba(getResources().getColor(mHigherCircleLineColor));
                        int r = rgba[0];
                        int g = rgba[1];
                        int b = rgba[2];
                        int a = rgba[3];
                        snakeHandle = snakeRenderer.model.handle;
                        if (snakeHandle != 0L) {
                            MegSnake.nativeSetLineColor(snakeHandle, r, g, b, a);
                        }

                        setTipText(mFinishTipsText, getResources().getString(LocaleTranslator.getInstance(mApplicationContext).getResourceId(getString(R.string.key_liveness_home_promptWait_text))), getResources().getColor(mWaitLoadingColor));
                        // Marks the start of the wait so that the 500 ms minimum in onDetectStop
                        // and onUploadResult is counted from here.
                        mStartTime = System.currentTimeMillis();
                    }
                    break;

                case 104:        // 检测退出
                    // Posted by onDetectStop on failure and by onUploadResult; carries the biz
                    // token and the FailureType to report.
                    Bundle bundleStop = msg.getData();
                    String bizToken1 = bundleStop.getString("bizToken");
                    FailureType failedType = (FailureType) bundleStop.getSerializable("failedType");
                    finishWithType(failedType, bizToken1);
                    break;

                case 105:        // 重置状态
                    // Sent by onDetectReset; with mFirstIn cleared, later quality and brightness
                    // prompts use the fast and normal colors instead of the slow ones.
                    mFirstIn = false;
                    break;
                case 106:

                    // Sent by onBlendReset; sets the native blur blend strength to 0.
                    long mNativeRenderHandle = BlurRenderer.BlurModelHolder.INSTANCE.model.handle;
                    if (mNativeRenderHandle != 0) {
                        MegBlur.nativeSetBlendStrength(mNativeRenderHandle, 0.0f);
                    }
                    break;

                case 107: // 前景开始动画
                    // Sent by startProgressAnimation; animates a value from 0 to 1 over the given
                    // duration and passes each update to ProgressAnimatorListener.
                    Bundle bundle1 = msg.getData();
                    long duration = bundle1.getLong("duration");

                    ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                    animator.setDuration(duration);
                    animator.addUpdateListener(new ProgressAnimatorListener(FlashLivenessActivity.this));
                    animator.start();
                    break;

                case 108: // 停止摄像头
                    // The first thing onDetectStop posts; stops the camera preview and then
                    // detection.
                    stopPreview();
                    break;
            }
        }
    };
    /**
     * A WeakClickListener built in initViews; it serves the close button and the quit dialog's
     * buttons without holding the activity strongly.
     */
    public View.OnClickListener mCloseClickListener;
    /**
     * Makes releaseResources run its teardown only once.
     */
    public boolean mIsReleased = false;
    /**
     * Volatile because onStepProgress may set it from whatever thread the presenter calls on;
     * onResume, onPause, showQuitDialog and the dialog buttons all read it.
     */
    public volatile boolean mDetectDone = false;
    /**
     * Deserialized from the "detectConfig" intent extra; supplies the upload host, the vertical
     * detection setting and the logo flag.
     */
    public DetectConfig mDetectConfig;
    public volatile boolean mFirstIn = true;            // 是否处于初始阶段

    @Override
    public void onDetectStop(int flag) {        // 0-成功，1-超时，其他-失败或中断
        // Queues the camera and detection stop through message 108 rather than stopping inline.
        sendHandlerMessage(108, new Bundle());

        int checkType = 1;                      // 1-成功，2-失败
        if (flag != 0) {
            checkType = 2;
        }
        LivenessPresenter mMegLiveStatePresenter = (LivenessPresenter) getPresenter();
        String data = "";

        // Any exception inside this block is printed and swallowed, leaving data as "", which is
        // then uploaded anyway.
        try {

            File hiddenDataFile = null;
            // The hidden data file is used only when its path is non-empty and the file exists;
            // the image file is used only on success (flag 0).
            if (!TextUtils.isEmpty(mMegLiveStatePresenter.mHiddenDataPath) && mMegLiveStatePresenter.fileExists(mMegLiveStatePresenter.mHiddenDataPath)) {
                hiddenDataFile = new File(mMegLiveStatePresenter.mHiddenDataPath);
            }

            File iImageFile = null;
            if (flag == 0 && mMegLiveStatePresenter.fileExists(mMegLiveStatePresenter.mImagePath)) {
                iImageFile = new File(mMegLiveStatePresenter.mImagePath);
            }

            int uelExtra;
            // Flag 1 maps to 3002, flag 0 to 0, and any other flag, including the 4 used for
            // interruptions, to 3003; the value is encoded into the delta string with the
            // presenter's delta record and parameters.
            switch (flag) {
                case 1:
                    uelExtra = 3002;
                    break;
                case 0:
                    uelExtra = 0;
                    break;
                default:
                    uelExtra = 3003;
                    break;
            }
            String delta = FlashDataEncoder.encode(flag, uelExtra, mMegLiveStatePresenter.mDeltaRecord, LivenessPresenter.sDeltaParams, mMegLiveStatePresenter.mDeltaExtra);

            byte[] clientData = null;

            if (iImageFile != null) {
                // Each file is deleted right after it is read; if the read throws, the delete is
                // skipped and the catch below takes over.
                clientData = FileUtils.readBytes(iImageFile);
                iImageFile.delete();
            }

            byte[] iImageBytes = null;
            if (hiddenDataFile != null) {
                iImageBytes = FileUtils.readBytes(hiddenDataFile);
                hiddenDataFile.delete();
            }

            // The tracking records are read and then cleared, so the next run starts with an empty
            // record.
            String recorderInfo = TrackingReporter.getRecordInfo();

            TrackingReporter.clearRecords();

            byte[] iImageFrame = null;

            // An HD frame is taken only when the config asks for one; poll removes the head of the
            // queue and returns null when it is empty, which the next check turns into an empty
            // array.
            if (mMegLiveStatePresenter.mLivenessConfig.needHdFrame) {
                iImageFrame = mMegLiveStatePresenter.mFrameDataQueueHD.poll();

            }

            if (null == iImageFrame) {
                iImageFrame = "".getBytes();
            }

            FlashModelHolder signFlashModelHolder = mMegLiveStatePresenter.getModel();

            boolean success = (0 == flag);
            if (null == clientData) {
                clientData = "".getBytes();
            }

            int rotation = mMegLiveStatePresenter.mCameraManager.rotation;
            int megVersion = mMegLiveStatePresenter.mCameraManager.megVersion;

            // The native payload is built only when the detector model has a handle; otherwise
            // data stays "" and the upload still goes ahead.
            if (signFlashModelHolder.handle != 0) {

                // On failure the image and hidden data are dropped, and both are then replaced by
                // empty arrays so the native call never receives null arrays.
                if (!success) {
                    iImageBytes = null;
                    clientData = null;
                }
                if (clientData == null) {
                    clientData = "".getBytes();
                }
                if (iImageBytes == null) {
                    iImageBytes = "".getBytes();
                }

                data = MegFlashLiveDetector.getInstance().getFlashDeltaInfo(signFlashModelHolder.handle, delta, success, recorderInfo, "", clientData, iImageBytes, iImageFrame, rotation, megVersion);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // The upload runs for success and failure alike; checkType is 1 only when flag is 0.
        mMegLiveStatePresenter.uploadResult(mDetectConfig.getHost(), checkType, data, flag);

        // Only failures post the finish message here; a successful run finishes when
        // onUploadResult reports back.
        if (0 != flag) {
            Bundle bundle = new Bundle();
            bundle.putString("bizToken", mBizToken);
            bundle.putSerializable("failedType", 1 == flag ? FailureType.LIVENESS_TIME_OUT : 0 == flag ? FailureType.LIVENESS_FINISH : FailureType.LIVENESS_FAILURE);
            // The finish is held until at least 500 ms after the wait began: if mStartTime was 200
            // ms ago, the message is delayed by 300 ms.
            long interval = System.currentTimeMillis() - mStartTime;
            if (interval >= 500) {
                sendHandlerMessage(104, bundle);
            } else {
                long delay = 500 - interval;
                sendHandlerMessageDelayed(104, bundle, delay);
            }
        }

    }

    @Override
    public BasePresenter createPresenter() {
        return new LivenessPresenter();
    }

    @Override
    public void initData() {

        // initData reads views that initViews assigns, so it needs initViews to have run first.
        mBizToken = FileUtils.getBizToken(getContext());
        mVideoKey = getIntent().getStringExtra("videoKey");
        mDetectConfig = (DetectConfig) getIntent().getSerializableExtra("detectConfig");

        // The remote config is loaded here and loaded again below for the hide-eye flag.
        mRemoteLivenessConfig = FileUtils.getLivenessConfig(this);
        mLivenessType = mRemoteLivenessConfig.livenessType;

        mBgColorShade.setVisibility(View.GONE);

        mVerticalDetection = mDetectConfig.getVerticalDetection();
        mHomePageBackGround.setImageDrawable(getResources().getDrawable(mVerticalBgRes));
        // getDimension returns pixels, which is why the sizes are applied with COMPLEX_UNIT_PX.
        mFlashTipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(mFlashTipsTextSizeRes));
        mFinishTipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(mFinishTipsTextSizeRes));
        mFinishTipsText.setTextColor(getResources().getColor(mWaitLoadingColor));
        mVerticalTipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(mVerticalTipsTextSizeRes));
        mVerticalTipsText.setTextColor(getResources().getColor(mVerticalTipsTextColor));

        // The powered-by logo is shown with its drawable only when the detect config asks for it;
        // otherwise it is hidden.
        if (!mDetectConfig.isShowLogo()) {
            mPoweredByLogo.setVisibility(View.GONE);
        } else {
            mPoweredByLogo.setImageDrawable(getResources().getDrawable(mLogoRes));
            mPoweredByLogo.setVisibility(View.VISIBLE);
        }

        mIsHideEye = FileUtils.getLivenessConfig(this).hideEye;
        // Reports entry to the page; the event object is null if it could not be built.
        TrackingReporter.report(buildTrackEvent("enter_page", mBizToken, mLivenessType));


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_flash_liveness;
    }

    @Override
    public void initViews() {

        mApplicationContext = getApplicationContext();
        mCameraView = (CameraGLSurfaceView) findViewById(R.id.liveness_layout_cameraView);
        mCameraView.setVisibility(View.VISIBLE);
        // The listener is created before any view is looked up, so the close layout can be wired
        // to it right away.
        mCloseClickListener = new WeakClickListener(this);
        mFlashTipsText = (TextView) findViewById(R.id.tv_flash_tips);
        mFinishTipsText = (TextView) findViewById(R.id.tv_finish_tips);
        mVerticalTipsText = (TextView) findViewById(R.id.tv_vertical_tips);
        mPoweredByLogo = (ImageView) findViewById(R.id.iv_megvii_powerby);
        mCloseIcon = (ImageView) findViewById(R.id.iv_liveness_homepage_close);
        mCloseLayout = (LinearLayout) findViewById(R.id.ll_detect_close);
        mCloseLayout.setOnClickListener(mCloseClickListener);
        mHomePageBackGround = (ImageView) findViewById(R.id.iv_bg_vertical);
        mTopLeftCorner = (ImageView) findViewById(R.id.tv_circle_topleft);
        // Both top corners share one bitmap and both bottom corners share the other; the bitmaps
        // come from the base class.
        mTopLeftCorner.setImageBitmap(mTopCornerBitmap);
        mBottomRightCorner = (ImageView) findViewById(R.id.tv_circle_bottomright);
        mBottomRightCorner.setImageBitmap(mBottomCornerBitmap);

        mBgColorShade = (ImageView) findViewById(R.id.iv_bg_color_shade);
        mTopRightCorner = (ImageView) findViewById(R.id.tv_circle_topright);
        mTopRightCorner.setImageBitmap(mTopCornerBitmap);

        mBottomLeftCorner = (ImageView) findViewById(R.id.tv_circle_bottomleft);
        mBottomLeftCorner.setImageBitmap(mBottomCornerBitmap);
    }

    @Override
    public void onClick(View view) {

        // Close and dialog clicks go to mCloseClickListener, so this handler only returns.
        if (isFinishing()) {
            return;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed and opens the quit dialog instead of closing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showQuitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After detection is done a resume does nothing; otherwise the camera is reopened and
        // message 100 is scheduled to lay out the overlay.
        if (mDetectDone) {
            return;
        }

        ((LivenessPresenter) getPresenter()).openCamera();
        sendHandlerMessageDelayed(100, new Bundle(), 200);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // A pause that is not a finish, such as going to the background, is reported. Unless
            // detection is done, the run is then stopped with flag 4 and finished as
            // GO_TO_BACKGROUND; finish() makes isFinishing true, so the check below releases
            // resources in the same call.
            if (!isFinishing()) {
                TrackingReporter.report(buildTrackEvent("fail_liveness:go_to_background", mBizToken, mLivenessType));
                if (!mDetectDone) {
                    onDetectStop(4);
                    finishWithType(FailureType.GO_TO_BACKGROUND, mBizToken);
                }
            }

            if (isFinishing()) {
                releaseResources();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the camera preview only when a camera manager exists and its session reports the
     * camera as valid. Any Throwable is swallowed so that stopDetect still runs.
     */
    public final void stopPreview() {
        LivenessPresenter livenessPresenter = (LivenessPresenter) getPresenter();
        try {
            CameraManager cameraManager = livenessPresenter.mCameraManager;
            if (null != cameraManager) {
                CameraSession cameraSession = (CameraSession) cameraManager.cameraImpl;
                if (cameraSession.isValid(cameraSession.camera)) {
                    cameraSession.camera.stopPreview();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        ((LivenessPresenter) getPresenter()).stopDetect();
    }

    /**
     * Does nothing once detection is done. A new dialog is created only when none is showing, and
     * creating it also stops the preview and detection; the dialog's cancel button restarts them.
     */
    public void showQuitDialog() {
        if (mDetectDone) {
            return;
        }

        if (mQuitDialog == null || !mQuitDialog.isShowing()) {
            mQuitDialog = mDialogHelper.createQuitDialog(mCloseClickListener);
            stopPreview();
            TrackingReporter.report(buildTrackEvent("click_quit_icon", mBizToken, mLivenessType));
        }
    }

    @Override
    public void onDetectReset() {
        // Posts message 105, which leaves the initial phase.
        sendHandlerMessage(105, new Bundle());
    }

    @Override
    public int getVerticalDetection() {
        return mVerticalDetection;
    }

    @Override
    public void onBlendReset() {
        // Posts message 106, which zeroes the native blend strength.
        sendHandlerMessage(106, new Bundle());
    }

    @Override
    public void onStepProgress(int step, float progress, int[] color) {

        // mDetectDone is set on the calling thread before the UI message is queued, so back
        // presses and pauses see it even before the handler runs.
        if (step == 6) {
            mDetectDone = true;
        }
        Bundle bundle = new Bundle();
        bundle.putIntArray("color", color);
        bundle.putInt("curStep", step);
        bundle.putFloat("progress", progress);
        sendHandlerMessage(103, bundle);
    }

    @Override
    public void onPreviewReady(CameraManager iCameraManager, PreviewFrameCallback.PreviewFrame iImageFrame) {
        // Unlike the other callbacks, this one hands the camera and frame to the GL view directly,
        // without going through the handler.
        mCameraView.setCameraPreview(iCameraManager, iImageFrame);
    }

    /**
     * Called from onPause once the activity is finishing. Detection is stopped before the camera
     * is closed, then the GL view is paused and the presenter detached. Clearing the handler drops
     * pending delayed messages such as 101 or 104, and the quit dialog is dismissed.
     */
    public final void releaseResources() {
        if (mIsReleased) {
            return;
        }
        // 停止检测
        ((LivenessPresenter) getPresenter()).stopDetect();
        // 关闭摄像头
        ((LivenessPresenter) getPresenter()).closeCamera();
        // 停止预览
        mCameraView.onPause();
        // 释放检测器
        ((LivenessPresenter) getPresenter()).detach();

        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mQuitDialog != null) {
            mQuitDialog.dismiss();
        }
        mIsReleased = true;
    }

    @Override
    public void onQualityResult(int step, int result) {

        // Posts message 102; only step 2 results change the UI.
        Bundle bundle = new Bundle();
        bundle.putInt("curStep", step);
        bundle.putInt("qualityResult", result);
        sendHandlerMessage(102, bundle);
    }

    @Override
    public void onDeviceChecked(boolean quality) {
        // On a passing check, detection starts and message 101 is scheduled 2000 ms later to
        // verify that camera data is arriving. A failing check stops the run with flag 4 and
        // finishes as DEVICE_NOT_SUPPORT.
        if (quality) {        // 进行相关检测操作
            ((LivenessPresenter) getPresenter()).startDetect();

            // 2s后检查相机数据
            sendHandlerMessageDelayed(101, new Bundle(), 2000);
        } else {
            // 退出当前界面
            onDetectStop(4);
            finishWithType(FailureType.DEVICE_NOT_SUPPORT, mBizToken);
        }
    }

    @Override
    public void onUploadResult(boolean success) {
        // Success maps to LIVENESS_FINISH and failure to DATA_UPLOAD_FAIL; the finish message
        // keeps the same 500 ms minimum after the wait began as onDetectStop.
        Bundle bundle = new Bundle();
        FailureType type = success ? FailureType.LIVENESS_FINISH : FailureType.DATA_UPLOAD_FAIL;
        bundle.putString("bizToken", mBizToken);
        bundle.putSerializable("failedType", type);
        long interval = System.currentTimeMillis() - mStartTime;
        if (interval >= 500) {
            sendHandlerMessage(104, bundle);
        } else {
            long delay = 500 - interval;
            sendHandlerMessageDelayed(104, bundle, delay);
        }
    }

    @Override
    public void startProgressAnimation(long duration) {
        // Posts message 107 so the animator is created and started on the handler's thread.
        Bundle bundle = new Bundle();
        bundle.putLong("duration", duration);
        sendHandlerMessage(107, bundle);
    }

    @Override
    public String getVideoKey() {
        return mVideoKey;
    }

    @Override
    public DetectConfig getUserDetectConfig() {
        return mDetectConfig;
    }

    public final void finishWithType(FailureType type, String bizToken) {
        // The isFinishing guard makes repeated calls deliver only one result, for example when a
        // delayed 104 arrives after onPause has already finished the activity.
        if (!isFinishing()) {
            mResultCallback.onResult(type, bizToken, null);
            finish();
        }
    }

    public final void setTipText(TextView textView, String text, int color) {
        // Null or empty text is shown as "".
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        textView.setText(text);
        textView.setTextColor(color);
    }

    public final void sendHandlerMessage(int type, Bundle data) {
        // A new Message is built for every send, and the Bundle travels as its data.
        Message message = new Message();
        message.what = type;
        message.setData(data);
        mHandler.sendMessage(message);
    }

    public final void sendHandlerMessageDelayed(int type, Bundle data, long delay) {
        Message message = new Message();
        message.what = type;
        message.setData(data);
        mHandler.sendMessageDelayed(message, delay);
    }

    // 构建埋点事件，构建失败时返回 null
    private static JSONObject buildTrackEvent(String event, String bizToken, int livenessType) {
        // Every event has type "track", a random UUID as event_id, the current time in
        // milliseconds, and properties holding the liveness type, the biz token and a try_times of
        // 0. A null result is still passed to TrackingReporter.report by the callers.
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("type", "track");
            object.put("project", Constants.PROJECT_NAME);
            object.put("event_id", UUID.randomUUID().toString());
            object.put("time", System.currentTimeMillis());
            object.put("event", event);
            JSONObject properties = new JSONObject();
            properties.put("liveness", livenessType);
            properties.put("biz_token", bizToken);
            properties.put("try_times", 0);
            object.put("properties", properties);
        } catch (JSONException e) {
            e.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Holds the activity through a WeakReference and does nothing once it has been collected or is
     * finishing; it handles clicks on the close layout and on the dialog's left and right buttons.
     */
    public static class WeakClickListener implements View.OnClickListener {
        public WeakReference<FlashLivenessActivity> activityRef;

        public WeakClickListener(FlashLivenessActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onClick(View view) {

            FlashLivenessActivity activity = activityRef.get();
            if (null == activity) {
                return;
            }

            if (activity.isFinishing()) {
                return;
            }

            if (view.getId() == R.id.ll_detect_close) {
                activity.showQuitDialog();
            } else if (view.getId() == R.id.tv_megvii_dialog_left) {
                if (activity.mQuitDialog != null) {
                    activity.mQuitDialog.dismiss();
                }

                if (!activity.mDetectDone) {
                    LivenessPresenter livenessPresenter = (LivenessPresenter) activity.getPresenter();
                    FlashModelHolder model = livenessPresenter.getModel();
                    if (model.handle != 0) {
                        MegFlashLiveDetector.getInstance().nativeFlashDetectReset(model.handle);
                    }
                    livenessPresenter.mFrameList.clear();
                    livenessPresenter.mQualityIndex = -1;
                    livenessPresenter.mStepIndex = -1;
                    livenessPresenter.resetDetect();
                    File f = new File(livenessPresenter.mImageDir);
                    if (f.exists()) {
                        FileUtils.deleteFile(f);
                    }
                    // The directory is deleted and then recreated, so the restarted run begins
                    // with an empty image directory.
                    f.mkdir();

                    PreviewFrameCallback previewCallback = activity.mCameraView.previewCallback;
                    if (null != previewCallback) {

                        previewCallback.reset();
                    }
                    ((LivenessPresenter) activity.getPresenter()).startDetect();
                }

                // The screen is restored and the cancel is reported whether or not detection had
                // finished.
                FileUtils.restoreScreen(activity);
                TrackingReporter.report(buildTrackEvent("click_cancel_quit", activity.mBizToken, activity.mLivenessType));
            } else if (view.getId() == R.id.tv_megvii_dialog_right) {
                if (activity.mQuitDialog != null) {
                    activity.mQuitDialog.dismiss();
                }
                TrackingReporter.report(buildTrackEvent("click_confirm_quit", activity.mBizToken, activity.mLivenessType));
                // Right button, confirm quit: unless detection is done, the run goes through
                // onDetectStop with flag 4, so failure data is still uploaded, and the screen
                // finishes as USER_CANCEL.
                if (!activity.mDetectDone) {
                    activity.onDetectStop(4);
                    activity.finishWithType(FailureType.USER_CANCEL, activity.mBizToken);
                }
            }
        }
    }
}
