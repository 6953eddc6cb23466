/*
 * Shows examInfos as an AlertDialog list and reports the tapped row's index, or a cancel, to the
 * listener.
 */
package com.evdanix.qbank.ui.home.dialog

import android.app.AlertDialog
import android.content.Context
import com.evdanix.qbank.bean.home.HomeExamInfosEntity

/** Lets the user pick the city whose exam date the countdown shows. */
class ExamCityDialog(private val context: Context,
                     private val examInfos: ArrayList<HomeExamInfosEntity>,
                     private val listener: OnCitySelectListener) {

    interface OnCitySelectListener {
        fun onSelect(position: Int)
        fun onCancel()
    }

    fun show() {
        // A null city name becomes an empty row rather than being skipped, so each row's index
        // matches its entry in examInfos.
        AlertDialog.Builder(context)
                .setItems(examInfos.map { it.cityName ?: "" }.toTypedArray()) { _, which -> listener.onSelect(which) }
                .setOnCancelListener { listener.onCancel() }
                .show()
    }
}
