package com.evdanix.library.duia_utils;

import android.content.Context;

/** Whether the device has a network. */
public final class NetUtil {

    private NetUtil() {
    }

    public static boolean isConnected(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
