// Stands in for the liveness SDK's flash check presenter. There is no camera device here: the
// camera opens without one, the device check has nothing to refuse, and no frame ever comes, so
// cameraData stays null and the screen's own camera-data check ends the detection. The vendor's
// server can't be had, so an upload answers failed.
package liveness.core.detect.flash.contract.presenter;

import android.content.Context;

import com.megvii.lv5.sdk.base.BasePresenter;
import com.megvii.lv5.sdk.detect.color.FlashModelHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import liveness.core.detect.flash.camera.CameraManager;
import liveness.core.detect.flash.config.LivenessConfig;
import liveness.core.detect.flash.contract.LivenessListener;

public class LivenessPresenter extends BasePresenter {
    public static String sDeltaParams = "";

    public byte[] cameraData;
    public CameraManager mCameraManager;
    public final List<byte[]> mFrameList = new ArrayList<>();
    public int mQualityIndex = -1;
    public int mStepIndex = -1;
    public String mImageDir;
    public String mImagePath = "";
    public String mHiddenDataPath = "";
    public String mDeltaRecord = "";
    public String mDeltaExtra = "";
    public LivenessConfig mLivenessConfig = new LivenessConfig();
    public final BlockingQueue<byte[]> mFrameDataQueueHD = new LinkedBlockingQueue<>();
    public boolean detecting;
    private final FlashModelHolder model = new FlashModelHolder();

    @Override
    public void attach(Object view) {
        super.attach(view);
        mImageDir = new File(((Context) view).getCacheDir(), "liveness_images").getPath();
    }

    private LivenessListener listener() {
        return (LivenessListener) getView();
    }

    public void openCamera() {
        mCameraManager = new CameraManager();
        listener().onPreviewReady(mCameraManager, null);
        listener().onDeviceChecked(true);
    }

    public void closeCamera() {
        mCameraManager = null;
    }

    public void startDetect() {
        detecting = true;
    }

    public void stopDetect() {
        detecting = false;
    }

    public void resetDetect() {
        listener().onDetectReset();
    }

    public FlashModelHolder getModel() {
        return model;
    }

    public boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** Only a finished check waits for its upload. */
    public void uploadResult(String host, int checkType, String data, int flag) {
        if (flag == 0 && getView() != null) {
            listener().onUploadResult(false);
        }
    }
}
