package com.evdanix.tool_core.helper;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.evdanix.tool_core.base.ViewClickCallback;

/** Runs work on the main thread and passes a view's clicks on. */
public class ThreadHelper {

    public interface MainThreadCallback {
        void mianThreadCallBack(int i);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Calls back on the main thread after delayMillis, with the delay as its argument. */
    public static void postToMainThread(final int delayMillis, final MainThreadCallback callback) {
        MAIN.postDelayed(() -> callback.mianThreadCallBack(delayMillis), delayMillis);
    }

    public static void setClickListener(View view, final ViewClickCallback callback) {
        if (view != null) {
            view.setOnClickListener(callback::onClick);
        }
    }
}
