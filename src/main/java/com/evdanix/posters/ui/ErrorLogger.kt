package com.evdanix.posters.ui

import m.a.z.g

object ErrorLogger : g<Throwable> {
    override fun accept(e: Throwable?) {
        e?.printStackTrace()
    }
}
