package com.android.duia.courses.utils.tracker

import android.os.SystemClock
import android.util.Log

/** Stand-in for the analytics session of the course centre: logs how long each showing lasted. */
object CourseSessionTracker {

    private var resumedAt = 0L

    @JvmStatic
    fun onFragmentResume() {
        resumedAt = SystemClock.elapsedRealtime()
    }

    @JvmStatic
    fun onFragmentDestroy() {
        if (resumedAt > 0) {
            Log.d("CourseSession", "course centre shown " + (SystemClock.elapsedRealtime() - resumedAt) + " ms")
        }
        resumedAt = 0L
    }

    @JvmStatic
    fun onCoursesPageResume() = onFragmentResume()

    @JvmStatic
    fun onCoursesPageDestroy() = onFragmentDestroy()
}
