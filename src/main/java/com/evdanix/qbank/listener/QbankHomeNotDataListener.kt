package com.evdanix.qbank.listener

import android.os.Parcelable

/** Told by a home module list that it has no data to show; passed in arguments as "flistener". */
interface QbankHomeNotDataListener : Parcelable {
    fun onNoData()

    fun onNotData() = onNoData()
}
