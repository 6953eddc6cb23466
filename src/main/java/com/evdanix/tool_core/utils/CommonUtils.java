package com.evdanix.tool_core.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class CommonUtils {

    private CommonUtils() {
    }

    /** The app's version name, "" when the package manager has none. */
    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
