/*
 * Hands the check to NetworkUtils.isNetworkAvailable, so both give the same answer for a context.
 */
package com.evdanix.library.duia_utils;

import android.content.Context;

/** Whether a network is connected. */
public final class NetStateUtils {
    private NetStateUtils() {
    }

    public static boolean isConnected(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
