/*
 * Reads the installed package's version code from the package manager, and returns 0 when that
 * lookup throws.
 */
package com.evdanix.frame;

import android.content.Context;
import android.content.pm.PackageInfo;

/** The installed app's version. */
public final class FrameAppInfo {
    private FrameAppInfo() {
    }

    public static long getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.getLongVersionCode();
        } catch (Exception e) {
            return 0;
        }
    }
}
