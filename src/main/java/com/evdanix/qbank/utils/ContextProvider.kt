package com.evdanix.qbank.utils

import android.content.Context

/** The application's context, for the question bank's broadcasts. */
object ContextProvider {
    @JvmStatic
    fun getContext(): Context = ApplicationsHelper.context()
}
