package com.evdanix.qbankbase.ui.base

/** A list screen's view: told when a request fails. */
interface BaseView {
    fun onError(e: Throwable?) {}
}
