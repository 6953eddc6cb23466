package com.evdanix.posters.ui

import io.reactivex.functions.Consumer as g

object ErrorLogger : g<Throwable> {
    override fun accept(e: Throwable?) {
        e?.printStackTrace()
    }
}
