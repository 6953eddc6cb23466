package com.evdanix.qbank.utils

import com.evdanix.qbankapp.appqbank.R

object UrlUtils {
    /** A full URL for a path on the server (server_base_url); full URLs, null and "" stay as they are. */
    @JvmStatic
    fun getFullUrl(path: String?): String? {
        if (path.isNullOrEmpty() || path.startsWith("http://") || path.startsWith("https://")) return path
        return ApplicationsHelper.context().getString(R.string.server_base_url).trimEnd('/') + "/" + path.trimStart('/')
    }
}
