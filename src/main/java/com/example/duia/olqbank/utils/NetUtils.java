/*
 * Connectivity checks: an alias of CommonUtils.isNetworkAvailable, and a test for a connected
 * Wi-Fi network.
 */
package com.example.duia.olqbank.utils;

import android.content.Context;

/** Whether the device is online. */
public class NetUtils {

    public static boolean isNetworkAvailable(Context context) {
        return CommonUtils.isNetworkAvailable(context);
    }

    public static boolean isWifi(Context context) {
        android.net.NetworkInfo info = ((android.net.ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Only the active network is examined, so Wi-Fi that is switched on but not active gives
        // false.
        return info != null && info.isConnected() && info.getType() == android.net.ConnectivityManager.TYPE_WIFI;
    }
}
