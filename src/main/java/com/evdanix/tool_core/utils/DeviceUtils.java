package com.evdanix.tool_core.utils;

import android.content.Intent;

import com.evdanix.tool_core.helper.ApplicationHelper;

/** Checks of links and intents on this device. */
public class DeviceUtils {
    /** A link a page may open: not empty and not a script or local file. */
    public static boolean isLegalUrl(String url) {
        if (url == null || url.trim().isEmpty()) return false;
        String lower = url.trim().toLowerCase();
        return !lower.startsWith("javascript:") && !lower.startsWith("file:");
    }

    /** Whether an app on the device handles the intent. */
    public static boolean isIntentAvailable(Intent intent) {
        return !ApplicationHelper.getApplication().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /** dp in pixels of the app's display. */
    public static int dp2px(float dp) {
        return (int) (dp * ApplicationHelper.getApplication().getResources().getDisplayMetrics().density + 0.5f);
    }
}
