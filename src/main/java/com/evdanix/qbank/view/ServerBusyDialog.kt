package com.evdanix.qbank.view

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.widget.TextView
import com.evdanix.qbank.R

/** Tells the user that the server is busy; closing it lets the page try again. */
class ServerBusyDialog(context: Context) : Dialog(context, R.style.qbank_LoadingDialog) {

    interface DismissCallback {
        fun onDismiss(dialog: DialogInterface)
    }

    fun setOnDismissListener(callback: DismissCallback) {
        setOnDismissListener(DialogInterface.OnDismissListener { callback.onDismiss(it) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.nqbank_dialog_server_busy)
        findViewById<TextView>(R.id.qbank_server_busy_retry).setOnClickListener { dismiss() }
    }
}
