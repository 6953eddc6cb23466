/*
 * Shows a short toast through ToastUtil, posting it to the activity's UI thread when called from
 * any other thread.
 */
package com.garvador.app.Tiiku.Duia.KJZ.helper;

import android.app.Activity;
import android.widget.Toast;

/**
 * Toast帮助类
 */
public class ToastHelper {

    public static void showToastOnUiThread(final Activity activity, final String content) {
        // The UI thread is recognized by its name "main", not by its Looper.
        if("main".equals(Thread.currentThread().getName())) {
            ToastUtil.show(activity, content, Toast.LENGTH_SHORT);
        } else {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(activity, content, Toast.LENGTH_SHORT);
                }
            });
        }
    }
}
