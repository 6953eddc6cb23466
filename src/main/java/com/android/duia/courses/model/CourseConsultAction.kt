package com.android.duia.courses.model

/** What the half-screen notice reports to the consult side: a free claim or a paid purchase. */
enum class CourseConsultAction(val type: Int) {
    HALF_FREE(1),
    HALF_PAY(2)
}
