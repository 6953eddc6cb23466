/*
 * Adapts a click listener to an Rx Consumer: each event, whatever its value, calls onClick with
 * the stored view.
 */
package com.evdanix.posters.ui

import android.view.View

import io.reactivex.functions.Consumer

/**
 * 单次点击事件转发器
 */
class ClickForwarder(private val listener: View.OnClickListener,
                     private val view: View) : Consumer<Any> {

    override fun accept(event: Any?) {
        listener.onClick(view)
    }
}
