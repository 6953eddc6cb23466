package com.evdanix.videotransfer;

import android.util.Log;

import java.lang.reflect.Method;

/** Bridge from the shell to the video module, reached by reflection so the shell builds without it. */
public class VideoTransferHelper {
    private static final VideoTransferHelper INSTANCE = new VideoTransferHelper();

    public static VideoTransferHelper getInstance() {
        return INSTANCE;
    }

    /** Starts or pauses the video cache downloads by the network; nothing while the module is absent. */
    public void videoCacheStartOrPause() {
        try {
            Class<?> helper = Class.forName("com.evdanix.video.utils.VideoHelper");
            Method method = helper.getMethod("videoCacheStartOrPause");
            method.invoke(helper.getMethod("getInstance").invoke(null));
        } catch (Throwable e) {
            Log.e("LG", "videoCacheStartOrPause: " + e);
        }
    }

    /** Whether the video module may cache on a mobile network. */
    public void setAllow234GCache(boolean allow) {
        forward("setAllow234GCache", allow);
    }

    /** Whether the video module's cache starts by itself. */
    public void setAllowCacheAuto(boolean allow) {
        forward("setAllowCacheAuto", allow);
    }

    private void forward(String name, boolean value) {
        try {
            Class<?> helper = Class.forName("com.evdanix.video.utils.VideoHelper");
            helper.getMethod(name, boolean.class).invoke(helper.getMethod("getInstance").invoke(null), value);
        } catch (Throwable e) {
            Log.e("LG", name + ": " + e);
        }
    }

    private ClassVideoTongjiCallbackHolder classVideoTongji;

    /** Who hears how much of a class video was watched, every intervalSeconds; the video module reads it. */
    public void setClassVideoTongjiCallback(int intervalSeconds, com.evdanix.videotransfer.callback.ClassVideoTongjiCallback callback) {
        classVideoTongji = new ClassVideoTongjiCallbackHolder(intervalSeconds, callback);
    }

    public com.evdanix.videotransfer.callback.ClassVideoTongjiCallback getClassVideoTongjiCallback() {
        return classVideoTongji == null ? null : classVideoTongji.callback;
    }

    public int getClassVideoTongjiInterval() {
        return classVideoTongji == null ? 0 : classVideoTongji.intervalSeconds;
    }

    private static final class ClassVideoTongjiCallbackHolder {
        final int intervalSeconds;
        final com.evdanix.videotransfer.callback.ClassVideoTongjiCallback callback;

        ClassVideoTongjiCallbackHolder(int intervalSeconds, com.evdanix.videotransfer.callback.ClassVideoTongjiCallback callback) {
            this.intervalSeconds = intervalSeconds;
            this.callback = callback;
        }
    }
}
