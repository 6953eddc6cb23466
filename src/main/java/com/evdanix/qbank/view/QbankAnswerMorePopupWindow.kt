package com.evdanix.qbank.view

import android.app.Activity
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.evdanix.qbank.bean.answer.TitleEntity

/** The answer screen's "more": the font size of the titles (small, standard, big). */
class QbankAnswerMorePopupWindow(activity: Activity) : QbankMenuPopupWindow(activity) {

    init {
        listOf("小号字体" to 1, "标准字体" to 2, "大号字体" to 3).forEach { (name, size) ->
            list.addView(item(name) {
                SPUtils.getInstance("qbank-setting").put("QBANK_FONT_SIZE", size)
                activity.recreate()
            })
        }
    }

    fun showPopup(anchor: View, title: TitleEntity?, paperType: Int, paperMode: Int, menuType: Int) {
        showAsDropDown(anchor)
    }
}
