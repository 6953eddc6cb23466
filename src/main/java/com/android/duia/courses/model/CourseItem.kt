package com.android.duia.courses.model

/**
 * A course on sale as the course server lists it. isBought marks a course the user already has.
 * Prices are in yuan; startTime and expireTime are epoch milliseconds.
 */
class CourseItem {
    var id: Int = 0
    var classTypeId: Int = 0
    var courseType: Int = 0
    var type: Int = 0
    var category: Int = 0
    var state: Int = 0
    var title: String? = null
    var subscribeNum: Int = 0
    var price: Float = 0f
    var originalPrice: Float = 0f
    var startTime: Long = 0
    var expireTime: Long = 0
    var period: Int = 0
    var teachers: MutableList<CourseTeacher>? = null
    var isBought: Boolean = false

    /** The course's id, by the name the special-course page reads it. */
    val courseId: Int get() = id
}

/** A teacher of a course: name and avatar path. */
class CourseTeacher {
    var name: String? = null
    var avatar: String? = null
}
