package com.android.duia.courses.model

/** The course server's reply: code 0 is success, msg explains any other code, data the result. */
class CourseResponse<T> {
    var code: Int = 0
    var msg: String? = null
    var data: T? = null
}
