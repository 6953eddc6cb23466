/*
 * Shows a success note with a share button. The opener sets shareChangeId before showing it.
 */
package com.evdanix.integral.dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager

/**
 * Tells that the points were exchanged; sharing it reports the share task (through
 * RedeemSuccessDialogShareThread) for the exchange shareChangeId.
 */
class RedeemSuccessDialog : com.evdanix.tool_core.helper.BaseDialogHelper() {
    companion object {
        fun getInstance(): RedeemSuccessDialog = RedeemSuccessDialog()
    }

    /**
     * Stays -1 unless set; RedeemDialog fills it from the exchange result's id.
     */
    var shareChangeId: Long = -1

    fun show(manager: FragmentManager) {
        show(manager, null as String?)
    }

    override fun onCreateDialogView(inflater: LayoutInflater, container: ViewGroup?): View {
        val box = LinearLayout(inflater.context)
        box.orientation = LinearLayout.VERTICAL
        box.setBackgroundColor(0xffffffff.toInt())
        box.setPadding(48, 48, 48, 48)
        box.addView(TextView(inflater.context).apply { text = "兑换成功" })
        box.addView(TextView(inflater.context).apply {
            text = "分享"
            gravity = Gravity.CENTER
            setPadding(0, 32, 0, 0)
            setOnClickListener {
                // The thread is given the dialog itself, not the id, and is started before the
                // dismiss. dismissAllowingStateLoss lets a tap after the activity saves its state
                // close the dialog without throwing.
                RedeemSuccessDialogShareThread(this@RedeemSuccessDialog).start()
                dismissAllowingStateLoss()
            }
        })
        return box
    }
}
