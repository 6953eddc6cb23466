package com.android.duia.courses.utils

import android.net.Uri

import com.evdanix.tool_core.net.ServiceGenerator

/** Image paths of the course server: a relative path lies under the server's base URL. */
object ImageUrls {

    @JvmStatic
    fun toUri(path: String?): Uri? {
        if (path.isNullOrBlank()) {
            return null
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return Uri.parse(path)
        }
        return Uri.parse(ServiceGenerator.getBaseUrl().trimEnd('/') + "/" + path.trimStart('/'))
    }
}
