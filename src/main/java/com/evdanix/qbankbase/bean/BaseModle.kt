package com.evdanix.qbankbase.bean

/** The question bank lists' server answer: state 0 is success, resInfo the data. */
class BaseModle<T> {
    var state: Int = 0
    var stateInfo: String? = null
    var resInfo: T? = null
}
