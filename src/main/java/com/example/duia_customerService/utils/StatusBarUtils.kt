/*
 * Looks up the platform's status_bar_height dimension by name and returns it in pixels, or 0 when
 * it isn't found.
 */
package com.example.duia_customerService.utils

import android.content.Context

object StatusBarUtils {
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when no resource has that name.
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
