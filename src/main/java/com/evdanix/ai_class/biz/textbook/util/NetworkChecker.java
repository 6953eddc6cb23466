package com.evdanix.ai_class.biz.textbook.util;

import com.evdanix.tool_core.utils.NetworkUtils;

/** Whether the device has a network connection now. */
public class NetworkChecker {
    public static boolean isAvailable() {
        return NetworkUtils.isConnected();
    }
}
