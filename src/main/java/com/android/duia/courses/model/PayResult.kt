package com.android.duia.courses.model

enum class PayStatus {
    SUCCESS,
    FAILURE
}

/** The outcome of a course order: its status and the message to show. */
class PayResult(val status: PayStatus, val message: String?)
