package com.evdanix.guide.util;

import android.net.Uri;

/** A picture address of the guide as a Uri. */
public class ImageUriHelper {
    public static Uri getHttpUri(String path) {
        return com.evdanix.guide.utils.ImageUriHelper.parse(path);
    }
}
