package com.example.duia.olqbank.helper;

import android.text.TextUtils;

import com.example.duia.olqbank.api.QuesApiService;

/** The address a title's explaining video plays from. */
public class VideoUrlHelper {

    /** A full address stays; a path is taken on the app's server (the setting server_base_url). */
    public static String getPlayUrl(String url) {
        if (TextUtils.isEmpty(url) || url.contains("://")) {
            return url == null ? "" : url;
        }
        return QuesApiService.baseUrl() + (url.startsWith("/") ? url.substring(1) : url);
    }
}
