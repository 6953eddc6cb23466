package com.evdanix.qbank.view

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/** A "more" menu of the qbank screens: a white list of items, each closes the menu and then does its action. */
open class QbankMenuPopupWindow(protected val activity: Activity) : PopupWindow(activity) {

    protected val list = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(Color.WHITE)
    }

    init {
        contentView = list
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    protected fun item(text: String, action: () -> Unit) = TextView(activity).apply {
        this.text = text
        setTextColor(Color.parseColor("#303133"))
        setPadding(40, 24, 40, 24)
        setOnClickListener {
            dismiss()
            action()
        }
    }
}
