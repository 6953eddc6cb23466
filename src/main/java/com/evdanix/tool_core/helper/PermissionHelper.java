package com.evdanix.tool_core.helper;

import android.content.Context;

import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/** Asks for the runtime permissions not granted yet (AndPermission) and runs the callback by the answer. */
public class PermissionHelper {
    public interface Callback {
        void onGranted();

        void onDenied(List<String> denied);
    }

    /** The callback as the first commit's callers name it. */
    public interface PermissionCallback extends Callback {
    }

    public static void request(Context activity, Callback callback, String... permissions) {
        AndPermission.with(activity).runtime().permission(permissions)
                .onGranted(granted -> callback.onGranted())
                .onDenied(callback::onDenied)
                .start();
    }

    public static void requestPermissions(Context activity, Callback callback, String... permissions) {
        request(activity, callback, permissions);
    }
}
