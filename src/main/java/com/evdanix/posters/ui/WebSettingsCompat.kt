package com.evdanix.posters.ui

import android.webkit.WebSettings

/**
 * The application cache switch, which WebSettings lost in API 33: it is set where the system still
 * has it, and on newer systems the cache mode and DOM storage set beside it are what applies.
 */
fun WebSettings.setAppCacheEnabled(flag: Boolean) {
    try {
        javaClass.getMethod("setAppCacheEnabled", Boolean::class.javaPrimitiveType).invoke(this, flag)
    } catch (e: ReflectiveOperationException) {
    }
}
