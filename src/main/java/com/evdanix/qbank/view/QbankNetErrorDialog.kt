package com.evdanix.qbank.view

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.widget.TextView
import com.evdanix.qbank.R

/** Tells that loading or handing in failed; retry tries again. */
class QbankNetErrorDialog(context: Context) : Dialog(context, R.style.qbank_LoadingDialog) {

    interface OnRetryListener {
        fun onRetry(dialog: DialogInterface)
    }

    private var retryListener: OnRetryListener? = null

    fun setOnRetryListener(listener: OnRetryListener) {
        retryListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.nqbank_dialog_net_error)
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.qbank_status_retry).setOnClickListener {
            dismiss()
            retryListener?.onRetry(this)
        }
    }
}
