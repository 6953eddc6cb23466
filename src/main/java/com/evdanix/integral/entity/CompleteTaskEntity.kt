package com.evdanix.integral.entity

/** The outcome of a completed points task: its state, whether to toast it, its name and points. */
class CompleteTaskEntity {
    var id: Int = 0
    var userTaskStatus: Int = 0
    var toastStatus: Int = 0
    var taskName: String? = null
    var integralNum: Int = 0
}
