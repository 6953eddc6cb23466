package com.evdanix.qbank.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.evdanix.qbank.R

/** Asks the user to follow the app's WeChat account. */
class QbankFocusOnWxDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.nqbank_dialog_focus_wx, container, false)
        view.findViewById<View>(R.id.qbank_focus_wx_close).setOnClickListener { dismiss() }
        return view
    }
}
