package com.evdanix.qbank.api

/** The question bank server's answer: state 0 is success, resInfo the data. */
class BaseModel<T> {
    var state: Int = 0
    var stateInfo: String? = null
    var resInfo: T? = null
}
