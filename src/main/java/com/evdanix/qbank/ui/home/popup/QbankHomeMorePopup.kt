/*
 * Builds the menu in code as a white vertical LinearLayout of tappable text rows inside a
 * focusable PopupWindow sized to its content. Each row dismisses the popup and then starts its
 * activity, and show drops the popup below an anchor view.
 */
package com.evdanix.qbank.ui.home.popup

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.evdanix.qbank.ui.record.QbankRecordActivity

/** The home page's "more" menu: the wrong-question set and the exercise records. */
class QbankHomeMorePopup(private val activity: Activity) :
        PopupWindow(LinearLayout(activity), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {

    init {
        val list = contentView as LinearLayout
        list.orientation = LinearLayout.VERTICAL
        list.setBackgroundColor(Color.WHITE)
        // Converts 12 dp to pixels for every row's padding; at density 2.0 that is 24 px, and at
        // 2.75 it is 33 px after truncation.
        val padding = (12 * activity.resources.displayMetrics.density).toInt()
        addItem(list, padding, "错题集", Intent().setClassName(activity, "com.evdanix.qbank.ui.wrongset.QbankWrongTopicSetActivity"))
        addItem(list, padding, "做题记录", Intent(activity, QbankRecordActivity::class.java))
        // A background drawable is set alongside isOutsideTouchable so that a touch outside the
        // window dismisses the popup.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
    }

    private fun addItem(list: LinearLayout, padding: Int, text: String, intent: Intent) {
        val item = TextView(activity)
        item.text = text
        item.setPadding(padding, padding, padding, padding)
        item.setOnClickListener {
            dismiss()
            activity.startActivity(intent)
        }
        list.addView(item)
    }

    fun show(anchor: View) = showAsDropDown(anchor)
}
