package com.evdanix.posters.utils;

import com.evdanix.tool_core.net.ServiceGenerator;

/** A poster picture's address: a path on the app's server made whole. */
public class ImageUrlResolver {
    public static String resolve(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path;
        return ServiceGenerator.getBaseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }
}
