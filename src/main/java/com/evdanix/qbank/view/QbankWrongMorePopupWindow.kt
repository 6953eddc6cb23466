package com.evdanix.qbank.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.evdanix.qbank.ui.wrongset.QbankWrongTopicSetActivity

/** The wrong set's "more": clear all wrong titles, and export them when exporting is on. */
class QbankWrongMorePopupWindow(private val activity: QbankWrongTopicSetActivity) : PopupWindow(activity) {

    private val list = LinearLayout(activity).apply {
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

    private fun item(text: String, action: () -> Unit) = TextView(activity).apply {
        this.text = text
        setTextColor(Color.parseColor("#303133"))
        setPadding(40, 24, 40, 24)
        setOnClickListener {
            dismiss()
            action()
        }
    }

    fun show(anchor: View, canExport: Boolean) {
        list.removeAllViews()
        list.addView(item("清空错题") { activity.showClearAllDialog() })
        if (canExport) list.addView(item("导出错题") { activity.startExport() })
        showAsDropDown(anchor)
    }
}
