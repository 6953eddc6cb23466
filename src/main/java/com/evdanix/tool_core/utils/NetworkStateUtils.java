package com.evdanix.tool_core.utils;

import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.tool_core.helper.ApplicationHelper;

/** The device's network state, for callers without a context. */
public final class NetworkStateUtils {

    private NetworkStateUtils() {
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(ApplicationHelper.getContext());
    }
}
