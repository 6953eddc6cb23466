/*
 * Turns each outcome of a share action (done, failed or cancelled) into a short toast on the
 * activity.
 */
package com.example.duia.olqbank.ui;

import android.app.Activity;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/** Says how sharing a notice ended; the share SDK may answer on its own thread. */
public class ShareCallback implements PlatformActionListener {

    private final Activity activity;

    public ShareCallback(Activity activity) {
        this.activity = activity;
    }

    /**
     * runOnUiThread runs the toast at once when already on the UI thread and otherwise queues it
     * there. A Toast needs a thread with a Looper.
     */
    private void say(final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        say("分享成功");
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        say("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        say("分享已取消");
    }
}
