/*
 * A drop-down menu inflated once, with both rows wired at construction. Each row closes the popup
 * before handing its action to the owning list screen, and show decides on every call whether the
 * export row appears.
 */
package com.evdanix.ai_class.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.evdanix.ai_class.R
import com.evdanix.ai_class.ui_new.list.QbankListActivity

/** The question list's menu: export questions (where the SKU has it) and clear them all. */
class ExportPopupWindow(private val activity: QbankListActivity) : PopupWindow(
        LayoutInflater.from(activity).inflate(R.layout.ai_popup_qbank_export, null),
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {

    init {
        contentView.findViewById<View>(R.id.tv_popup_export).setOnClickListener {
            dismiss()
            activity.enterExportMode()
        }
        contentView.findViewById<View>(R.id.tv_popup_clear).setOnClickListener {
            dismiss()
            activity.showClearAllDialog()
        }
    }

    fun show(anchor: View, showExport: Boolean) {
        // Set on every call because the same popup may be shown again with a different choice;
        // GONE also removes the row's space.
        contentView.findViewById<View>(R.id.tv_popup_export).visibility = if (showExport) View.VISIBLE else View.GONE
        showAsDropDown(anchor)
    }
}
