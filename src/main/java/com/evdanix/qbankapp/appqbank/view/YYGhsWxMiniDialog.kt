package com.evdanix.qbankapp.appqbank.view

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.evdanix.qbankapp.appqbank.R

/** Asks a user who subscribed to an open class to follow the WeChat account for its reminders. */
class YYGhsWxMiniDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                    .setMessage(R.string.left_wx_follow_message)
                    .setPositiveButton(R.string.left_wx_follow_close, null)
                    .create()

    companion object {
        @JvmStatic
        fun newInstance() = YYGhsWxMiniDialog()
    }
}
