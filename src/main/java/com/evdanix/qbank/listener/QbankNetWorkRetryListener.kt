package com.evdanix.qbank.listener

import android.os.Parcelable

/** Told when the network-error page's retry is tapped. */
interface QbankNetWorkRetryListener : Parcelable {
    fun onRetry()

    fun onNetWorkRetry() = onRetry()
}
