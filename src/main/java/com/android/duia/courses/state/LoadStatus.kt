package com.android.duia.courses.state

/** Where a page's request stands. */
enum class LoadStatus {
    LOADING,
    SUCCESS,
    FAILED
}

/** A request's state as a page observes it: its status and, when it failed, why. */
class LoadState(val status: LoadStatus, val message: String? = null) {
    val loadStatus: LoadStatus get() = status
}
