package com.evdanix.qbank.utils

import android.app.Application
import com.blankj.utilcode.util.Utils

/** The application the question bank runs in. */
object ApplicationsHelper {
    @JvmStatic
    fun context(): Application = Utils.getApp()
}
