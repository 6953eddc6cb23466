/*
 * Answers come from two sources: the first three checks read NetworkWatcher's current type, while
 * the rest ask the system's ConnectivityManager for the active network on every call.
 */
package com.evdanix.tool_core.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.evdanix.tool_core.helper.AppContextHelper;

import android.content.Context;

import com.evdanix.tool_core.net.NetworkWatcher;

/** Whether the device is on a mobile network, and whether it has a network at all. */
public class NetworkUtils {
    public static boolean isMobileNetwork(Context context) {
        return NetworkWatcher.current() == NetworkWatcher.NetType.MOBILE;
    }

    /**
     * Any type but NONE counts as connected, WIFI and MOBILE alike.
     */
    public static boolean isNetworkConnected() {
        return NetworkWatcher.current() != NetworkWatcher.NetType.NONE;
    }

    public static boolean isWifiNetwork(Context context) {
        return NetworkWatcher.current() == NetworkWatcher.NetType.WIFI;
    }

    private NetworkUtils() {
    }

    /**
     * Null when the system gives no connectivity service or has no active network; every caller
     * below reads null as not connected.
     */
    private static NetworkInfo active(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        // The app's context comes from AppContextHelper, so callers need none of their own.
        NetworkInfo info = active(AppContextHelper.getContext());
        return info != null && info.isConnected();
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = active(context);
        // A connected network of another type, such as WiFi, gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Asks the system, not NetworkWatcher, so it may answer differently from isMobileNetwork.
     */
    public static boolean isMobile(Context context) {
        return isMobileConnected(context);
    }

    public static boolean isWifi(Context context) {
        return isWifiConnected(context);
    }
}
