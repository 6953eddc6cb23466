package com.android.duia.courses.utils

import android.content.Context
import android.util.Log

/** Stand-in for the analytics events of the course pages: they are logged only. */
object CourseAnalytics {

    @JvmStatic
    fun track(context: Context?, event: String) {
        Log.d("CourseAnalytics", event)
    }
}
