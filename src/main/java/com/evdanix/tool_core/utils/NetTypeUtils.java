/*
 * Each check compares the type NetworkWatcher reports at the moment of the call with one constant,
 * so the answers follow that watcher's state.
 */
package com.evdanix.tool_core.utils;

import android.content.Context;

import com.evdanix.tool_core.net.NetworkWatcher;

/** Which network the device is on: WiFi, mobile or none. */
public class NetTypeUtils {
    public static boolean isWifi(Context context) {
        return NetworkWatcher.current() == NetworkWatcher.NetType.WIFI;
    }

    public static boolean isMobile(Context context) {
        return NetworkWatcher.current() == NetworkWatcher.NetType.MOBILE;
    }

    /**
     * True only for NONE; WIFI and MOBILE both count as a network.
     */
    public static boolean isNoNetwork() {
        return NetworkWatcher.current() == NetworkWatcher.NetType.NONE;
    }
}
