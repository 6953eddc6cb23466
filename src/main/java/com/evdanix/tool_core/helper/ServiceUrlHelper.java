package com.evdanix.tool_core.helper;

import com.evdanix.tool_core.net.ServiceGenerator;

import com.evdanix.qbankapp.appqbank.R;

/** The addresses of the app's servers, from the setting server_base_url. */
public class ServiceUrlHelper {
    /** The web site's address, without a closing slash. */
    public static String getWebBaseUrl() {
        String base = ApplicationHelper.getContext().getString(R.string.server_base_url);
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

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

    /** The live and service API's address, with a closing slash. */
    public static String getServiceUrl() {
        return getBaseUrl();
    }

    public static String getFileServerUrl() {
        return getBaseUrl();
    }

    /** The class service's address (notices, forum), with a closing slash. */
    public static String getCustomServiceUrl() {
        return getBaseUrl();
    }
}
