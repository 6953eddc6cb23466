/*
 * Stand-in for the map SDK's SDKInitializer (com.baidu.mapapi), which no registry serves. No map
 * service is reached; it only records that the app set the SDK going.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static boolean initialized;

    public static void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }
        initialized = true;
    }
}
