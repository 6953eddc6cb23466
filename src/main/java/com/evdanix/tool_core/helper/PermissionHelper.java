package com.evdanix.tool_core.helper;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** Runs the callback by whether the runtime permissions are granted. */
public class PermissionHelper {
    public interface Callback {
        void onGranted();

        void onDenied(List<String> denied);
    }

    /** The callback as the first commit's callers name it. */
    public interface PermissionCallback extends Callback {
    }

    public static void request(Context activity, Callback callback, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted();
        } else {
            callback.onDenied(denied);
        }
    }

    public static void requestPermissions(Context activity, Callback callback, String... permissions) {
        request(activity, callback, permissions);
    }
}
