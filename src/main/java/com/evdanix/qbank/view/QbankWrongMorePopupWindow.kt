package com.evdanix.qbank.view

import android.view.View
import com.evdanix.qbank.ui.wrongset.QbankWrongTopicSetActivity

/** The wrong set's "more": clear all wrong titles, and export them when exporting is on. */
class QbankWrongMorePopupWindow(private val wrongSet: QbankWrongTopicSetActivity) : QbankMenuPopupWindow(wrongSet) {

    fun show(anchor: View, canExport: Boolean) {
        list.removeAllViews()
        list.addView(item("清空错题") { wrongSet.showClearAllDialog() })
        if (canExport) list.addView(item("导出错题") { wrongSet.startExport() })
        showAsDropDown(anchor)
    }
}
