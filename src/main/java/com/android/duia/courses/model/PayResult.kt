package com.android.duia.courses.model

enum class PayStatus {
    SUCCESS,
    FAILURE
}

/** The outcome of a course order: its status and the message to show. */
class PayResult(val status: PayStatus, val message: String?) {
    /** The same, by the names the course pages read. */
    val state: PayStatus get() = status
    val msg: String? get() = message
}
