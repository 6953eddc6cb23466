package com.evdanix.qbank.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.evdanix.qbank.R

/** The question bank's loading dialog: a spinner with a short text. */
class LoadingDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.nqbank_dialog_loading)
    }
}
