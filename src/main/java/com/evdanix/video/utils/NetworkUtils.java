/*
 * Answers whether the device has a network connection by passing the context to the library's
 * NetworkUtils.
 */
package com.evdanix.video.utils;

import android.content.Context;

/** The video module's network check. */
public class NetworkUtils {
    public static boolean isNetworkConnected(Context context) {
        return com.evdanix.library.duia_utils.NetworkUtils.isNetworkConnected(context);
    }
}
