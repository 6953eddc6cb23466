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

    public static boolean hasData(java.util.Collection<?> data) {
        return data != null && !data.isEmpty();
    }

    /** A courseware address as it is downloaded: a path is put under the file host. */
    /** Whether the list holds an item. */
    public static boolean isNotEmptyList(java.util.List<?> list) {
        return list != null && !list.isEmpty();
    }

    public static String formatDownloadUrl(String url) {
        return UrlUtils.getFileUrl(url);
    }

    public static int dp2px(float dp) {
        return (int) (dp * com.evdanix.tool_core.helper.AppContextHelper.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isNotEmpty(String text) {
        return text != null && text.length() > 0;
    }
}
