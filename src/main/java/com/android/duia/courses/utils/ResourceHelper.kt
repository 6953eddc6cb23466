package com.android.duia.courses.utils

import android.content.Context

/** Texts the course pages take from the app: the app's name heads its calendar entries. */
object ResourceHelper {

    @JvmStatic
    fun getTitlePrefix(context: Context?): String {
        context ?: return ""
        return context.applicationInfo.loadLabel(context.packageManager).toString()
    }
}
