/*
 * Reports whether the device is on Wi-Fi, on another connected network, or offline.
 */
package com.evdanix.tool_core.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evdanix.tool_core.helper.AppContextHelper;

/** The kind of network the device is on now. */
public class NetworkWatcher {
    public enum NetType {NONE, WIFI, MOBILE}

    private static final NetworkWatcher INSTANCE = new NetworkWatcher();
    public NetType netType = NetType.NONE;

    public static NetworkWatcher getInstance() {
        // netType is refreshed on every getInstance call, so the shared field holds the state at
        // the last call.
        INSTANCE.netType = current();
        return INSTANCE;
    }

    public static NetType current() {
        ConnectivityManager cm = (ConnectivityManager) AppContextHelper.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected counts as NONE.
        if (info == null || !info.isConnected()) return NetType.NONE;
        // Any connected type other than Wi-Fi counts as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.MOBILE;
    }
}
