package com.android.duia.courses.model

/** The COURSE_EVENT_TYPE of a COURSE_ACTION broadcast: which page the host opens. */
enum class CourseEventType(val type: Int) {
    PAY_DETAIL(1),
    BANNER(2),
    LIVING(3)
}
