/*
 * Rx error consumer that prints a non-null throwable's stack trace and ignores null.
 */
package com.evdanix.posters.ui

import io.reactivex.functions.Consumer

object ErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable?) {
        e?.printStackTrace()
    }
}
