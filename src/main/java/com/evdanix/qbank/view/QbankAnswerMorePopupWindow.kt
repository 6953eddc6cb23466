package com.evdanix.qbank.view

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.evdanix.qbank.bean.answer.TitleEntity

/** The answer screen's "more": the font size of the titles (small, standard, big). */
class QbankAnswerMorePopupWindow(private val activity: Activity) : PopupWindow(activity) {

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
        listOf("小号字体" to 1, "标准字体" to 2, "大号字体" to 3).forEach { (name, size) ->
            list.addView(TextView(activity).apply {
                text = name
                setTextColor(Color.parseColor("#303133"))
                setPadding(40, 24, 40, 24)
                setOnClickListener {
                    SPUtils.getInstance("qbank-setting").put("QBANK_FONT_SIZE", size)
                    dismiss()
                    activity.recreate()
                }
            })
        }
    }

    fun showPopup(anchor: View, title: TitleEntity?, paperType: Int, paperMode: Int, menuType: Int) {
        showAsDropDown(anchor)
    }
}
