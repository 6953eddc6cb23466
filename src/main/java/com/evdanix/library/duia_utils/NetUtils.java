/*
 * Forwards to NetworkUtils.isNetworkAvailable and returns its answer unchanged for the same
 * context.
 */
package com.evdanix.library.duia_utils;

import android.content.Context;

/** The network state, as NetworkUtils. */
public final class NetUtils {
    private NetUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
