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
}
