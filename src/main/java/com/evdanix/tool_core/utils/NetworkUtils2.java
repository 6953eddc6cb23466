package com.evdanix.tool_core.utils;

import android.content.Context;

import com.evdanix.tool_core.net.NetworkWatcher;

/** Whether the device is on a mobile network, and whether it has a network at all. */
public class NetworkUtils2 {
    public static boolean isMobileNetwork(Context context) {
        return NetworkWatcher.current() == NetworkWatcher.NetType.MOBILE;
    }

    public static boolean isNetworkConnected() {
        return NetworkWatcher.current() != NetworkWatcher.NetType.NONE;
    }
}
