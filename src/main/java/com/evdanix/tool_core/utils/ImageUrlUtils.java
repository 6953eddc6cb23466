package com.evdanix.tool_core.utils;

import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.tool_core.helper.ApplicationHelper;

/** An image's full address: a path the server gives is taken from the server's address. */
public class ImageUrlUtils {
    public static String getFullUrl(String url) {
        if (url == null || url.isEmpty() || url.startsWith("http")) {
            return url;
        }
        String base = ApplicationHelper.getContext().getString(R.string.server_base_url);
        return base + (url.startsWith("/") ? url.substring(1) : url);
    }
}
