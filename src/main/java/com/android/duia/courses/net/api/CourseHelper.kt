package com.android.duia.courses.net.api

import com.evdanix.tool_core.net.ServiceGenerator

/** The course server's API, at the app's server base URL. */
object CourseHelper {

    @JvmStatic
    fun makeRequest(): CourseApi = ServiceGenerator.getService(CourseApi::class.java)
}
