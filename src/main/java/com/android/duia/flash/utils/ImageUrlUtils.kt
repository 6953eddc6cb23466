package com.android.duia.flash.utils

import com.evdanix.tool_core.utils.UrlUtils

object ImageUrlUtils {
    /** An image path under the image host; full URLs stay. */
    @JvmStatic
    fun handleImageUrl(path: String?): String = UrlUtils.getImageUrl(path)
}
