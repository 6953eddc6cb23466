package com.evdanix.guide.utils;

import android.net.Uri;

import com.evdanix.qbankapp.appqbank.api.AQbankHttp;

/** Picture addresses of the guide: a path on the app's server made whole. */
public class ImageUriHelper {
    public static String getPicUrl(String path) {
        if (path == null || path.isEmpty()) return "";
        if (path.startsWith("http")) return path;
        return AQbankHttp.baseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    public static Uri parse(String path) {
        return Uri.parse(getPicUrl(path));
    }
}
