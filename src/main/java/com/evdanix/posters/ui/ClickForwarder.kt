package com.evdanix.posters.ui

import android.view.View

import io.reactivex.functions.Consumer as g

/**
 * 单次点击事件转发器
 */
class ClickForwarder(private val listener: View.OnClickListener,
                     private val view: View) : g<Any> {

    override fun accept(event: Any?) {
        listener.onClick(view)
    }
}
