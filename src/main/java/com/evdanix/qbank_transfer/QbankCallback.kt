package com.evdanix.qbank_transfer

/** The answer of a request between the question bank and the app. */
interface QbankCallback<T> {
    fun onSuccess(t: T)
    fun onError()
}
