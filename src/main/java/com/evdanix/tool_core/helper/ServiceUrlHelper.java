package com.evdanix.tool_core.helper;

import com.evdanix.tool_core.net.ServiceGenerator;

/** Hosts of the app's servers: all of them at the setting server_base_url. */
public final class ServiceUrlHelper {

    private ServiceUrlHelper() {
    }

    public static String getBaseUrl() {
        String url = ServiceGenerator.getBaseUrl();
        return url.endsWith("/") ? url : url + "/";
    }

    /** Image host, without the closing slash; callers add "/" and the path. */
    public static String getImgUrl() {
        String url = getBaseUrl();
        return url.substring(0, url.length() - 1);
    }

    public static String getFileServerUrl() {
        return getBaseUrl();
    }
}
