/*
 * Builds the subject list in code as a full-width white column of text rows inside a focusable
 * PopupWindow, with one row per entry of subjects in the same order. Tapping a row hands its index
 * to clickListener, and every dismissal, whether by a tap, an outside touch or otherwise, reaches
 * dismissListener.
 */
package com.evdanix.qbank.ui.home.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.evdanix.qbank.bean.home.HomeSubjectEntity

/** The subjects of the sku under the home page's title; the current one is marked. */
class QbankSubjectPopup(context: Context,
                        subjects: ArrayList<HomeSubjectEntity>,
                        currentPosition: Int,
                        private val clickListener: OnSubjectClickListener,
                        dismissListener: OnPopupDismissListener) :
        PopupWindow(LinearLayout(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {

    interface OnSubjectClickListener {
        fun onClick(position: Int)
    }

    interface OnPopupDismissListener {
        fun onDismiss()
    }

    init {
        val list = contentView as LinearLayout
        list.orientation = LinearLayout.VERTICAL
        list.setBackgroundColor(Color.WHITE)
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        subjects.forEachIndexed { position, subject ->
            val item = TextView(context)
            item.text = subject.subName
            item.setPadding(padding, padding, padding, padding)
            // Only the row at currentPosition is selected and tinted blue; an out-of-range
            // currentPosition, such as -1, leaves every row dark grey.
            item.isSelected = position == currentPosition
            item.setTextColor(if (position == currentPosition) Color.parseColor("#FF2BA0E5") else Color.DKGRAY)
            item.setOnClickListener {
                // dismiss() fires the dismiss listener, so onDismiss is called before onClick for
                // a tapped row.
                dismiss()
                clickListener.onClick(position)
            }
            list.addView(item)
        }
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        setOnDismissListener { dismissListener.onDismiss() }
    }

    fun show(anchor: View) = showAsDropDown(anchor)
}
